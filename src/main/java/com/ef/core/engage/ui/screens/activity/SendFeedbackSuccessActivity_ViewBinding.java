/*
 * Binds the two message TextViews and the close button that SendFeedbackSuccessActivity declares,
 * and routes close-button clicks to its onClose through a debouncing listener. unbind nulls those
 * fields, removes the listener and may run only once.
 */
package com.ef.core.engage.ui.screens.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class SendFeedbackSuccessActivity_ViewBinding implements Unbinder {
  private SendFeedbackSuccessActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View closeBtnView;

  @UiThread
  public SendFeedbackSuccessActivity_ViewBinding(SendFeedbackSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendFeedbackSuccessActivity_ViewBinding(final SendFeedbackSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.msgSuccess = Utils.findRequiredViewAsType(source, R.id.msg_success, "field 'msgSuccess'", TextView.class);
    target.msgThankYou = Utils.findRequiredViewAsType(source, R.id.msg_thankyou, "field 'msgThankYou'", TextView.class);
    // Looked up once and reused for both the closeBtn field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'closeBtn' and method 'onClose'");
    target.closeBtn = Utils.castView(view, R.id.btn_close, "field 'closeBtn'", Button.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendFeedbackSuccessActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgSuccess = null;
    target.msgThankYou = null;
    target.closeBtn = null;

    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
