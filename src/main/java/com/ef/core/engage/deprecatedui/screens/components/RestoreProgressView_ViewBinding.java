/*
 * Wires a RestoreProgressView's text view and two buttons to views found in a source view. The
 * buttons' taps are routed to the view's onRestoreClick and onCancelClick handlers. unbind
 * reverses this once, clearing the fields and detaching both listeners; a second call throws.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class RestoreProgressView_ViewBinding implements Unbinder {
    private RestoreProgressView target;

    private View continueButtonView;

    private View cancelButtonView;

    @UiThread
    public RestoreProgressView_ViewBinding(RestoreProgressView target) {
        this(target, target);
    }

    @UiThread
    public RestoreProgressView_ViewBinding(final RestoreProgressView target, View source) {
        this.target = target;

        View view;
        // Lookups throw with the field name in the message if an id is absent or its view has
        // another type.
        target.restoreProgressText = Utils.findRequiredViewAsType(source, R.id.restore_content, "field 'restoreProgressText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueBtn' and method 'onRestoreClick'");
        target.continueBtn = Utils.castView(view, R.id.continue_button, "field 'continueBtn'", Button.class);
        continueButtonView = view;
        // Debouncing drops taps that follow in quick succession, so the handler sees one click per
        // burst; the tapped view is passed through unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRestoreClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelBtn' and method 'onCancelClick'");
        target.cancelBtn = Utils.castView(view, R.id.cancel_button, "field 'cancelBtn'", Button.class);
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RestoreProgressView target = this.target;
        // Clearing target first makes any later unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.restoreProgressText = null;
        target.continueBtn = null;
        target.cancelBtn = null;

        // Detaching the listeners releases their hold on the view and, through it, on its
        // registered progress listener.
        continueButtonView.setOnClickListener(null);
        continueButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
