/*
 * Binds LevelZeroFragment's three annotated view fields from a source view, and later clears them,
 * using ButterKnife's binder contract. The constructor fills the fields, and unbind sets them back
 * to null exactly once.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

/**
 * Provides binding and unbinding logic for {@link LevelZeroFragment}.
 */
public class LevelZeroFragment_ViewBinding implements Unbinder {
    private LevelZeroFragment target;

    @UiThread
    public LevelZeroFragment_ViewBinding(LevelZeroFragment target, View source) {
        // Kept so that unbind can find the fragment. Nulling it afterwards marks the binding as
        // spent.
        this.target = target;

        // Each lookup requires the id to exist in the source view and to have the stated type. The
        // string names the field in any error report.
        target.nsvLevelZeroHome = Utils.findRequiredViewAsType(source, R.id.ns_level_zero_home, "field 'nsvLevelZeroHome'", NestedScrollView.class);
        target.loadingBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_loading, "field 'loadingBar'", ProgressBar.class);
        target.onBoardingComponent = Utils.findRequiredViewAsType(source, R.id.onBoardingSection, "field 'onBoardingComponent'", OnBoardingComponent.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LevelZeroFragment target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nsvLevelZeroHome = null;
        target.loadingBar = null;
        target.onBoardingComponent = null;
    }
}
