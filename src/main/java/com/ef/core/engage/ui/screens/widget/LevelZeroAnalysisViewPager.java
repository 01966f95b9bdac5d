/*
 * A ViewPager that centres a page of fixed width unitWidth by giving itself equal left and right
 * padding on its first layout. On its first draw it turns the horizontal padding into fractions of
 * the measured width and hands them to a CardScaleTransformer. That transformer is kept only if it
 * was set through setPageTransformer before that first draw. Both steps run once per view
 * instance, guarded by their flags.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ef.core.engage.R;

public class LevelZeroAnalysisViewPager extends ViewPager {

    private CardScaleTransformer cardScaleTransformer;

    /**
     * One-shot guards: after the first pass, later draws and layouts never recompute the padding
     * or the ratios.
     */
    private boolean firstTimeOnDraw = true;

    private boolean firstTimeOnLayout = true;

    private int unitWidth;

    public LevelZeroAnalysisViewPager(@NonNull Context context) {
        super(context);
    }

    public LevelZeroAnalysisViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LevelZeroAnalysisViewPager);
        if (typedArray != null) {
            // Reads the first attribute of the styleable, with 0 when it is absent. The
            // single-argument constructor leaves unitWidth at 0, which turns off the centring
            // padding.
            unitWidth = typedArray.getDimensionPixelSize(0, 0);
        }
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (firstTimeOnDraw) {
            int width = getMeasuredWidth();
            int leftPa = getPaddingLeft() + getLeftPaddingOffset();
            int rightPa = getPaddingRight() + getRightPaddingOffset();

            // Ratios are relative to the full measured width. For example, a left padding of 100
            // on a 1000 px pager gives 0.1.
            float leftPaddingRatio = 1f * leftPa / width;
            float rightPaddingRatio = 1f * rightPa / width;

            if (cardScaleTransformer != null) {
                cardScaleTransformer.setPaddingLeftRatio(leftPaddingRatio);
                cardScaleTransformer.setPaddingRightRatio(rightPaddingRatio);
            }

            firstTimeOnDraw = false;
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (firstTimeOnLayout) {
            if (unitWidth > 0) {
                // Splits the spare width evenly. A 1080 px pager with an 880 px unit gets 100 px
                // on each side.
                int padding = (getMeasuredWidth() - unitWidth) / 2;
                setPadding(padding, 0, padding, 0);
            }
            firstTimeOnLayout = false;
        }
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, @Nullable PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, transformer);
        // Other transformer types are still applied by the pager but are not kept here.
        if (transformer instanceof CardScaleTransformer) {
            cardScaleTransformer = (CardScaleTransformer) transformer;
        }
    }
}
