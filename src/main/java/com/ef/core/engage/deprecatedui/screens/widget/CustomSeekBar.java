/*
 * Seek bar that only displays progress: it swallows all touch input and, when primary progress is
 * ahead of secondary progress, draws the secondary-progress layer once more on top.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class CustomSeekBar extends AppCompatSeekBar {
    
    private Drawable secondaryProgressDrawable;
    
    public CustomSeekBar(Context context) {
        this(context, null);
    }
    
    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The progress drawable must be a LayerDrawable or this cast throws; without a
        // secondaryProgress layer the field is null and onDraw skips the extra pass.
        this.secondaryProgressDrawable = ((LayerDrawable) getProgressDrawable()).findDrawableByLayerId(android.R.id.secondaryProgress);
    }
    
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, progress 60 with secondary 40 redraws the secondary layer after
        // super.onDraw, while 40 with secondary 60 draws nothing extra.
        if (getProgress() > getSecondaryProgress() && secondaryProgressDrawable != null) {
            secondaryProgressDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true without calling super consumes every touch, so progress changes only
        // through code.
        return true;
    }
}
