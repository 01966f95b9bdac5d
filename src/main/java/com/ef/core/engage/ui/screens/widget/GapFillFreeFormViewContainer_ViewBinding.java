/*
 * Butter Knife binding for GapFillFreeFormViewContainer; with the one-argument constructor, it
 * binds views inside the container itself. Two buttons get debouncing click listeners: next calls
 * onNextClick and review calls onReviewAnswer. Their raw views are kept so unbind can detach those
 * listeners. Every other field is a plain required lookup, so any missing id or wrong type makes
 * the constructor throw. unbind nulls the fields, then removes both listeners, and throws
 * IllegalStateException on a second call.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import com.ef.core.engage.deprecatedui.screens.widget.GapFillTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ef.core.engage.R;

public class GapFillFreeFormViewContainer_ViewBinding implements Unbinder {
  private GapFillFreeFormViewContainer target;

  /**
   * Kept apart from target.buttonNext so the listener can still be removed after that field is
   * nulled; buttonReviewView serves the same purpose.
   */
  private View buttonNextView;

  private View buttonReviewView;

  @UiThread
  public GapFillFreeFormViewContainer_ViewBinding(GapFillFreeFormViewContainer target) {
    this(target, target);
  }

  @UiThread
  public GapFillFreeFormViewContainer_ViewBinding(final GapFillFreeFormViewContainer target, View source) {
    this.target = target;

    View view;
    // A missing button_next throws here, with a message naming both the field and onNextClick.
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onNextClick'");
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", Button.class);
    buttonNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since onNextClick takes no argument; onReviewAnswer
        // below is called the same way.
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_review, "field 'buttonReview' and method 'onReviewAnswer'");
    target.buttonReview = Utils.castView(view, R.id.button_review, "field 'buttonReview'", Button.class);
    buttonReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReviewAnswer();
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_sent_result, "field 'imageView'", ImageView.class);
    target.instructionText = Utils.findRequiredViewAsType(source, R.id.text_instruction, "field 'instructionText'", TextView.class);
    target.layoutWritingIntroduction = Utils.findRequiredViewAsType(source, R.id.layout_writing_introduction, "field 'layoutWritingIntroduction'", LinearLayout.class);
    target.mediaViewParent = Utils.findRequiredViewAsType(source, R.id.media_view_parent, "field 'mediaViewParent'", FrameLayout.class);
    // This id comes from the com.ef.evc.agora R class rather than this module's R, so the
    // container's layout must use that progressBar id.
    target.progressBar = Utils.findRequiredViewAsType(source, com.ef.evc.agora.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // textView must be a GapFillTextView from the deprecatedui widget package; any other class at
    // text_content fails the cast.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textView'", GapFillTextView.class);
    target.textViewResultDetail = Utils.findRequiredViewAsType(source, R.id.sent_result_detail, "field 'textViewResultDetail'", TextView.class);
    target.textViewResultHeader = Utils.findRequiredViewAsType(source, R.id.sent_result_header, "field 'textViewResultHeader'", TextView.class);
    target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.textview_status, "field 'textViewStatus'", TextView.class);
    target.textViewStatusNote = Utils.findRequiredViewAsType(source, R.id.text_status_note, "field 'textViewStatusNote'", TextView.class);
    target.textViewWriting = Utils.findRequiredViewAsType(source, R.id.textview_writing, "field 'textViewWriting'", TextView.class);
    target.writingScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView_writing, "field 'writingScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GapFillFreeFormViewContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind stops at the null check above.
    this.target = null;

    target.buttonNext = null;
    target.buttonReview = null;
    target.imageView = null;
    target.instructionText = null;
    target.layoutWritingIntroduction = null;
    target.mediaViewParent = null;
    target.progressBar = null;
    target.textView = null;
    target.textViewResultDetail = null;
    target.textViewResultHeader = null;
    target.textViewStatus = null;
    target.textViewStatusNote = null;
    target.textViewWriting = null;
    target.writingScrollView = null;

    // Listeners are detached through the kept views, because buttonNext and buttonReview were
    // already nulled above.
    buttonNextView.setOnClickListener(null);
    buttonNextView = null;
    buttonReviewView.setOnClickListener(null);
    buttonReviewView = null;
  }
}
