/*
 * Draws 24 bars centred on the view's middle and, while running, gives them random heights every
 * 80 ms through a self-reposting Runnable. init resets the bars and clears released, start posts
 * the first frame, stop removes pending frames, and release stops and blocks start until the next
 * init.
 */
package com.ef.efec.myec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Bars that move while audio plays: start() animates them, stop() freezes them, release() ends the
 * animation for good.
 */
public class AudioWaveFormView extends View {

    private static final int BARS = 24;
    private static final long FRAME_MS = 80;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] levels = new float[BARS];
    private final Random random = new Random();
    private boolean running;
    private boolean released;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Ends the chain once stop or release has cleared running.
            if (!running || released) {
                return;
            }
            for (int i = 0; i < BARS; i++) {
                // Heights are between 20% and 100% of the half-height.
                levels[i] = 0.2f + 0.8f * random.nextFloat();
            }
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public AudioWaveFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#1976D2"));
    }

    public void init() {
        released = false;
        running = false;
        removeCallbacks(frame);
        for (int i = 0; i < BARS; i++) {
            levels[i] = 0.2f;
        }
        invalidate();
    }

    public void start() {
        // Guarding running keeps a second chain from being posted, which would redraw twice as
        // often.
        if (released || running) {
            return;
        }
        running = true;
        post(frame);
    }

    public void stop() {
        running = false;
        removeCallbacks(frame);
    }

    public void release() {
        stop();
        released = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bars take every other slot of width/48: at width 480 each bar is 10 px, and bar 0 spans
        // 5 to 15.
        float barWidth = getWidth() / (BARS * 2f);
        float middle = getHeight() / 2f;
        for (int i = 0; i < BARS; i++) {
            float half = middle * levels[i];
            float left = barWidth * (2 * i + 0.5f);
            canvas.drawRect(left, middle - half, left + barWidth, middle + half, paint);
        }
    }
}
