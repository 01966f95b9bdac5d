/*
 * A LessonRecyclerAdapter subclass with no behaviour of its own. Its only constructor passes the
 * activity, unit view model, header view, pager and unit position unchanged to the parent
 * constructor.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.view.View;

import com.ef.core.engage.deprecatedui.screens.widget.CustomViewPager;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.viewmodels.UnitViewModel;

public class SmartEnglishLessonRecyclerAdapter extends LessonRecyclerAdapter {

    public SmartEnglishLessonRecyclerAdapter(BaseActivity activity, UnitViewModel viewModel, View headerView,
                                             CustomViewPager viewPager, int unitPosition) {
        super(activity, viewModel, headerView, viewPager, unitPosition);
    }

}
