/*
 * Swipe-to-refresh container that can check a chosen child for scrolling instead of its default
 * target, and blocks touches while refreshing.
 */
package com.ef.evc2015.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe refresh layout that checks scrolling on a given child view.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    View scrollableChild;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public void setScrollableChild(View view) {
        scrollableChild = view;
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollableChild != null) {
            // Direction -1 asks whether the child can still scroll toward its top; while it can,
            // the pull-to-refresh gesture does not start.
            return scrollableChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        //disable touch events while it's refreshing
        if (isRefreshing()) {
            // Returning true consumes the event without dispatching it, so neither this layout nor
            // its children see touches until refreshing ends.
            return true;
        }

        return super.dispatchTouchEvent(event);
    }
}
