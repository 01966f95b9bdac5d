package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ITitleStripView;

/**
 * ViewPager of the study plan pages. When a page is selected, the title strip that its
 * StudyPlanPagerAdapter gives for that page is reloaded with the page's title lines.
 */
public class StudyPlanViewPager extends ViewPager {

    private ITitleStripView titleStripView;

    public StudyPlanViewPager(Context context) {
        this(context, null);
    }

    public StudyPlanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                reloadTitleStrip(position);
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        titleStripView = null;
        reloadTitleStrip(getCurrentItem());
    }

    public ITitleStripView getTitleStripView() {
        return titleStripView;
    }

    private void reloadTitleStrip(int position) {
        if (!(getAdapter() instanceof StudyPlanPagerAdapter) || position >= getAdapter().getCount()) {
            return;
        }
        StudyPlanPagerAdapter adapter = (StudyPlanPagerAdapter) getAdapter();
        if (titleStripView == null) {
            titleStripView = adapter.getTitleStripView(position);
        }
        if (titleStripView != null) {
            titleStripView.reloadView(position, adapter, true);
        }
    }
}
