/*
 * Custom view that draws a ring showing finishedCount out of totalCount, with the fraction as text
 * in the middle, or a thin ring with only the finished count when totalCount is zero or less.
 * setCount stores the two counts, and onDraw reads them on each pass. onDraw fits a square
 * rectangle inset by half the thick border width, then takes either the progress ring and fraction
 * path or the empty ring and number path. The paints are built once in init, and the draw helpers
 * reset their style, width and color on every pass, so emptyPaint serves both the thin and the
 * thick ring.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ef.core.basecomponent.utils.KotlinUtils;
import com.ef.core.engage.R;

import java.util.Locale;

/**
 * Class to draw circle progress bars. If the drawing count is greater than
 * totalCount, it will fill the circle border with progress color.
 */

public class CircleProgressBar extends View {

    private static final int TRANSPARENT_BLACK = 0x00000000;
    private static final int TRANSPARENT_GRAY = 0x33ffffff;
    private static final int TRANSPARENT_BLACK30 = 0x55000000;
    private static final int TRANSPARENT_TEXT_GRAY = 0x99ffffff;
    private static final String NUMBER_SPLITTER = "/";

    /**
     * Sizes are resolved in dp or sp from R.bool.isTablet when the instance is created, for
     * example a 20 dp or 12 dp border. Field initializers run after the View constructor and
     * before init(), so init can already read numberTextSize and emptyNumberTextSize.
     */
    private float circleBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources()
            .getBoolean(R.bool.isTablet) ? 20 : 12, getResources().getDisplayMetrics());

    private float emptyBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources()
            .getBoolean(R.bool.isTablet) ? 3 : 1, getResources().getDisplayMetrics());

    private float numberTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, getResources()
            .getBoolean(R.bool.isTablet) ? 30 : 24, getResources().getDisplayMetrics());

    private float emptyNumberTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, getResources()
            .getBoolean(R.bool.isTablet) ? 35 : 30, getResources().getDisplayMetrics());

    private RectF mRectF;
    private Paint emptyPaint, strokePaint, shadowPaint;
    private TextPaint numberPaint, emptyNumberPaint;

    /**
     * Until setCount is called the view behaves as 0 of 1, so onDraw takes the progress branch and
     * shows 0/1.
     */
    private int finishedCount = 0;
    private int totalCount = 1;

    public CircleProgressBar(Context context) {
        super(context);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Draws a full 360-degree thin ring that starts at 12 o'clock (-90 degrees) with the
     * emptyBorderWidth stroke, using the mRectF that onDraw has just set.
     */
    private void drawEmptyBar(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        emptyPaint.setStyle(Style.STROKE);
        emptyPaint.setAntiAlias(true);
        emptyPaint.setColor(TRANSPARENT_GRAY);
        emptyPaint.setStrokeCap(Paint.Cap.ROUND);
        emptyPaint.setStrokeWidth(emptyBorderWidth);

        canvas.drawArc(mRectF, -90, 360, false, emptyPaint);
    }

    private void drawFractionNumbers(Canvas canvas) {
        String number = String.valueOf(finishedCount);
        String total = String.valueOf(totalCount);
        // Both strings are measured with the same bold paint, and their widths drive the
        // horizontal offsets below.
        float textLength = numberPaint.measureText(number);
        float totalLength = numberPaint.measureText(total);

        if (finishedCount > 0) {
            numberPaint.setColor(getResources().getColor(R.color.green_light));
        } else {
            numberPaint.setColor(TRANSPARENT_TEXT_GRAY);
        }

        // Each drawText call centers its text across the full canvas width, so x only shifts it
        // from center. The finished count moves left by 0.5 or 0.9 of its own width, the slash
        // stays near center and the total moves right. The wide layout applies when the finished
        // count's text is at least 1.5 times as wide as the total's, as for 12 of 5; for 3 of 5 or
        // 12 of 20 the 0.9 factors are used.
        float multiplier = isFinishedCountTwoDigitals(textLength, totalLength) ? 0.5f : 0.9f;
        drawText(number, numberPaint, canvas, -textLength * multiplier, getHeight() / 2.5f);

        // The slash and the total are always gray; only the finished count turns green, and only
        // once it is above zero.
        numberPaint.setColor(TRANSPARENT_TEXT_GRAY);
        float splitLength = isFinishedCountTwoDigitals(textLength, totalLength) ? numberPaint.measureText(
                NUMBER_SPLITTER) * 0.5f : 0f;
        drawText(NUMBER_SPLITTER, numberPaint, canvas, splitLength, getHeight() / 2.5f);

        float totalMultipier = isFinishedCountTwoDigitals(textLength, totalLength) ? 1.2f : 0.9f;
        drawText(total, numberPaint, canvas, totalLength * totalMultipier, getHeight() / 2.5f);
    }

    // Shows only the finished count, not x/y
    private void drawNumbers(Canvas canvas) {
        if (finishedCount > 0) {
            emptyNumberPaint.setColor(getResources().getColor(R.color.green_light));
        } else {
            emptyNumberPaint.setColor(TRANSPARENT_TEXT_GRAY);
        }

        drawText(String.valueOf(finishedCount), emptyNumberPaint, canvas, 0, getHeight() / 2.8f);
    }

    /**
     * Draws the thick gray track, then the green progress arc, then a piece over the arc's start.
     * While progress is partial this is a 10-degree square-ended segment; once complete it is a
     * shadow and a 5-degree green segment.
     */
    private void drawProgressBar(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        emptyPaint.setStyle(Style.STROKE);
        emptyPaint.setAntiAlias(true);
        emptyPaint.setColor(TRANSPARENT_GRAY);
        emptyPaint.setStrokeCap(Paint.Cap.ROUND);
        emptyPaint.setStrokeWidth(circleBorderWidth);

        strokePaint.setStyle(Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(getResources().getColor(R.color.green_light));
        strokePaint.setStrokeWidth(circleBorderWidth);

        shadowPaint.setStyle(Style.STROKE);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStrokeCap(Paint.Cap.ROUND);
        shadowPaint.setStrokeWidth(circleBorderWidth);
        int[] colors = new int[] {TRANSPARENT_BLACK30, TRANSPARENT_BLACK};
        // Sweep gradient positions are fractions of a turn measured clockwise from 3 o'clock. So
        // 0.77 and 0.82 land near 277 and 295 degrees, which is about -83 to -65, and the fade
        // from the first color to the second falls across the shadow arc drawn from -80.
        SweepGradient sweepGradient = new SweepGradient(getMeasuredWidth() / 2, getMeasuredHeight() / 2, colors,
                new float[] {0.77f, 0.82f});
        shadowPaint.setShader(sweepGradient);

        canvas.drawArc(mRectF, -90, 360, false, emptyPaint);

        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // The progress arc starts 5 degrees past 12 o'clock, at -85. getProgressRatio caps at 1,
        // so 3 of 4 sweeps 270 degrees and 5 of 4 sweeps the full 360.
        canvas.drawArc(mRectF, -85, getProgressRatio(finishedCount, totalCount) * 360, false, strokePaint);

        // With nothing finished, no piece is drawn over the start of the zero-length arc.
        if (finishedCount == 0) {
            return;
        }

        if (finishedCount < totalCount) {
            // With a BUTT cap, the segment from -95 to -85 ends flat. strokePaint keeps this cap
            // until the progress arc sets it back to ROUND on the next pass.
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            canvas.drawArc(mRectF, -95, 10, false, strokePaint);
        } else {
            // Complete case: the shadow covers -80 to -65 on top of the full green ring, and a
            // round-capped green segment from -85 to -80 is then drawn over the shadow's start.
            canvas.drawArc(mRectF, -80, 15, false, shadowPaint);
            strokePaint.setColor(getResources().getColor(R.color.green_light));
            canvas.drawArc(mRectF, -85, 5, false, strokePaint);
        }
    }

    /**
     * Lays the text out centered in a box as wide as the canvas, then draws it with the canvas
     * translated by (x, y). save and restore undo the translation so that later draws start at the
     * origin again. A new StaticLayout is built on every call.
     */
    private void drawText(String text, TextPaint textPaint, Canvas canvas, float x, float y) {
        StaticLayout myTextLayout = new StaticLayout(text, textPaint, canvas.getWidth(), Layout.Alignment.ALIGN_CENTER,
                1.0f, 0.0f, false);
        canvas.save();
        canvas.translate(x, y);
        myTextLayout.draw(canvas);
        canvas.restore();
    }

    private void init() {
        mRectF = new RectF();
        emptyPaint = new Paint();
        strokePaint = new Paint();
        shadowPaint = new Paint();
        numberPaint = new TextPaint();
        emptyNumberPaint = new TextPaint();

        numberPaint.setAntiAlias(true);
        numberPaint.setTextSize(numberTextSize);
        numberPaint.setTypeface(Typeface.DEFAULT_BOLD);
        numberPaint.setColor(TRANSPARENT_TEXT_GRAY);

        emptyNumberPaint.setAntiAlias(true);
        emptyNumberPaint.setTextSize(emptyNumberTextSize);
        emptyNumberPaint.setTypeface(Typeface.DEFAULT_BOLD);
        emptyNumberPaint.setColor(TRANSPARENT_TEXT_GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // A non-square view is drawn in the top-left square of its smaller side; for example,
        // 200x120 gives a 120x120 circle.
        if (viewWidth != viewHeight) {
            int min = Math.min(viewWidth, viewHeight);
            viewWidth = min;
            viewHeight = min;
        }

        // Insetting by half the stroke keeps a stroke centered on the path inside the square. With
        // a 12 px border and a 120 px square, the rectangle runs from 6 to 114.
        mRectF.left = circleBorderWidth / 2;
        mRectF.top = circleBorderWidth / 2;
        mRectF.right = viewWidth - circleBorderWidth / 2;
        mRectF.bottom = viewHeight - circleBorderWidth / 2;

        // A totalCount of zero or below takes the count-only layout.
        if (totalCount > 0) {
            drawProgressBar(canvas);
            drawFractionNumbers(canvas);
        } else {
            drawEmptyBar(canvas);
            drawNumbers(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the size in each spec whatever its mode, so under wrap_content the view takes the
        // full size its parent allows.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Stores the counts without requesting a redraw, so they appear on the next onDraw. When
     * KotlinUtils.isDebugBuildOnEmulator() is true, the content description is set to the pair,
     * for example "3/4".
     */
    public void setCount(final int finishedCount, final int totalCount) {
        if (KotlinUtils.isDebugBuildOnEmulator()) {
            setContentDescription(String.format(Locale.ENGLISH, "%d/%d", finishedCount, totalCount));
        }

        this.totalCount = totalCount;
        this.finishedCount = finishedCount;
    }

    /**
     * Returns 1 whenever finishedCount reaches or passes totalCount, so the arc never sweeps more
     * than 360 degrees. Otherwise it uses float division; for example, 1 of 3 gives about 0.333.
     */
    private float getProgressRatio(int finishedCount, int totalCount) {
        if (finishedCount >= totalCount) {
            return 1;
        }
        return finishedCount / (float)totalCount;
    }

    /**
     * Compares the rendered text widths rather than counting digits.
     */
    private boolean isFinishedCountTwoDigitals(float textLength, float totalLength) {
        return textLength >= 1.5 * totalLength;
    }
}
