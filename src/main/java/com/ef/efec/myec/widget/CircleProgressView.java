/*
 * Draws a progress ring. A light grey full circle is drawn first, then a blue arc on top of it
 * that starts at the top and sweeps clockwise in proportion to progress over max. Each setter
 * stores its value and calls invalidate, so the next onDraw repaints the ring.
 */
package com.ef.efec.myec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0..max).
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Clamps the value into 0..max: with max 100, a call with 150 stores 100 and a call with
        // -5 stores 0. A later setMax does not re-clamp the stored progress.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, but at least 2 px. The oval is inset by one
        // stroke width on every side, so a 200x150 view gets stroke 15 and oval (15,15,185,135).
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#1976D2"));
        // An angle of -90 is the top of the ring. The max == 0 guard avoids a division by zero,
        // and progress 25 of 100 sweeps 90 degrees.
        canvas.drawArc(oval, -90, max == 0 ? 0 : 360f * progress / max, false, paint);
    }
}
