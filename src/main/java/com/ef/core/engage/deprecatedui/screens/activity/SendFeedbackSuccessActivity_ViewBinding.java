/*
 * Binds SendFeedbackSuccessActivity's two message TextViews and its close button, and routes
 * clicks on the button to onClose. The one-argument constructor searches the window's decor view,
 * so the layout must already be set. A missing id or a wrong view type makes the lookup fail.
 * unbind nulls the three fields, detaches the listener and clears the target, so a second call
 * throws IllegalStateException.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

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
     * Kept only so unbind can remove the click listener set on the close button.
     */
    private View viewBtnClose;

    @UiThread
    public SendFeedbackSuccessActivity_ViewBinding(SendFeedbackSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SendFeedbackSuccessActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.msgSuccess = null;
        target.msgThankYou = null;
        target.closeBtn = null;

        this.viewBtnClose.setOnClickListener(null);
        this.viewBtnClose = null;
    }

    @UiThread
    public SendFeedbackSuccessActivity_ViewBinding(final SendFeedbackSuccessActivity target, View source) {
        this.target = target;

        target.msgSuccess = Utils.findRequiredViewAsType(source, R.id.msg_success, "field 'msgSuccess'", TextView.class);
        target.msgThankYou = Utils.findRequiredViewAsType(source, R.id.msg_thankyou, "field 'msgThankYou'", TextView.class);

        // The view is looked up once, cast to Button for closeBtn, and then given the listener.
        View view = Utils.findRequiredView(source, R.id.btn_close, "field 'closeBtn' and method 'onClose'");
        target.closeBtn = Utils.castView(view, R.id.btn_close, "field 'closeBtn'", Button.class);

        this.viewBtnClose = view;
        // The debouncing listener drops rapid repeat taps, so a quick double tap runs onClose, and
        // so finish, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClose();
            }
        });
    }
}
