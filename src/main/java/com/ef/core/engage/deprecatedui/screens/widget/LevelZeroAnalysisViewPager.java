/*
 * Turns a styled page width into equal side padding so the centred page has that width, and passes
 * that padding to a CardScaleTransformer as fractions of the pager width. Padding is set on the
 * first layout and the ratios are sent on the first draw, so the transformer must be registered
 * through setPageTransformer before that draw.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ef.core.engage.R;

public class LevelZeroAnalysisViewPager extends ViewPager {

    /**
     * Desired page width in pixels, read from the first styleable attribute; it stays 0 with the
     * one-argument constructor, which skips the padding step.
     */
    private int pagePadding;

    /**
     * One-shot flags, each cleared after its block first runs, so later draws and layouts skip the
     * work.
     */
    private boolean paddingPending = true;
    private boolean layoutPending = true;
    private CardScaleTransformer transformer;

    public LevelZeroAnalysisViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LevelZeroAnalysisViewPager);
        if(typedArray != null) {
            pagePadding = typedArray.getDimensionPixelSize(0, 0);
        }
        typedArray.recycle();
    }

    public LevelZeroAnalysisViewPager(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(paddingPending) {
            int measuredWidth = getMeasuredWidth();
            int paddingLeft = getPaddingLeft() + getLeftPaddingOffset();
            int paddingRight = getPaddingRight() + getRightPaddingOffset();

            // With 240 px of padding on a 1080 px pager, both ratios come to about 0.222.
            float leftPadding = (float)paddingLeft / (float)measuredWidth;
            float rightPadding = (float)paddingRight / (float)measuredWidth;

            if(transformer != null) {
                transformer.setPaddingLeftRatio(leftPadding);
                transformer.setPaddingRightRatio(rightPadding);
            }

            paddingPending = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if(layoutPending) {
            if(pagePadding > 0) {
                int width = getMeasuredWidth();
                // For a 1080 px pager and a 600 px page: (1080 - 600) / 2 = 240 px on each side.
                int padding = (width - pagePadding) / 2;
                setPadding(padding, 0, padding, 0);
            }
            layoutPending = false;
        }
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, @Nullable PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, transformer);
        if(transformer instanceof CardScaleTransformer) {
            this.transformer = (CardScaleTransformer) transformer;
        }
    }
}
