package com.ef.core.engage.ui.screens.widget;

import androidx.viewpager.widget.PagerAdapter;

import com.ef.core.engage.ui.screens.activity.interfaces.ITitleStripView;

/**
 * Pages of a StudyPlanViewPager. Besides its pages, it gives the two lines of the title of each
 * page and the view that shows them in a StudyPlanPagerTitleStrip.
 */
public abstract class StudyPlanPagerAdapter extends PagerAdapter {

    public abstract Object getFirstLineObject(int position);

    public abstract Object getSecondLineObject(int position);

    public abstract ITitleStripView getTitleStripView(int position);
}
