/*
 * Lays out a horizontal picker. After each layout and each horizontal scroll it scales, and
 * optionally fades, every child by its distance from the centre. When scrolling goes idle it
 * treats the largest child as the one nearest the centre and reports it as selected. The first
 * layout that has children reports a selection once, without waiting for a scroll.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalPickerLayoutManager extends LinearLayoutManager {
    /**
     * The largest fraction a child shrinks by. At 0.33 the farthest children end up at scale 0.67.
     */
    private float scaleDownBy = 0.33f;
    /**
     * The fraction of half the width over which the shrinking grows; children farther away than
     * that all get the minimum scale.
     */
    private float scaleDownDistance = 0.5f;
    private boolean changeAlpha = true;
    private boolean initialScrollDone = false;

    private onScrollStopListener scrollStopListener;

    public HorizontalPickerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Scale is 1 − scaleDownBy × min(d1, distance) / d1. With width 1000, mid 500 and d1 250, a
     * child centred at 375 gets 1 − 0.33 × 125 / 250 = 0.835. A child at 200 is clamped to a
     * distance of 250 and gets 0.67.
     */
    private void scaleDownView() {
        float mid = getWidth() / 2f;
        float d1 = scaleDownDistance * mid;
        for (int i = 0; i < getChildCount(); i++) {
            // Calculate the distance that the view has moved from the center.
            View child = getChildAt(i);
            float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            float scale = scaleDownBy * -1f * Math.min(d1, Math.abs(mid - childMid)) / d1 + 1f;
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (changeAlpha) {
                // Alpha follows the same value as the scale, so children away from the centre also
                // fade.
                child.setAlpha(scale);
            }
        }
    }

    public float getScaleDownBy() {
        return scaleDownBy;
    }

    public float getScaleDownDistance() {
        return scaleDownDistance;
    }

    public boolean isChangeAlpha() {
        return changeAlpha;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleDownView();

        // Reports the initial selection once, after the first layout with children, without
        // waiting for a scroll.
        if (!initialScrollDone && getChildCount() > 0) {
            onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            initialScrollDone = true;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        if(state == RecyclerView.SCROLL_STATE_IDLE && scrollStopListener != null) {
            // Picks the child with the largest scaleY; the strict < keeps the earlier child on a
            // tie. Every child gets unselectedView first, including the one then passed to
            // selectedView.
            int closestIndex = 0;
            float max = 0;
            for (int i = 0; i < getChildCount(); i++) {
                if (max < getChildAt(i).getScaleY()) {
                    max = getChildAt(i).getScaleY();
                    closestIndex = i;
                }
                scrollStopListener.unselectedView(getChildAt(i));
            }
            scrollStopListener.selectedView(getChildAt(closestIndex));
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only horizontal orientation scrolls and rescales the children; otherwise no distance is
        // consumed.
        if (getOrientation() == HORIZONTAL) {
            int orig = super.scrollHorizontallyBy(dx, recycler, state);
            scaleDownView();
            return orig;
        }
        return 0;
    }

    public void setChangeAlpha(boolean changeAlpha) {
        this.changeAlpha = changeAlpha;
    }

    public void setOnScrollStopListener(onScrollStopListener scrollStopListener) {
        this.scrollStopListener = scrollStopListener;
    }

    public void setScaleDownBy(float scaleDownBy) {
        this.scaleDownBy = scaleDownBy;
    }

    public void setScaleDownDistance(float scaleDownDistance) {
        this.scaleDownDistance = scaleDownDistance;
    }

    public interface onScrollStopListener {
        void selectedView(View view);

        void unselectedView(View target);
    }
}
