/*
 * Draws a circular progress ring made of one or three arcs, with a "current/total" count near the
 * bottom and a centred, wrapped name a third of the way down. Stroke and text sizes are chosen by
 * the isTablet resource and converted from dp/sp to pixels. setCount and setName only store values
 * and do not request a redraw, so new values appear on the next draw. Drawing uses a square whose
 * side is the smaller of width and height.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ef.core.engage.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SegmentedCircleBar extends View {
    /**
     * Field initialisers run after the View constructor, so getResources is already usable; this
     * gives 12 dp on tablets and 8 dp otherwise, in pixels.
     */
    private float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getBoolean(R.bool.isTablet) ? 12 : 8, getResources().getDisplayMetrics());
    private RectF arcBounds;
    private Paint arcPaint;
    private StaticLayout nameLayout;
    private TextPaint textPaint;
    private float nameTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, getResources().getBoolean(R.bool.isTablet) ? 18 : 12, getResources().getDisplayMetrics());
    private Paint countPaint;
    private float countTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, getResources().getBoolean(R.bool.isTablet) ? 18 : 13, getResources().getDisplayMetrics());
    private int currentCount = 0;
    /**
     * With a default total of 1, a view that never gets setCount draws the single gray arc and
     * "0/1".
     */
    private int totalCount = 1;
    private String name = "";
    /**
     * Start angles in degrees of the three 74-degree segments, used only when totalCount is 3.
     */
    private List<Integer> arcStartAngles = Arrays.asList(143, 233, -38);

    public SegmentedCircleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public SegmentedCircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SegmentedCircleBar(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        arcBounds = new RectF();

        arcPaint = new Paint();

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(nameTextSize);
        textPaint.setColor(Color.BLACK);

        countPaint = new Paint();
        countPaint.setAntiAlias(true);
        countPaint.setTextSize(countTextSize);
        countPaint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (width != height) {
            width = Math.min(width, height);
            height = width;
        }

        // Insetting by half the stroke width keeps the full stroke inside the square.
        arcBounds.left = strokeWidth / 2;
        arcBounds.top = strokeWidth / 2;
        arcBounds.right = width - strokeWidth / 2;
        arcBounds.bottom = height - strokeWidth / 2;

        canvas.drawColor(Color.TRANSPARENT);

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(getResources().getColor(R.color.green_light));
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(strokeWidth);

        // Totals other than 1 and 3 draw no arc, only the text; a single segment sweeps 254
        // degrees from 143 and is gray only while currentCount is 0.
        if (totalCount == 1) {
            if (currentCount == 0) {
                arcPaint.setColor(getResources().getColor(R.color.trans_gray));
            }
            canvas.drawArc(arcBounds, 143, 254, false, arcPaint);
        } else if (totalCount == 3) {
            // The colour turns gray at index currentCount and stays gray for the rest, so only
            // earlier segments are green; with current 1, segment 0 is green and 1 and 2 are gray,
            // while current 3 leaves all green. The arcs cover 143 to 217, 233 to 307 and -38 to
            // 36 degrees.
            for (int i = 0; i < arcStartAngles.size(); i++) {
                if (currentCount == i) {
                    arcPaint.setColor(getResources().getColor(R.color.trans_gray));
                }
                canvas.drawArc(arcBounds, arcStartAngles.get(i), 74, false, arcPaint);
            }
        }

        String curCountStr = String.format(Locale.getDefault(), "%d/%d", currentCount, totalCount);
        float curCountWidth = countPaint.measureText(curCountStr);
        // Line height of the count font plus 2 px; the baseline sits that far above the bottom of
        // the square.
        int countHeight = (int) (Math.ceil(countPaint.getFontMetrics().descent - countPaint.getFontMetrics().ascent) + 2);

        canvas.drawText(curCountStr, width / 2 - curCountWidth / 2, height - countHeight, countPaint);

        // The name layout is built on the first draw using the full canvas width, and rebuilt
        // after setName or when that width changes.
        if (nameLayout == null || nameLayout.getWidth() != canvas.getWidth()) {
            nameLayout = new StaticLayout(name, textPaint, canvas.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        }

        canvas.save();
        // The name layout is as wide as the canvas and centres each line itself, so only a
        // vertical shift is needed.
        canvas.translate(0, height / 3);
        nameLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes in any measure mode, so the view fills whatever space it is
        // offered.
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    public void setCount(int current, int total) {
        totalCount = total;
        currentCount = current;
    }

    public void setName(String n) {
        name = n;
        nameLayout = null;
    }
}
