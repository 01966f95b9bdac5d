/*
 * Binds ModuleCelebrationActivity's five view fields under a root view and routes clicks on quit,
 * review, retry and continue to onQuit, onReview, onRetry and onContinue. Each clickable view is
 * also kept in a field of this class so unbind can detach its listener; moduleStarResultLayout is
 * bound without a listener. One bind pairs with one unbind, and a second unbind throws.
 */
package com.ef.core.engage.ui.screens.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.ModuleStarResultLayout;

public class ModuleCelebrationActivity_ViewBinding implements Unbinder {
    private ModuleCelebrationActivity target;

    /**
     * References held only so unbind can detach the listeners.
     */
    private View imageQuitView;
    private View textReviewView;
    private View textRetryView;
    private View textContinueView;

    @UiThread
    public ModuleCelebrationActivity_ViewBinding(ModuleCelebrationActivity target) {
        // The lookup root is the decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModuleCelebrationActivity_ViewBinding(final ModuleCelebrationActivity target, View source) {
        this.target = target;

        // The message names both the field and the click method, so a missing image_quit id
        // reports both bindings that depend on it.
        View view = Utils.findRequiredView(source, R.id.image_quit, "field 'imageViewQuit' and method 'onQuit'");
        target.imageViewQuit = Utils.castView(view, R.id.image_quit, "field 'imageViewQuit'", ImageView.class);
        imageQuitView = view;
        // Debouncing drops clicks that arrive before the main thread re-enables clicks after this
        // one, so a fast double tap on quit calls onQuit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQuit();
            }
        });
        target.moduleStarResultLayout = Utils.findRequiredViewAsType(source, R.id.moduleStarResultLayout, "field 'moduleStarResultLayout'", ModuleStarResultLayout.class);
        view = Utils.findRequiredView(source, R.id.text_review, "field 'textViewReview' and method 'onReview'");
        target.textViewReview = Utils.castView(view, R.id.text_review, "field 'textViewReview'", TextView.class);
        textReviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReview();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_retry, "field 'textViewRetry' and method 'onRetry'");
        target.textViewRetry = Utils.castView(view, R.id.text_retry, "field 'textViewRetry'", TextView.class);
        textRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetry();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_continue, "field 'textViewContinue' and method 'onContinue'");
        target.textViewContinue = Utils.castView(view, R.id.text_continue, "field 'textViewContinue'", TextView.class);
        textContinueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinue();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModuleCelebrationActivity target = this.target;
        // Clearing target before touching anything makes a repeated unbind throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imageViewQuit = null;
        target.moduleStarResultLayout = null;
        target.textViewReview = null;
        target.textViewRetry = null;
        target.textViewContinue = null;

        // The listeners capture target, so removing them frees the activity from these views.
        imageQuitView.setOnClickListener(null);
        imageQuitView = null;
        textReviewView.setOnClickListener(null);
        textReviewView = null;
        textRetryView.setOnClickListener(null);
        textRetryView = null;
        textContinueView.setOnClickListener(null);
        textContinueView = null;
    }
}
