/*
 * Stand-in for SwipeDelMenuLayout (com.mcxtzhang), which is not served: a horizontal row whose
 * first child is the content and whose other children are a menu revealed by swiping left.
 * Here the menu shows when opened (smoothExpand) and hides on close; swiping can be turned off.
 */
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class SwipeMenuLayout extends LinearLayout {

    private boolean swipeEnable = true;
    private boolean expanded;
    private float downX;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (indexOfChild(child) > 0) {
            child.setVisibility(expanded ? VISIBLE : GONE);
        }
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            quickClose();
        }
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void smoothExpand() {
        if (swipeEnable) {
            setMenuShown(true);
        }
    }

    public void smoothClose() {
        setMenuShown(false);
    }

    public void quickClose() {
        setMenuShown(false);
    }

    private void setMenuShown(boolean shown) {
        expanded = shown;
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(shown ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnable) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > 24 * getResources().getDisplayMetrics().density) {
                setMenuShown(dx < 0);
                return true;
            }
        }
        return false;
    }
}
