/*
 * A ViewGroup that flows visible children left to right inside its padding and starts a new row
 * when the next child would pass the right edge, with SPACING between children and between rows.
 * onMeasure and onLayout run the same wrapping walk: one sizes the group from the widest row and
 * the total height, the other places each child. A change to one must be mirrored in the other,
 * and GONE children take no space.
 */
package com.ef.evc2015.survey.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps them onto a new row when a row is full.
 */
public class StackLayout extends ViewGroup {
    /**
     * Raw pixels, not dp, so the gap looks smaller on denser screens.
     */
    private static final int SPACING = 16;

    public StackLayout(Context context) {
        super(context);
    }

    public StackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit nothing ever wraps, and all children share one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // measureChild takes this view's padding off the specs before measuring each child.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Wraps only when the row already holds a child, so a child wider than the row sits
            // alone instead of producing empty rows. For example, with width 300, no padding and
            // children 120 wide, the third child starts at x 272, and 272 + 120 > 300, so it moves
            // to the next row.
            if (x + child.getMeasuredWidth() > maxWidth - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + SPACING;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + SPACING;
            // x already includes the trailing SPACING, so the measured width keeps one gap after
            // the widest row's last child.
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // resolveSize keeps the wanted size within an AT_MOST limit and gives way to an EXACTLY
        // spec.
        setMeasuredDimension(resolveSize(widest + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Uses the final width r - l rather than the measure spec; if the final width differs
            // from the measured one, rows can break differently from what onMeasure assumed.
            if (x + child.getMeasuredWidth() > r - l - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + SPACING;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + SPACING;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
