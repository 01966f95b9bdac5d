/*
 * Adds no behaviour of its own: it builds a LessonRecyclerAdapter from the activity and unit view
 * model, so all row handling is inherited.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.viewmodels.UnitViewModel;

public class SmartEnglishLessonRecyclerAdapter extends LessonRecyclerAdapter {

    public SmartEnglishLessonRecyclerAdapter(BaseActivity activity, UnitViewModel viewModel) {
        super(activity, viewModel);
    }

}
