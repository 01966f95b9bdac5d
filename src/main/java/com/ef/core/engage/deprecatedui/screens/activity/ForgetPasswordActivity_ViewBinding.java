/*
 * Attaches the two views that ForgetPasswordActivity needs, its layout container and its web view,
 * by finding them under a root view and assigning them to the activity's fields. unbind clears
 * those fields again and can only run once per binding.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.webview.ForgetPasswordWebView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        // The window's decor view is the root of the whole activity, so both ids are searched
        // across everything set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with this field description if the id is absent or the
        // view has a different type, so a layout missing either view fails here rather than later.
        target.forgetPasswordLayout = Utils.findRequiredViewAsType(source, R.id.forget_password_layout, "field 'forgetPasswordLayout'", RelativeLayout.class);
        target.forgetPasswordWebView = Utils.findRequiredViewAsType(source, R.id.forget_password_web_view, "field 'forgetPasswordWebView'", ForgetPasswordWebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // target is set to null on the first unbind, so a second call lands here and throws
        // instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.forgetPasswordLayout = null;
        target.forgetPasswordWebView = null;
    }
}
