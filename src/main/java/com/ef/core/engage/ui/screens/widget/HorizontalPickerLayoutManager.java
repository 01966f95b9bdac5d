/*
 * Scales and fades each visible child of a horizontal RecyclerView by how far its center is from
 * the list's center, and reports the most scaled child as the selection when scrolling stops.
 * scaleDownView recomputes every child's scale after each layout pass and each horizontal scroll.
 * onScrollStateChanged reads those scales back to find the selected child, so it depends on
 * scaleDownView having run first. The first layout that has children fires one idle callback
 * itself, and the setters only take effect on the next layout or scroll.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A class that animates the alpha of items, as well as scale up and down the currently focused item depending on position.
 */
public class HorizontalPickerLayoutManager extends LinearLayoutManager  {
    /**
     * Fraction taken off the scale at and beyond the cutoff distance; the default 0.33 leaves a
     * smallest scale of 0.67.
     */
    private float scaleDownBy = 0.33f;
    /**
     * Fraction of half the list width over which the scale falls; children farther from the center
     * than this stay at the smallest scale.
     */
    private float scaleDownDistance = 0.5f;
    private boolean changeAlpha = true;
    /**
     * Set once the initial idle callback has fired, so later layouts don't report the selection
     * again.
     */
    private boolean initialized = false;

    private onScrollStopListener onScrollStopListener;

    /**
     * Linear interpolation from full scale at the center to the smallest scale at the cutoff
     * distance, clamped beyond it.
     */
    private void scaleDownView() {
        float mid = getWidth() / 2.0f;
        float  d0 = 0.0f;
        float d1 = scaleDownDistance * mid;
        float s0 = 1.0f;
        float s1 = 1.0f - scaleDownBy;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
            // Example with defaults and width 1000: mid 500, d1 250; a child centered at 625 is
            // 125 away, so s = 1 + (0.67 - 1) * 125 / 250 = 0.835, while any child 250 or more
            // away gets 0.67.
            float s = s0 + (s1 - s0) * (Math.min(d1, Math.abs(mid - childMid)) - d0) / (d1 - d0);
            child.setScaleX(s);
            child.setScaleY(s);
            // Alpha reuses the scale, so the centered child is fully opaque and edge children drop
            // to the smallest scale's value.
            if(changeAlpha) {
                child.setAlpha(s);
            }
        }
    }

    public HorizontalPickerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Callbacks fired when scrolling goes idle.
     */
    public interface onScrollStopListener {
        public void selectedView(View view);

        public void unselectedView(View view);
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
        // Layout runs first so the children's decorated positions exist before they are scaled.
        super.onLayoutChildren(recycler, state);
        scaleDownView();
        // This fires the idle callback once after the first layout with children, so the listener
        // learns the initial selection without a scroll.
        if (!initialized && getChildCount() > 0) {
            onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            initialized = true;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The selection is only computed when scrolling has stopped and a listener is set.
        if (state == RecyclerView.SCROLL_STATE_IDLE && onScrollStopListener != null) {
            // Starting at 0 with a strict comparison means that, on a tie, the leftmost-indexed
            // child wins.
            float largeScale = 0;
            int s = 0;
            for (int i = 0; i < getChildCount(); i++) {
                if(largeScale < ((View) getChildAt(i)).getScaleY()){
                    largeScale = ((View) getChildAt(i)).getScaleY();
                    s = i;
                }
                // Every child, including the one chosen later, gets unselectedView first, so the
                // selectedView call after the loop is the final word.
                onScrollStopListener.unselectedView(getChildAt(i));
            }

            onScrollStopListener.selectedView(getChildAt(s));
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only horizontal scrolling is handled; otherwise no distance is consumed.
        if (getOrientation() == HORIZONTAL) {
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            // Rescaled after the scroll so the scales match the new positions.
            scaleDownView();
            return scrolled;
        } else {
            return 0;
        }
    }

    public void setChangeAlpha(boolean changeAlpha) {
        this.changeAlpha = changeAlpha;
    }

    public void setOnScrollStopListener(onScrollStopListener onScrollStopListener) {
        this.onScrollStopListener = onScrollStopListener;
    }

    public void setScaleDownBy(float scaleDownFactor) {
        this.scaleDownBy = scaleDownFactor;
    }

    public void setScaleDownDistance(float scaleDownDistanceFactor) {
        this.scaleDownDistance = scaleDownDistanceFactor;
    }
}
