/*
 * Places three star markers along a horizontal strip, at set percentages of its width. Each marker
 * is an empty star and a filled star stacked on the same spot. The three thresholds come from XML
 * attributes and default to 50, 70 and 90. onMeasure, which Android runs before onLayout, looks up
 * the six star children once. onLayout then uses those references and the measured width to shift
 * each pair sideways, one time only.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ef.core.engage.R;

public class StarMeterLayout extends RelativeLayout {

    /**
     * Child indices of the stars: index 0 is never looked up, and each empty star sits directly
     * before its filled star, so the stars occupy indices 1 to 6.
     */
    private static final int EMPTY_STAR_ONE_POSITION = 1;
    private static final int STAR_ONE_POSITION = EMPTY_STAR_ONE_POSITION + 1;

    private static final int EMPTY_STAR_TWO_POSITION = STAR_ONE_POSITION + 1;
    private static final int STAR_TWO_POSITION = EMPTY_STAR_TWO_POSITION + 1;

    private static final int EMPTY_STAR_THREE_POSITION = STAR_TWO_POSITION + 1;
    private static final int STAR_THREE_POSITION = EMPTY_STAR_THREE_POSITION + 1;

    /**
     * Percentages of the strip width on which the first, second and third star are centered.
     */
    private static final int DEFAULT_ONE_STAR_THRESHOLD = 50;
    private static final int DEFAULT_TWO_STARS_THRESHOLD = 70;
    private static final int DEFAULT_THREE_STARS_THRESHOLD = 90;

    View emptyStarOne;
    View starOne;

    View emptyStarTwo;
    View starTwo;

    View emptyStarThree;
    View starThree;

    private int oneStarThreshold = DEFAULT_ONE_STAR_THRESHOLD;
    private int twoStarsThreshold = DEFAULT_TWO_STARS_THRESHOLD;
    private int threeStarsThreshold = DEFAULT_THREE_STARS_THRESHOLD;

    private Context context;

    /**
     * These flags make the child lookup and the translation happen only on the first measure and
     * layout passes, so a later change of width or of children does not move the stars again.
     */
    private boolean childrenBound = false;

    private boolean positionsApplied = false;

    public StarMeterLayout(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;

        // Each threshold is read by its styleable index, and the matching default is used when the
        // attribute is not set.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StarMeterLayout);
        if (a != null) {
            oneStarThreshold = a.getColor(0, DEFAULT_ONE_STAR_THRESHOLD); // default oneStarThreshold 50%
            twoStarsThreshold = a.getColor(2, DEFAULT_TWO_STARS_THRESHOLD); // default twoStarsThreshold 70%
            threeStarsThreshold = a.getColor(1, DEFAULT_THREE_STARS_THRESHOLD); // default threeStarsThreshold 90%
        }
        a.recycle();
    }

    @Override
    protected void onLayout(boolean p_changed, int p_left, int p_top, int p_right, int p_bottom) {

        super.onLayout(p_changed, p_left, p_top, p_right, p_bottom);

        // Relies on onMeasure having already filled the star fields; otherwise they are still null
        // here.
        if (!positionsApplied) {

            int stripWidth = getMeasuredWidth();

            float oneStarPercentage = oneStarThreshold / 100f;
            float twoStarPercentage = twoStarsThreshold / 100f;
            float threeStarPercentage = threeStarsThreshold / 100f;

            // Subtracting half the star width centers the star on its threshold point; for a 400
            // px strip, 50% and a 24 px star, the shift is 200 - 12 = 188.
            int oneStarTranslationValue = (int) (oneStarPercentage * stripWidth) - starOne
                    .getMeasuredWidth() / 2;
            int twoStarTranslationValue = (int) (twoStarPercentage * stripWidth) - starTwo
                    .getMeasuredWidth() / 2;
            int threeStarTranslationValue = (int) (threeStarPercentage * stripWidth) - starThree
                    .getMeasuredWidth() / 2;

            emptyStarOne.setTranslationX(oneStarTranslationValue);
            starOne.setTranslationX(oneStarTranslationValue);

            emptyStarTwo.setTranslationX(twoStarTranslationValue);
            starTwo.setTranslationX(twoStarTranslationValue);

            emptyStarThree.setTranslationX(threeStarTranslationValue);
            starThree.setTranslationX(threeStarTranslationValue);

            positionsApplied = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!childrenBound) {

            // Seven children are needed: whatever sits at index 0 plus the six stars at indices 1
            // to 6; a layout with fewer children throws on its first measure.
            int viewsRequired = 7;

            if (getChildCount() < viewsRequired) {
                throw new IllegalArgumentException(
                        "This layout requires at least " + String.valueOf(viewsRequired) +
                                " sub views.");
            } else {
                emptyStarOne = getChildAt(EMPTY_STAR_ONE_POSITION);
                starOne = getChildAt(STAR_ONE_POSITION);

                emptyStarTwo = getChildAt(EMPTY_STAR_TWO_POSITION);
                starTwo = getChildAt(STAR_TWO_POSITION);

                emptyStarThree = getChildAt(EMPTY_STAR_THREE_POSITION);
                starThree = getChildAt(STAR_THREE_POSITION);
            }
            childrenBound = true;
        }
    }
}
