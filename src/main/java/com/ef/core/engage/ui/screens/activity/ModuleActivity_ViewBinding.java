/*
 * Binds ModuleActivity's view fields by id under a root view and routes clicks on the download,
 * start-activity and review-key-language buttons to the activity's handlers. The constructor does
 * all lookups and listener wiring in one pass and keeps the three clickable views in its own
 * fields. Unbind later nulls every activity field and detaches those three listeners. Bind and
 * unbind pair one to one: after unbind the target is gone and a second call throws.
 */
package com.ef.core.engage.ui.screens.activity;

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
import com.ef.core.engage.ui.screens.widget.ModuleHeaderView;

public class ModuleActivity_ViewBinding implements Unbinder {
    private ModuleActivity target;

    /**
     * Kept only so unbind can remove the click listeners set on these views; the other bound views
     * get no listener and need no reference here.
     */
    private View downloadButtonView;
    private View startActivityButtonView;
    private View reviewKeyLanguageButtonView;

    @UiThread
    public ModuleActivity_ViewBinding(ModuleActivity target) {
        // Resolves views under the window's decor view, which requires setContentView to have run
        // on the activity first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModuleActivity_ViewBinding(final ModuleActivity target, View source) {
        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'headerView'", ModuleHeaderView.class);
        // Looks the view up untyped first so the same instance can be cast into the field and also
        // receive the listener. The message names both the field and the handler, so a missing id
        // reports both bindings that depend on it.
        View view = Utils.findRequiredView(source, R.id.download_button, "field 'downloadButton' and method 'downloadOnClick'");
        target.downloadButton = Utils.castView(view, R.id.download_button, "field 'downloadButton'", Button.class);
        downloadButtonView = view;
        // The debouncing listener drops further clicks, on this or any other debouncing listener,
        // until the main thread re-enables them after this one, so a quick double tap reaches
        // downloadOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The anonymous listener captures target, which is why unbind must remove it.
                target.downloadOnClick(p0);
            }
        });
        target.activityLayout = Utils.findRequiredViewAsType(source, R.id.activity_template, "field 'activityLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.start_activity, "field 'startActivityButton' and method 'startActivityOnClick'");
        target.startActivityButton = Utils.castView(view, R.id.start_activity, "field 'startActivityButton'", Button.class);
        startActivityButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startActivityOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.review_key_language, "field 'reviewKeyLanguageButton' and method 'reviewKeyLanguageOnClick'");
        target.reviewKeyLanguageButton = Utils.castView(view, R.id.review_key_language, "field 'reviewKeyLanguageButton'", Button.class);
        reviewKeyLanguageButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reviewKeyLanguageOnClick(p0);
            }
        });
        target.module_image = Utils.findRequiredViewAsType(source, R.id.module_image, "field 'module_image'", ImageView.class);
        target.module_text = Utils.findRequiredViewAsType(source, R.id.module_text, "field 'module_text'", TextView.class);
        target.module_description = Utils.findRequiredViewAsType(source, R.id.module_description, "field 'module_description'", TextView.class);
        // Field names use info_start_N while the ids are info_star_N; each field is matched to its
        // id here, not by name.
        target.info_start_1 = Utils.findRequiredViewAsType(source, R.id.info_star_1, "field 'info_start_1'", ImageView.class);
        target.info_start_2 = Utils.findRequiredViewAsType(source, R.id.info_star_2, "field 'info_start_2'", ImageView.class);
        target.info_start_3 = Utils.findRequiredViewAsType(source, R.id.info_star_3, "field 'info_start_3'", ImageView.class);
        target.module_tips = Utils.findRequiredViewAsType(source, R.id.module_tips, "field 'module_tips'", TextView.class);
        target.downloadProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.download_progress_bar_layout, "field 'downloadProgressBarLayout'", RelativeLayout.class);
        target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.download_progress_bar, "field 'downloadProgressBar'", ProgressBar.class);
        target.progressCircle = Utils.findRequiredViewAsType(source, R.id.download_progress_circle, "field 'progressCircle'", ProgressBar.class);
        target.downloadingText = Utils.findRequiredViewAsType(source, R.id.downloading_text, "field 'downloadingText'", TextView.class);
        target.moduleBody = Utils.findRequiredViewAsType(source, R.id.module_body, "field 'moduleBody'", RelativeLayout.class);
        target.bodyLayout = Utils.findRequiredViewAsType(source, R.id.bodyLayout, "field 'bodyLayout'", RelativeLayout.class);
        target.debugPassModule = Utils.findRequiredViewAsType(source, R.id.debug_pass_module, "field 'debugPassModule'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and clearing this.target first makes a repeated unbind throw before any field is
        // touched.
        ModuleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.headerView = null;
        target.downloadButton = null;
        target.activityLayout = null;
        target.startActivityButton = null;
        target.reviewKeyLanguageButton = null;
        target.module_image = null;
        target.module_text = null;
        target.module_description = null;
        target.info_start_1 = null;
        target.info_start_2 = null;
        target.info_start_3 = null;
        target.module_tips = null;
        target.downloadProgressBarLayout = null;
        target.downloadProgressBar = null;
        target.progressCircle = null;
        target.downloadingText = null;
        target.moduleBody = null;
        target.bodyLayout = null;
        target.debugPassModule = null;

        // Detaching the listeners drops their captured reference to the activity, and the views
        // are released too, so this binding holds nothing afterwards.
        downloadButtonView.setOnClickListener(null);
        downloadButtonView = null;
        startActivityButtonView.setOnClickListener(null);
        startActivityButtonView = null;
        reviewKeyLanguageButtonView.setOnClickListener(null);
        reviewKeyLanguageButtonView = null;
    }
}
