/*
 * Connects a LoginDialogFragment to its inflated layout: the constructor looks up each annotated
 * view by id, casts it to the field's type and routes the privacy policy view's clicks to
 * onPrivacyPolicyClick. unbind reverses this by nulling every bound field and removing the click
 * listener, and it may run only once per binding instance.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.ButtonLayout;
import com.ef.core.engage.ui.screens.widget.CustomTextInputLayout;
import com.ef.core.engage.ui.screens.widget.CustomizedFontTextView;

public class LoginDialogFragment_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind, which uses that null as the marker that bindings are already cleared.
     */
    private LoginDialogFragment target;
    /**
     * Kept so unbind can detach the click listener set in the constructor.
     */
    private View privacyPolicyView;

    @UiThread
    public LoginDialogFragment_ViewBinding(final LoginDialogFragment target, final View view) {
        this.target = target;
        // Each required lookup throws with the field name if the id is absent from the layout, so
        // a layout mismatch shows up at bind time instead of as a later null.
        target.passwordLayout = Utils.findRequiredViewAsType(view, R.id.passwordLayout, "field 'passwordLayout'", CustomTextInputLayout.class);
        target.txtName = Utils.findRequiredViewAsType(view, R.id.txtName, "field 'txtName'", EditText.class);
        target.userLayout = Utils.findRequiredViewAsType(view, R.id.userLayout, "field 'userLayout'", CustomTextInputLayout.class);
        target.txtPwd = Utils.findRequiredViewAsType(view, R.id.txtPwd, "field 'txtPwd'", EditText.class);
        target.loginButtonLayout = Utils.findRequiredViewAsType(view, R.id.buttonLayout, "field 'loginButtonLayout'", ButtonLayout.class);
        target.btnLogin = Utils.findRequiredViewAsType(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
        // Looked up once as a plain View, then cast for the field, because the same view also
        // receives the click binding.
        final View view2 = Utils.findRequiredView(view, com.ef.core.engage.smartenglish.R.id.privacyPolicy, "field 'privacyPolicy' and method 'onPrivacyPolicyClick'");
        target.privacyPolicy = Utils.castView(view2, com.ef.core.engage.smartenglish.R.id.privacyPolicy, "field 'privacyPolicy'", CustomizedFontTextView.class);
        this.privacyPolicyView = view2;
        // The debouncing listener drops rapid repeated clicks, so a double tap opens the legal
        // screen once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onPrivacyPolicyClick();
            }
        });
    }

    /**
     * A second call throws IllegalStateException, because target is cleared before the fields.
     */
    @Override
    @CallSuper
    public void unbind() {
        final LoginDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.passwordLayout = null;
        target.txtName = null;
        target.userLayout = null;
        target.txtPwd = null;
        target.loginButtonLayout = null;
        target.btnLogin = null;
        target.privacyPolicy = null;
        // Removing the listener stops the view from holding a reference to the fragment.
        this.privacyPolicyView.setOnClickListener(null);
        this.privacyPolicyView = null;
    }
}
