/*
 * Seek bar for display only. It consumes every touch without passing it on, and it draws its
 * secondary progress layer over the primary one whenever progress runs past the secondary
 * progress.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar that ignores touch input.
 */
public class CustomSeekBar extends AppCompatSeekBar {

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true without calling super claims the gesture and leaves progress unchanged.
        return true;
    }

    /**
     * Initialized after the superclass constructor, so the progress drawable from the style is
     * already present. It must be a LayerDrawable; a missing secondary layer yields null, which
     * onDraw skips.
     */
    private Drawable secondaryProgressDrawable = ((LayerDrawable)getProgressDrawable())
            .findDrawableByLayerId(android.R.id.secondaryProgress);

    // Draws the secondary progress layer on top when the progress runs ahead of it
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (getProgress() > getSecondaryProgress()) {
            if (secondaryProgressDrawable != null) {
                secondaryProgressDrawable.draw(canvas);
            }
        }
    }
}
