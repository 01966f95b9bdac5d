/*
 * Connects a GapFillViewContainer to its layout. It looks up each bound view by resource id in a
 * source view, assigns the container's fields, and wires the next button and hint label to
 * onNextClick and onHintClicked. unbind reverses all of this once.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.GapFillTextView;

public class GapFillViewContainer_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind checks this and throws.
   */
  private GapFillViewContainer target;

  /**
   * The two clickable views are kept so unbind can detach their click listeners after the target's
   * fields are cleared.
   */
  private View buttonNextView;

  private View hintView;

  @UiThread
  public GapFillViewContainer_ViewBinding(GapFillViewContainer target) {
    // The container is its own view source, since its layout is inflated into itself.
    this(target, target);
  }

  @UiThread
  public GapFillViewContainer_ViewBinding(final GapFillViewContainer target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has another type, naming the field
    // in the message.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textView'", GapFillTextView.class);
    target.instructionText = Utils.findRequiredViewAsType(source, R.id.text_instruction, "field 'instructionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_next, "field 'buttonNext' and method 'onNextClick'");
    target.buttonNext = Utils.castView(view, R.id.button_next, "field 'buttonNext'", Button.class);
    buttonNextView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling the container's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.multichoice_message, "field 'message'", TextView.class);
    target.messageParent = Utils.findRequiredViewAsType(source, R.id.message_parent, "field 'messageParent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.textview_hint, "field 'hint' and method 'onHintClicked'");
    target.hint = Utils.castView(view, R.id.textview_hint, "field 'hint'", TextView.class);
    hintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHintClicked();
      }
    });
    target.gapFillParent = Utils.findRequiredViewAsType(source, R.id.gapfill_text_parent, "field 'gapFillParent'", LinearLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.mediaViewParent = Utils.findRequiredViewAsType(source, R.id.media_view_parent, "field 'mediaViewParent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GapFillViewContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.instructionText = null;
    target.buttonNext = null;
    target.message = null;
    target.messageParent = null;
    target.hint = null;
    target.gapFillParent = null;
    target.topLayout = null;
    target.mediaViewParent = null;

    // Removing the listeners stops the views from keeping the old target reachable through the
    // click callbacks.
    buttonNextView.setOnClickListener(null);
    buttonNextView = null;
    hintView.setOnClickListener(null);
    hintView = null;
  }
}
