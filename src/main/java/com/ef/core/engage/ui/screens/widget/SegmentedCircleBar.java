/*
 * Draws a ring of one or three arcs showing finished items against the total, with a count such as
 * 1/3 near the bottom and a name in the middle. Arcs are green up to the finished count and gray
 * after it, and they are drawn inside the largest square that fits the view. setCount and setName
 * only store values for the next onDraw. setName also drops the cached text layout so that it is
 * rebuilt with the new name.
 */
package com.ef.core.engage.ui.screens.widget;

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

    private Paint strokePaint;
    /**
     * The border and text sizes are fixed at construction, using larger values when the isTablet
     * resource is true, and are converted from dp or sp to pixels with the current display
     * metrics.
     */
    private float circleBorderWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            getResources().getBoolean(R.bool.isTablet) ? 12 : 8,
            getResources().getDisplayMetrics());

    private TextPaint namePaint;
    private float nameTextSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            getResources().getBoolean(R.bool.isTablet) ? 18 : 12,
            getResources().getDisplayMetrics());
    private Paint numberPaint;

    private float numberTextSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            getResources().getBoolean(R.bool.isTablet) ? 18 : 13,
            getResources().getDisplayMetrics());

    private int finishedCount = 0;
    private int totalCount = 1;
    private String name = "";

    private RectF mRectF;
    private StaticLayout textLayout;

    /**
     * These are start angles in degrees, measured clockwise from the right-hand side. Each segment
     * sweeps 74 degrees, so the three cover 143 to 217, 233 to 307 and -38 to 36. That leaves 16
     * and 15 degree gaps between them and an opening at the bottom.
     */
    private List<Integer> startAngles = Arrays.asList(143, 233, -38);

    public SegmentedCircleBar(Context context) {
        super(context);
        init();
    }

    public SegmentedCircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SegmentedCircleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRectF = new RectF();
        strokePaint = new Paint();

        namePaint = new TextPaint();
        namePaint.setAntiAlias(true);
        namePaint.setTextSize(nameTextSize);
        namePaint.setColor(Color.BLACK);

        numberPaint = new Paint();
        numberPaint.setAntiAlias(true);
        numberPaint.setTextSize(numberTextSize);
        numberPaint.setColor(Color.GRAY);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewDiameter = getWidth();
        int viewHeight = getHeight();

        // A non-square view is treated as a square of its shorter side, anchored at the top left,
        // so a 300 by 200 view draws within a 200 by 200 area.
        if (viewDiameter != viewHeight) {
            viewDiameter = Math.min(viewDiameter, viewHeight);
            viewHeight = viewDiameter;
        }

        mRectF.left = circleBorderWidth / 2;
        mRectF.top = circleBorderWidth / 2;
        mRectF.right = viewDiameter - circleBorderWidth / 2;
        mRectF.bottom = viewHeight - circleBorderWidth / 2;

        canvas.drawColor(Color.TRANSPARENT);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(getResources().getColor(R.color.green_light));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(circleBorderWidth);

        // Only totals of 1 and 3 draw arcs; any other total draws just the count and the name.
        if (totalCount == 1) {
            if (finishedCount == 0) {
                strokePaint.setColor(getResources().getColor(R.color.trans_gray));
            }
            canvas.drawArc(mRectF, 143, 254, false, strokePaint);

        } else if (totalCount == 3) {
            // With finishedCount 1, segment 0 stays green and the paint turns gray at i 1, so
            // segments 1 and 2 are both gray. A finishedCount of 3 or more leaves all three
            // segments green.
            for (int i = 0; i < startAngles.size(); i++) {
                // segments from the first unfinished one on are drawn in gray
                if (finishedCount == i) {
                    strokePaint.setColor(getResources().getColor(R.color.trans_gray));
                }
                canvas.drawArc(mRectF, startAngles.get(i), 74, false, strokePaint);
            }
        }

        //Draw finished number/total number
        String measureString = String.format(Locale.getDefault(), "%d/%d", finishedCount, totalCount);
        float width = numberPaint.measureText(measureString);

        // The count's baseline sits one text line plus 2 px above the bottom, which keeps its
        // descent clear of the edge.
        int shiftedY = (int) (Math.ceil(numberPaint.getFontMetrics().descent - numberPaint.getFontMetrics().ascent) + 2);

        canvas.drawText(measureString, (viewDiameter / 2) - width / 2,
                viewHeight - shiftedY,
                numberPaint);

        //Draw instruction name
        if (textLayout == null || textLayout.getWidth() != canvas.getWidth()) {
            textLayout = new StaticLayout(name, namePaint, canvas.getWidth(),
                    Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        }
        canvas.save();

        canvas.translate(0, viewHeight / 3);
        textLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    public void setCount(int finished, int total) {
        totalCount = total;
        finishedCount = finished;
    }

    public void setName(String exerciseName) {
        name = exerciseName;
        textLayout = null;
    }
}
