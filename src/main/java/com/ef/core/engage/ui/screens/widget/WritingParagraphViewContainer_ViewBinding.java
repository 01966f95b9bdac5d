/*
 * Binds the views of a WritingParagraphViewContainer layout to the container's fields and wires
 * its next and review buttons to the container's click handlers. The constructor finds each view
 * by resource id under a source view and assigns it, failing at once if any view is absent. unbind
 * later nulls those fields and detaches the two click listeners. The binding must be created after
 * the layout is inflated, and unbind may run only once, because a second call throws.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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

/**
 * Holds the container and both button views so that unbind can reach them after construction; a
 * null target marks a binding that has already been cleared.
 */
public class WritingParagraphViewContainer_ViewBinding implements Unbinder {
  private WritingParagraphViewContainer target;

  private View buttonNextView;

  private View buttonReviewView;

  @UiThread
  public WritingParagraphViewContainer_ViewBinding(WritingParagraphViewContainer target) {
    // Uses the container itself as the root to search, so every bound view must be one of its own
    // descendants.
    this(target, target);
  }

  @UiThread
  public WritingParagraphViewContainer_ViewBinding(final WritingParagraphViewContainer target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not found under source or the view has a different type; the
    // quoted text names the field in that error message.
    target.progressBarWords = Utils.findRequiredViewAsType(source, R.id.progressbar_words, "field 'progressBarWords'", ProgressBar.class);
    target.contentLayoutWrapper = Utils.findRequiredViewAsType(source, R.id.content_layout_wrapper, "field 'contentLayoutWrapper'", ScrollView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.textViewIntroduction = Utils.findRequiredViewAsType(source, R.id.textview_introduction, "field 'textViewIntroduction'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_sent_result, "field 'imageView'", ImageView.class);
    target.textViewResultHeader = Utils.findRequiredViewAsType(source, R.id.sent_result_header, "field 'textViewResultHeader'", TextView.class);
    target.textViewResultDetail = Utils.findRequiredViewAsType(source, R.id.sent_result_detail, "field 'textViewResultDetail'", TextView.class);
    // This id comes from another module's R class rather than this module's, so the inflated
    // layout must contain a view with that id.
    target.progressBar = Utils.findRequiredViewAsType(source, com.ef.evc.agora.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The button is fetched as a plain View first because the same view both fills the field and
    // receives the click listener; it is also kept in buttonNextView for unbind.
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onNextClick'");
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", Button.class);
    buttonNextView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself, so a
    // quick double tap does not call onNextClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.layoutWritingIntroduction = Utils.findRequiredViewAsType(source, R.id.layout_writing_introduction, "field 'layoutWritingIntroduction'", LinearLayout.class);
    target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.textview_status, "field 'textViewStatus'", TextView.class);
    target.textViewStatusNote = Utils.findRequiredViewAsType(source, R.id.text_status_note, "field 'textViewStatusNote'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_review, "field 'buttonReview' and method 'onReviewAnswer'");
    target.buttonReview = Utils.castView(view, R.id.button_review, "field 'buttonReview'", Button.class);
    buttonReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReviewAnswer();
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.top_down_message, "field 'message'", TextView.class);
    target.textViewWriting = Utils.findRequiredViewAsType(source, R.id.textview_writing, "field 'textViewWriting'", TextView.class);
    target.mediaViewParent = Utils.findRequiredViewAsType(source, R.id.media_view_parent, "field 'mediaViewParent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WritingParagraphViewContainer target = this.target;
    // Guards against a second unbind: target is cleared right after this check, so a repeat call
    // sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarWords = null;
    target.contentLayoutWrapper = null;
    target.contentLayout = null;
    target.textViewIntroduction = null;
    target.imageView = null;
    target.textViewResultHeader = null;
    target.textViewResultDetail = null;
    target.progressBar = null;
    target.buttonNext = null;
    target.layoutWritingIntroduction = null;
    target.textViewStatus = null;
    target.textViewStatusNote = null;
    target.buttonReview = null;
    target.message = null;
    target.textViewWriting = null;
    target.mediaViewParent = null;

    // The anonymous listeners capture the container, so clearing them lets the container be
    // collected after unbind.
    buttonNextView.setOnClickListener(null);
    buttonNextView = null;
    buttonReviewView.setOnClickListener(null);
    buttonReviewView = null;
  }
}
