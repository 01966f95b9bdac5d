/*
 * Page swiper whose swiping can be switched off. While paging is disabled, both touch hooks return
 * false without calling the base pager, so it neither intercepts gestures from its children nor
 * pages on its own. Paging starts enabled.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager
{
    private boolean pagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if(!this.pagingEnabled)
        {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if(!this.pagingEnabled)
        {
            return false;
        }
        return super.onTouchEvent(ev);
    }
    /**
     * Takes effect on the next touch event and does not move or reset the current page.
     */
    public void setPagingEnabled(boolean enabled)
    {
        this.pagingEnabled = enabled;
    }
}
