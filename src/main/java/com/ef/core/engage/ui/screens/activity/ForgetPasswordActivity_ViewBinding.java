/*
 * Looks up the web view and layout of ForgetPasswordActivity by id and stores them in its fields,
 * then clears them on unbind. A missing or mistyped view fails at bind time rather than leaving a
 * null field.
 */
package com.ef.core.engage.ui.screens.activity;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.webview.ForgetPasswordWebView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The decor view is the window's root, so both ids are searched across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    target.forgetPasswordWebView = Utils.findRequiredViewAsType(source, R.id.forget_password_web_view, "field 'forgetPasswordWebView'", ForgetPasswordWebView.class);
    target.forgetPasswordLayout = Utils.findRequiredViewAsType(source, R.id.forget_password_layout, "field 'forgetPasswordLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw at the check above.
    this.target = null;

    target.forgetPasswordWebView = null;
    target.forgetPasswordLayout = null;
  }
}
