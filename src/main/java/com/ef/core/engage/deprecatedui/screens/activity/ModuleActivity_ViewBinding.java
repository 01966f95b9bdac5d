/*
 * Connects the module screen's layout to ModuleActivity by finding each required view under a root
 * view, assigning it to the activity's field, and wiring three buttons to the activity's click
 * handlers. Those three views are also kept in this binding so unbind can detach their listeners
 * after nulling the activity fields. Construction must happen after the content view exists.
 * Unbind may run only once: a second call throws before it changes anything.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.ModuleHeaderView;

public class ModuleActivity_ViewBinding implements Unbinder {
    private ModuleActivity boundActivity;
    /**
     * Each of these holds one clickable view only so unbind can remove its listener; they are null
     * again after unbind.
     */
    private View downloadButtonView;
    private View startActivityButtonView;
    private View reviewKeyLanguageButtonView;

    @UiThread
    public ModuleActivity_ViewBinding(ModuleActivity activity) {
        // Uses the window's decor view as the search root for all the ids below.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ModuleActivity_ViewBinding(final ModuleActivity activity, View view) {
        boundActivity = activity;
        activity.headerView = Utils.findRequiredViewAsType(view, R.id.titleLayout, "field 'headerView'", ModuleHeaderView.class);
        // Found as a plain View first and cast separately because the raw view is needed for the
        // listener; the message names both the field and the handler so a lookup failure points at
        // both.
        View viewDownloadButton = Utils.findRequiredView(view, R.id.download_button, "field 'downloadButton' and method 'downloadOnClick'");
        activity.downloadButton = Utils.castView(viewDownloadButton, R.id.download_button, "field 'downloadButton'", Button.class);
        downloadButtonView = viewDownloadButton;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
        // debounced click's re-enable runs on the main thread, so a quick double tap calls
        // downloadOnClick once.
        viewDownloadButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.downloadOnClick(clickedView);
            }
        });
        activity.activityLayout = Utils.findRequiredViewAsType(view, R.id.activity_template, "field 'activityLayout'", RelativeLayout.class);
        // Same find, cast, store and listen sequence as the download button, here routing clicks
        // to startActivityOnClick.
        View viewStartActivity = Utils.findRequiredView(view, R.id.start_activity, "field 'startActivityButton' and method 'startActivityOnClick'");
        activity.startActivityButton = Utils.castView(viewStartActivity, R.id.start_activity, "field 'startActivityButton'", Button.class);
        startActivityButtonView = viewStartActivity;
        viewStartActivity.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.startActivityOnClick(clickedView);
            }
        });
        // Third clickable view; clicks go to reviewKeyLanguageOnClick with the clicked view passed
        // through.
        View viewReviewKeyLanguage = Utils.findRequiredView(view, R.id.review_key_language, "field 'reviewKeyLanguageButton' and method 'reviewKeyLanguageOnClick'");
        activity.reviewKeyLanguageButton = Utils.castView(viewReviewKeyLanguage, R.id.review_key_language, "field 'reviewKeyLanguageButton'", Button.class);
        reviewKeyLanguageButtonView = viewReviewKeyLanguage;
        viewReviewKeyLanguage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.reviewKeyLanguageOnClick(clickedView);
            }
        });
        // The remaining views are only assigned to fields and get no listener, so unbind only
        // nulls them.
        activity.module_image = Utils.findRequiredViewAsType(view, R.id.module_image, "field 'module_image'", ImageView.class);
        activity.module_text = Utils.findRequiredViewAsType(view, R.id.module_text, "field 'module_text'", TextView.class);
        activity.module_description = Utils.findRequiredViewAsType(view, R.id.module_description, "field 'module_description'", TextView.class);
        // The three star images are read from ids info_star_1 to info_star_3 into fields
        // info_start_1 to info_start_3, in that order.
        activity.info_start_1 = Utils.findRequiredViewAsType(view, R.id.info_star_1, "field 'info_start_1'", ImageView.class);
        activity.info_start_2 = Utils.findRequiredViewAsType(view, R.id.info_star_2, "field 'info_start_2'", ImageView.class);
        activity.info_start_3 = Utils.findRequiredViewAsType(view, R.id.info_star_3, "field 'info_start_3'", ImageView.class);
        activity.module_tips = Utils.findRequiredViewAsType(view, R.id.module_tips, "field 'module_tips'", TextView.class);
        activity.downloadProgressBarLayout = Utils.findRequiredViewAsType(view, R.id.download_progress_bar_layout, "field 'downloadProgressBarLayout'", RelativeLayout.class);
        activity.downloadProgressBar = Utils.findRequiredViewAsType(view, R.id.download_progress_bar, "field 'downloadProgressBar'", ProgressBar.class);
        activity.progressCircle = Utils.findRequiredViewAsType(view, R.id.download_progress_circle, "field 'progressCircle'", ProgressBar.class);
        activity.downloadingText = Utils.findRequiredViewAsType(view, R.id.downloading_text, "field 'downloadingText'", TextView.class);
        activity.moduleBody = Utils.findRequiredViewAsType(view, R.id.module_body, "field 'moduleBody'", RelativeLayout.class);
        activity.bodyLayout = Utils.findRequiredViewAsType(view, R.id.bodyLayout, "field 'bodyLayout'", RelativeLayout.class);
        activity.debugPassModule = Utils.findRequiredViewAsType(view, R.id.debug_pass_module, "field 'debugPassModule'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModuleActivity activity = boundActivity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the object reads as unbound from this point on.
        boundActivity = null;

        activity.headerView = null;
        activity.downloadButton = null;
        activity.activityLayout = null;
        activity.startActivityButton = null;
        activity.reviewKeyLanguageButton = null;
        activity.module_image = null;
        activity.module_text = null;
        activity.module_description = null;
        activity.info_start_1 = null;
        activity.info_start_2 = null;
        activity.info_start_3 = null;
        activity.module_tips = null;
        activity.downloadProgressBarLayout = null;
        activity.downloadProgressBar = null;
        activity.progressCircle = null;
        activity.downloadingText = null;
        activity.moduleBody = null;
        activity.bodyLayout = null;
        activity.debugPassModule = null;

        // Listeners are removed from the views themselves, not from the activity fields, which is
        // why the views were kept in this binding.
        downloadButtonView.setOnClickListener(null);
        downloadButtonView = null;
        startActivityButtonView.setOnClickListener(null);
        startActivityButtonView = null;
        reviewKeyLanguageButtonView.setOnClickListener(null);
        reviewKeyLanguageButtonView = null;
    }
}
