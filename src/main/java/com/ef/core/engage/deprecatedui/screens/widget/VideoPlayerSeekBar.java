/*
 * A seek bar that can be set to ignore touches: while progressChangeable is false,
 * dispatchTouchEvent skips the normal seek handling.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VideoPlayerSeekBar extends AppCompatSeekBar {
    private boolean progressChangeable = true;

    public VideoPlayerSeekBar(Context context) {
        super(context);
    }

    public VideoPlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true in both cases, so touches are consumed even when ignored and never reach views
     * behind the bar.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (progressChangeable) {
            super.dispatchTouchEvent(event);
        }
        return true;
    }

    public boolean isProgressChangeable() {
        return progressChangeable;
    }

    public void setProgressChangeable(boolean progressChangeable) {
        this.progressChangeable = progressChangeable;
    }
}
