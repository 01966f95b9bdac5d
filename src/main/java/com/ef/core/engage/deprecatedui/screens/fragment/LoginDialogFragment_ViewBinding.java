/*
 * Binds the login dialog's views for ButterKnife. The constructor looks up each required view in
 * the inflated layout by id, casts it and assigns it to the fragment's fields. It also routes
 * privacy-policy clicks through a debounced listener to onPrivacyPolicyClick. unbind reverses this
 * by nulling the fields and detaching the click listener. A second unbind throws.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.ButtonLayout;
import com.ef.core.engage.deprecatedui.screens.widget.CustomTextInputLayout;
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView;

public class LoginDialogFragment_ViewBinding implements Unbinder {
  private LoginDialogFragment target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View privacyPolicyView;

  @UiThread
  public LoginDialogFragment_ViewBinding(final LoginDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException that names the field when the id is absent or
    // the view has another type.
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.passwordLayout, "field 'passwordLayout'", CustomTextInputLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", EditText.class);
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.userLayout, "field 'userLayout'", CustomTextInputLayout.class);
    target.txtPwd = Utils.findRequiredViewAsType(source, R.id.txtPwd, "field 'txtPwd'", EditText.class);
    target.loginButtonLayout = Utils.findRequiredViewAsType(source, R.id.buttonLayout, "field 'loginButtonLayout'", ButtonLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    // Looked up once because the same view serves both the field and the click method, and the
    // description names both for the error message.
    View view = Utils.findRequiredView(source, com.ef.core.engage.smartenglish.R.id.privacyPolicy, "field 'privacyPolicy' and method 'onPrivacyPolicyClick'");
    target.privacyPolicy = Utils.castView(view, com.ef.core.engage.smartenglish.R.id.privacyPolicy, "field 'privacyPolicy'", CustomizedFontTextView.class);
    privacyPolicyView = view;
    // DebouncingOnClickListener ignores further clicks that arrive in the same frame, so a double
    // tap opens the legal screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDialogFragment target = this.target;
    // target is cleared first, which makes a repeated unbind fail here instead of touching views
    // that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordLayout = null;
    target.txtName = null;
    target.userLayout = null;
    target.txtPwd = null;
    target.loginButtonLayout = null;
    target.btnLogin = null;
    target.privacyPolicy = null;

    // Detaches the click listener so the view no longer calls back into the fragment.
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
