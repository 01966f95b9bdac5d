/*
 * Base for the level-zero screen parts, which share the activity, the root view and a typed view
 * model that is set later through setData.
 */
package com.ef.core.engage.ui.screens.components;

import android.view.View;

import butterknife.ButterKnife;

import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.viewmodels.LevelZeroBaseViewModel;

public abstract class LevelZeroBaseComponent<T extends LevelZeroBaseViewModel> {
    protected BaseSimpleActivity parentActivity;
    protected View rootView;

    protected T viewModel;

    public LevelZeroBaseComponent(BaseSimpleActivity parent, View root) {
        parentActivity = parent;
        rootView = root;

        ButterKnife.bind(this, root);

        // These overrides run inside the super constructor, before subclass fields initialize and
        // before setData, so viewModel is still null here.
        initView();

        refreshStaticBlurbs();
    }


    protected abstract void initView();

    protected abstract void refresh();

    protected abstract void setData(T viewModel);

    protected abstract void refreshStaticBlurbs();
}
