/*
 * Finds the celebration screen's quit, star result, review, retry and continue views under a root
 * view and assigns them to ModuleCelebrationActivity's fields. Each of the four clickable views
 * gets a debounced click listener that calls the matching activity handler, and the view is kept
 * here so unbind can detach it. Unbind nulls the activity fields first, then removes the
 * listeners, and throws if it is called a second time.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.ModuleStarResultLayout;

public class ModuleCelebrationActivity_ViewBinding implements Unbinder {
    private ModuleCelebrationActivity boundActivity;
    /**
     * Each holds one clickable view so unbind can remove its listener after the activity fields
     * are cleared.
     */
    private View quitView;
    private View reviewView;
    private View retryView;
    private View continueView;

    @UiThread
    public ModuleCelebrationActivity_ViewBinding(ModuleCelebrationActivity activity) {
        // The decor view is the search root, so setContentView must have run before this
        // constructor.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ModuleCelebrationActivity_ViewBinding(final ModuleCelebrationActivity activity, View view) {
        boundActivity = activity;
        // Found as a plain View and then cast; the message names both the field and onQuit so a
        // missing id is reported against both.
        View viewQuit = Utils.findRequiredView(view, R.id.image_quit, "field 'imageViewQuit' and method 'onQuit'");
        activity.imageViewQuit = Utils.castView(viewQuit, R.id.image_quit, "field 'imageViewQuit'", ImageView.class);
        quitView = viewQuit;
        // All four listeners are ButterKnife debouncing listeners, so a rapid second tap before
        // the re-enable is posted back does not call the handler again.
        viewQuit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onQuit();
            }
        });
        // The star result layout is only assigned, with no listener, so unbind just nulls it.
        activity.moduleStarResultLayout = Utils.findRequiredViewAsType(view, R.id.moduleStarResultLayout, "field 'moduleStarResultLayout'", ModuleStarResultLayout.class);
        View viewReview = Utils.findRequiredView(view, R.id.text_review, "field 'textViewReview' and method 'onReview'");
        activity.textViewReview = Utils.castView(viewReview, R.id.text_review, "field 'textViewReview'", TextView.class);
        reviewView = viewReview;
        viewReview.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onReview();
            }
        });
        // A lookup failure here means the layout has no text_retry view, and the constructor
        // throws before continue is bound.
        View viewRetry = Utils.findRequiredView(view, R.id.text_retry, "field 'textViewRetry' and method 'onRetry'");
        activity.textViewRetry = Utils.castView(viewRetry, R.id.text_retry, "field 'textViewRetry'", TextView.class);
        retryView = viewRetry;
        viewRetry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onRetry();
            }
        });
        View viewContinue = Utils.findRequiredView(view, R.id.text_continue, "field 'textViewContinue' and method 'onContinue'");
        activity.textViewContinue = Utils.castView(viewContinue, R.id.text_continue, "field 'textViewContinue'", TextView.class);
        continueView = viewContinue;
        viewContinue.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onContinue();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the bound activity first; after an earlier unbind it is null, and the exception
        // below stops a second clear.
        ModuleCelebrationActivity activity = boundActivity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        boundActivity = null;

        activity.imageViewQuit = null;
        activity.moduleStarResultLayout = null;
        activity.textViewReview = null;
        activity.textViewRetry = null;
        activity.textViewContinue = null;

        // Listeners are detached from the stored views because the activity fields were already
        // set to null above.
        quitView.setOnClickListener(null);
        quitView = null;
        reviewView.setOnClickListener(null);
        reviewView = null;
        retryView.setOnClickListener(null);
        retryView = null;
        continueView.setOnClickListener(null);
        continueView = null;
    }
}
