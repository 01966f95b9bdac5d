package com.ef.core.engage.deprecatedui.screens.widget;

import androidx.viewpager.widget.PagerAdapter;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ITitleStripView;

/**
 * Pager adapter of the study plan pagers: besides the pages it gives the two title lines of each
 * page and the title strip view that shows them.
 */
public abstract class StudyPlanPagerAdapter extends PagerAdapter {

    public abstract Object getFirstLineObject(int position);

    public abstract Object getSecondLineObject(int position);

    public abstract ITitleStripView getTitleStripView(int position);
}
