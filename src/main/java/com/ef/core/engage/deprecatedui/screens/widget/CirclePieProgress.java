/*
 * Draws a DonutProgress as a filled pie: each frame paints a progress wedge and a remaining wedge
 * in colors read from the CirclePieProgress styleable, then lets DonutProgress draw its own
 * content on top. Together the wedges cover the full circle, inset by the wider of the two stroke
 * widths.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ef.core.engage.R;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.github.lzyzsd.circleprogress.Utils;

public class CirclePieProgress extends DonutProgress {

    /**
     * Read from styleable indices 0 and 1, defaulting to opaque black and opaque white; the
     * one-argument constructor leaves both at 0.
     */
    private int progressColor;
    private int remainingColor;
    private Paint progressPaint;
    private Paint remainingPaint;
    /**
     * Bounds reused across draws; the paints are rebuilt on every draw.
     */
    private RectF progressRect = new RectF();
    private RectF remainingRect = new RectF();

    public CirclePieProgress(Context context) {
        super(context);
    }

    public CirclePieProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CirclePieProgress);
        progressColor = typedArray.getColor(0, 0xFF000000);
        remainingColor = typedArray.getColor(1, 0xFFFFFFFF);
        typedArray.recycle();
    }

    public CirclePieProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CirclePieProgress);
        progressColor = typedArray.getColor(0, 0xFF000000);
        remainingColor = typedArray.getColor(1, 0xFFFFFFFF);
        typedArray.recycle();
    }

    /**
     * The angle the slices start at: 0 degrees (three o'clock), where DonutProgress starts its
     * finished arc.
     */
    public int getStartingDegree() {
        return 0;
    }

    /**
     * Fraction of max turned into degrees, e.g. progress 25 of max 100 gives 90.
     */
    private float getProgressAngle() {
        return (float) getProgress() / getMax() * 360f;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);  // set anti alias so it smooths
        progressPaint.setStrokeWidth(Utils.dp2px(getResources(), 0));

        remainingPaint = new Paint();
        remainingPaint.setColor(remainingColor);
        remainingPaint.setStyle(Paint.Style.FILL);
        remainingPaint.setAntiAlias(true);  // set anti alias so it smooths
        remainingPaint.setStrokeWidth(Utils.dp2px(getResources(), 0));

        // Inset by the wider stroke so both slices share one oval, smaller than the view by twice
        // that width in each direction.
        float stroke = Math.max(getFinishedStrokeWidth(), getUnfinishedStrokeWidth());
        progressRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(progressRect, getStartingDegree(), getProgressAngle(), true, progressPaint); // draw the progress slice

        remainingRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // The remaining wedge starts where the progress wedge ends and sweeps the rest; at 25%
        // that is from 90 degrees with a sweep of 270.
        canvas.drawArc(remainingRect, getStartingDegree() + getProgressAngle(), 360 - getProgressAngle(), true, remainingPaint); // draw the remaining slice

        // Called last, so whatever DonutProgress draws appears over the pie.
        super.onDraw(canvas);
    }
}
