// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting, not served): the radar chart members
// the app uses; the chart draws its web and the filled data polygon on a plain View.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

/**
 * The stub draws only the web and the data polygons. MPAndroidChart also draws labels, values, the
 * legend and the description, and lets the user rotate the chart by touch. Here the axis, legend,
 * description and rotation settings are only stored.
 */
public class RadarChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RadarData data;
    private boolean rotationEnabled = true;
    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private int webAlpha = 150;
    private float phase = 1f;

    public RadarChart(Context context) {
        this(context, null);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webPaint.setStyle(Paint.Style.STROKE);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setWebLineWidth(float width) {
        this.webLineWidth = width;
    }

    public void setWebLineWidthInner(float width) {
        this.webLineWidthInner = width;
    }

    public void setWebColor(int color) {
        this.webColor = color;
    }

    public void setWebColorInner(int color) {
        this.webColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        this.webAlpha = alpha;
    }

    public void setData(RadarData data) {
        this.data = data;
    }

    public RadarData getData() {
        return data;
    }

    /** Grows the data from the centre over the longer of the two durations. */
    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.setInterpolator(easing);
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int spokes = data == null ? 0 : data.getMaxEntryCount();
        if (spokes < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        // With no axis minimum or maximum set, this stub falls back to 0 and 1. The library
        // derives the range from the data.
        float min = Float.isNaN(yAxis.getAxisMinimum()) ? 0f : yAxis.getAxisMinimum();
        float max = Float.isNaN(yAxis.getAxisMaximum()) ? 1f : yAxis.getAxisMaximum();
        float range = max - min == 0 ? 1f : max - min;
        double step = 2 * Math.PI / spokes;

        webPaint.setColor(webColor);
        webPaint.setAlpha(webAlpha);
        webPaint.setStrokeWidth(webLineWidth);
        for (int i = 0; i < spokes; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, step * i), y(cy, radius, step * i), webPaint);
        }
        webPaint.setColor(webColorInner);
        webPaint.setAlpha(webAlpha);
        webPaint.setStrokeWidth(webLineWidthInner);
        int rings = Math.max(1, yAxis.getLabelCount() - 1);
        for (int ring = 1; ring <= rings; ring++) {
            float r = radius * ring / rings;
            for (int i = 0; i < spokes; i++) {
                canvas.drawLine(x(cx, r, step * i), y(cy, r, step * i),
                        x(cx, r, step * (i + 1)), y(cy, r, step * (i + 1)), webPaint);
            }
        }
        for (IRadarDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                float value = (set.getEntryForIndex(i).getValue() - min) / range;
                float r = radius * Math.max(0f, Math.min(1f, value)) * phase;
                if (i == 0) {
                    path.moveTo(x(cx, r, step * i), y(cy, r, step * i));
                } else {
                    path.lineTo(x(cx, r, step * i), y(cy, r, step * i));
                }
            }
            path.close();
            if (set.isDrawFilledEnabled()) {
                dataPaint.setStyle(Paint.Style.FILL);
                dataPaint.setColor(set.getFillColor());
                dataPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, dataPaint);
            }
            dataPaint.setStyle(Paint.Style.STROKE);
            dataPaint.setColor(set.getColor());
            dataPaint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, dataPaint);
        }
    }

    private static float x(float cx, float r, double angle) {
        return (float) (cx + r * Math.sin(angle));
    }

    private static float y(float cy, float r, double angle) {
        return (float) (cy - r * Math.cos(angle));
    }
}
