/*
 * Base for level zero components that hold a typed view model. Its constructor binds the
 * subclass's views and then calls initView and refreshStaticBlurbs before setData can run, so
 * subclass versions of these must cope with a null viewModel and with subclass fields that are not
 * yet set.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;

import butterknife.ButterKnife;

import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroBaseViewModel;

public abstract class LevelZeroBaseComponent<T extends LevelZeroBaseViewModel> {

    protected BaseSimpleActivity parentActivity;
    protected View rootView;
    protected T viewModel;

    public LevelZeroBaseComponent(BaseSimpleActivity activity, View rootView) {
        this.parentActivity = activity;
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
        initView();
        refreshStaticBlurbs();
    }

    protected abstract void refresh();

    protected abstract void refreshStaticBlurbs();

    protected abstract void setData(T viewModel);

    protected abstract void initView();


}
