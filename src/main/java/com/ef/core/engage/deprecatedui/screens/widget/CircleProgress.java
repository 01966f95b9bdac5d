package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download indicator of a unit: a ring whose arc shows the progress in percent. The ring's
 * color tells the loading state apart: grey before the download, blue while it runs, green when
 * complete and orange when it has to be started again.
 */
public class CircleProgress extends View {

    public enum LoadingStatue {
        NOT_STARTED,
        ONGOING,
        COMPLETE,
        TO_BE_REFRESHED
    }

    private static final int TRACK_COLOR = 0xFFDDDDDD;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private LoadingStatue status = LoadingStatue.NOT_STARTED;
    private int progress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(TRACK_COLOR);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Sets the state and the progress (0 to 100; other values are clamped) and redraws.
     */
    public void setProgressInfo(LoadingStatue status, int progress) {
        this.status = status;
        setProgress(progress);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public LoadingStatue getStatus() {
        return status;
    }

    private int colorOf(LoadingStatue status) {
        switch (status) {
            case ONGOING:
                return Color.rgb(0x1E, 0x88, 0xE5);
            case COMPLETE:
                return Color.rgb(0x43, 0xA0, 0x47);
            case TO_BE_REFRESHED:
                return Color.rgb(0xFB, 0x8C, 0x00);
            default:
                return Color.GRAY;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, size - inset, size - inset);
        canvas.drawOval(bounds, trackPaint);
        progressPaint.setColor(colorOf(status));
        // NOT_STARTED draws a full grey ring, so a unit not yet downloaded still shows its button.
        float sweep = status == LoadingStatue.NOT_STARTED ? 360f : 360f * progress / 100f;
        canvas.drawArc(bounds, -90f, sweep, false, progressPaint);
    }
}
