/*
 * Single call to reload the view at a position, given a StudyPlanPagerAdapter and a first-show
 * flag.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

import com.ef.core.engage.ui.screens.widget.StudyPlanPagerAdapter;

public interface ITitleStripView {
    void reloadView(int position, StudyPlanPagerAdapter spPagerAdapter, boolean isTodayTaskPageFirstShow);
}
