/*
 * Keeps one title strip, taken from the adapter, as a decor child pinned to the top, and reloads
 * it with the current position when the adapter is set and when a page is selected. The strip is
 * created lazily by reloadTitleStrip and dropped by setAdapter, so each new adapter supplies its
 * own strip.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ITitleStripView;

/**
 * ViewPager of the study plan pages, with the title strip of its StudyPlanPagerAdapter as a decor
 * view along the top. When a page is selected, the strip is reloaded with that page's title lines.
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
        // Removes the previous adapter's strip before the new adapter creates one.
        if (titleStripView instanceof View) {
            removeView((View) titleStripView);
        }
        titleStripView = null;
        reloadTitleStrip(getCurrentItem());
    }

    public ITitleStripView getTitleStripView() {
        return titleStripView;
    }

    private void reloadTitleStrip(int position) {
        // With another kind of adapter, or a position past the end (such as position 0 of an empty
        // adapter), no strip is created or reloaded.
        if (!(getAdapter() instanceof StudyPlanPagerAdapter) || position >= getAdapter().getCount()) {
            return;
        }
        StudyPlanPagerAdapter adapter = (StudyPlanPagerAdapter) getAdapter();
        if (titleStripView == null) {
            titleStripView = adapter.getTitleStripView(position);
            if (titleStripView instanceof View) {
                LayoutParams params = new LayoutParams();
                // As a decor view the strip is not a page; it stays fixed while pages scroll.
                params.isDecor = true;
                params.gravity = Gravity.TOP;
                params.width = LayoutParams.MATCH_PARENT;
                params.height = LayoutParams.WRAP_CONTENT;
                addView((View) titleStripView, params);
            }
        }
        if (titleStripView != null) {
            titleStripView.reloadView(position, adapter, true);
        }
    }
}
