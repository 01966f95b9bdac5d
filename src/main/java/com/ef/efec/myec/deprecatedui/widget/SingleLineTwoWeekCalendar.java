/*
 * Draws a single row of date cells and handles taps on them. Each cell shows the day of month with
 * a weekday label beneath it, and today's date is drawn in the highlight colour. The dates and
 * weekDays lists are parallel: drawCalendar reads both at each index up to dates.size(), so
 * weekDays needs at least as many entries as dates. A tap maps its x position to a cell index,
 * stores it as focusIndex and reports it to the listener, and onDraw then draws an indicator bar
 * under that cell. showFocus moves the indicator from code without calling the listener.
 */
package com.ef.efec.myec.deprecatedui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ef.efec.myec.R;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.utils.DisplayUtil;
import com.ef.efec.myec.utils.LogCat;

import java.util.Date;
import java.util.List;

public class SingleLineTwoWeekCalendar extends View {

    private static final String TAG = SingleLineTwoWeekCalendar.class.getSimpleName();

    /**
     * Date at index i is drawn in cell i; setDateList also changes the measured width.
     */
    private List<Date> dates;
    private List<String> weekDays;
    private float touchDownX = 0;
    private float touchDownY = (float) 0;
    /**
     * Cell that gets the indicator bar; set by a tap or by showFocus.
     */
    private int focusIndex = 0;

    private float padding;
    /**
     * Width used to size cells, which are always totalWidth / 7 wide however many dates there are.
     */
    private float totalWidth;//The whole calendar's width

    private int bkgColor = Color.parseColor("#22323F");
    private int normalColor = Color.WHITE;
    private int highlightColor = Color.parseColor("#3498DB");
    private int indicatorBarHeight;

    /**
     * Longpress detection
     */
    private final long longPressDuration = 1000;
    /**
     * Counts ACTION_MOVE events, not milliseconds: it is decremented once per move event, and the
     * press counts as long once it reaches 0.
     */
    private long longPressCountdown = 1000;
    private boolean longPressed = false;


    /**
     * Stays false until the first tap or showFocus call, so no indicator is drawn before then.
     */
    private boolean showIndicator = false;

    private OnCalendarClickListener clickListener;
    private float dayTextSize = DisplayUtil.applyDimensionSP(13);
    private float weekTextSize = DisplayUtil.applyDimensionSP(8);
    private float dayStrokeWidth = DisplayUtil.applyDimensionDP(2);
    private float weekStrokeWidth = DisplayUtil.applyDimensionDP(2);

    public interface OnCalendarClickListener {
        void onDateCellClicked(int position, Date date);
    }

    public SingleLineTwoWeekCalendar(Context context) {
        this(context, null);
    }

    public SingleLineTwoWeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);

        padding = DisplayUtil.applyDimensionDP(16);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Integer arithmetic before the float conversion, e.g. 1080 px gives 16200 / 14 = 1157, so
        // each cell is about 165.3 px and seven cells run slightly wider than the screen.
        totalWidth = (metrics.widthPixels * 15) / 14;

        // Without attrs, the colours keep their field defaults and indicatorBarHeight its default 0.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SingleLineTwoWeekCalendar);
            bkgColor = ta.getColor(R.styleable.SingleLineTwoWeekCalendar_slc_bkg_color, Color.parseColor("#22323F"));
            normalColor = ta.getColor(R.styleable.SingleLineTwoWeekCalendar_slc_normal_color, Color.WHITE);
            highlightColor = ta.getColor(R.styleable.SingleLineTwoWeekCalendar_slc_highlight_color, Color.parseColor("#3498DB"));
            float newDayTextSize = ta.getDimension(R.styleable.SingleLineTwoWeekCalendar_slc_day_text_size, 0);
            float newWeekTextSize = ta.getDimension(R.styleable.SingleLineTwoWeekCalendar_slc_week_text_size, 0);
            indicatorBarHeight = ta.getDimensionPixelSize(R.styleable.SingleLineTwoWeekCalendar_slc_indicator_bar_height, 0);
            // A size of 0 or less from the attributes means not set, so the sp defaults stay.
            if (newDayTextSize > 0) dayTextSize = newDayTextSize;
            if (newWeekTextSize > 0) weekTextSize = newWeekTextSize;
            ta.recycle();
        }
    }

    /**
     * Floors x over the cell width, e.g. x = 400 with 165.3 px cells gives index 2 and centre 82.6
     * + 2 * 165.3 ≈ 413.2; the index is not clamped, so callers must check it against the list
     * size.
     */
    private int getCellIndex(float touchX, float touchY, PointF center) {
        float cellWidth = totalWidth / 7;
        int index = (int) Math.floor(touchX / cellWidth);
        float centerX = cellWidth / 2 + index * cellWidth;
        if (center != null) center.set(centerX, 0);
        return index;
    }

    /**
     * Creates the paints on each draw, then draws the background, the indicator and the text for
     * each date.
     */
    private void drawCalendar(Canvas canvas) {
        // Draw background
        Paint paintBkg = new Paint();
        paintBkg.setColor(bkgColor);
        // Alpha is set after the colour, so the background rectangle is drawn with alpha 0.
        paintBkg.setAlpha(0);
        paintBkg.setStrokeWidth(2);
        // Draw text: date of month
        Paint paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setColor(normalColor);
        paintText.setFakeBoldText(true);
        paintText.setTextSize(dayTextSize);
        paintText.setStrokeWidth(dayStrokeWidth);
        // Draw text: day of week
        Paint paintWeek = new Paint();
        paintWeek.setAntiAlias(true);
        paintWeek.setColor(normalColor);
        paintWeek.setFakeBoldText(true);
        paintWeek.setTextSize(weekTextSize);
        paintWeek.setStrokeWidth(weekStrokeWidth);
        // Highlight text: date of month
        Paint paintHighLightText = new Paint();
        paintHighLightText.setAntiAlias(true);
        paintHighLightText.setColor(highlightColor);
        paintHighLightText.setFakeBoldText(true);
        paintHighLightText.setTextSize(dayTextSize);
        paintHighLightText.setStrokeWidth(dayStrokeWidth);
        // Highlight text: day of week
        Paint paintHighLightWeek = new Paint();
        paintHighLightWeek.setAntiAlias(true);
        paintHighLightWeek.setColor(highlightColor);
        paintHighLightWeek.setFakeBoldText(true);
        paintHighLightWeek.setTextSize(weekTextSize);
        paintHighLightWeek.setStrokeWidth(weekStrokeWidth);
        // Draw line
        Paint paintLine = new Paint();
        paintLine.setAntiAlias(true);
        paintLine.setColor(normalColor);
        paintLine.setStrokeWidth(1);
        // Draw line: red
        Paint paintLineRed = new Paint();
        paintLineRed.setAntiAlias(true);
        paintLineRed.setColor(highlightColor);
        paintLineRed.setTextSize(20);
        paintLineRed.setStrokeWidth(1);

        float cellWidth = totalWidth / 7;
        float cellH = (float) this.getHeight();

        canvas.drawRect(0, 0, this.getMeasuredWidth(), cellH, paintBkg);

        // The indicator is drawn before the text, so labels paint over the bar.
        if (dates != null && dates.size() > 0) {
            if (showIndicator) drawIndicator(canvas, focusIndex, paintLineRed);
        }

        // Text
        for (int i = 0; i < dates.size(); i++) {

            String strDay = DateUtil.getDay(dates.get(i));
            float lenDay = paintHighLightText.measureText(strDay);
            String strWeek = weekDays.get(i);
            float lenWeek = paintHighLightWeek.measureText(strWeek);

            // Today's cell uses the highlight paints; the day and week text keep the same
            // positions in both branches.
            if (DateUtil.isCurrentDate(dates.get(i))) {
                float centerX = i * cellWidth + cellWidth / 2;
                // Text is centred horizontally by subtracting half its measured width; the day
                // baseline sits at 7/14 of the height and the weekday at 10/14, e.g. 50 and about
                // 71.4 px for a 100 px tall view.
                canvas.drawText(
                        strDay,
                        centerX - lenDay / 2,
                        cellH * 7 / 14,
                        paintHighLightText);
                canvas.drawText(
                        strWeek,
                        centerX - lenWeek / 2,
                        cellH * 10 / 14,
                        paintHighLightWeek);
            } else {
                float centerX = i * cellWidth + cellWidth / 2;
                canvas.drawText(
                        strDay,
                        centerX - lenDay / 2,
                        cellH * 7 / 14,
                        paintText);
                canvas.drawText(
                        strWeek,
                        centerX - lenWeek / 2,
                        cellH * 10 / 14,
                        paintWeek);
            }
        }
    }


    /**
     * Fills a bar at the bottom of the cell at index that spans 70% of the cell width.
     */
    private void drawIndicator(
            Canvas canvas,
            int index,
            Paint paint) {
        float cellWidth = totalWidth / 7;
        float cellHeight = (float) this.getHeight();


        // A configured bar height is measured up from the bottom; with none, the bar covers the
        // bottom 10%, e.g. top 90 for a 100 px view.
        float barTop = indicatorBarHeight != 0 ? cellHeight - indicatorBarHeight : 0.9F * cellHeight;
        float centerX = index * cellWidth + cellWidth / 2;
        // Half-width, so the bar spans centre ± 0.35 cells.
        float barWidth = 0.7F * cellWidth / 2;


        canvas.drawRect(centerX - barWidth, barTop, centerX + barWidth, cellHeight, paint);
    }


    /**
     * EXACTLY uses the parent's size. Otherwise the width is one cell per date, capped by an
     * AT_MOST limit. For example, totalWidth 1157 gives (int) 1157 / 7 = 165, times 14 dates is
     * 2310, and an AT_MOST limit of 1080 yields 1080.
     */
    private int measureWidth(int widthMeasureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // With no dates yet, it falls back to the spec size.
            if (dates != null) {
                result = (int) totalWidth / 7 * dates.size();
            } else {
                result = specSize;
            }
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        LogCat.e(TAG + "_measureWidth", "result = " + result);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCalendar(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only the width is computed; the height value is passed through unchanged.
        widthMeasureSpec = measureWidth(widthMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Every action returns true, so the view keeps receiving the MOVE and UP events of a
        // gesture after its DOWN.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                LogCat.e("Calendar_TouchEvent", "ACTION_DOWN");
                longPressed = false;
                longPressCountdown = longPressDuration;
                break;
            case MotionEvent.ACTION_MOVE:
                LogCat.e("Calendar_TouchEvent", "ACTION_MOVE");
                // Stops at 0, so long pressed is set on the thousandth move event and stays set
                // until the finger lifts.
                if (longPressCountdown > 0) {
                    longPressCountdown--;
                }
                if (longPressCountdown == 0) {
                    longPressed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                LogCat.e("Calendar_TouchEvent", "ACTION_UP");
                // The indicator is turned on by any release, even one outside the bounds checked
                // below.
                showIndicator = true;
                if (event.getY() > 0
                        && event.getY() < this.getBottom()
                        && event.getX() > this.getLeft()
                        && event.getX() < this.getRight()) {
                    // If one finger operation
                    if (event.getPointerCount() == 1) {
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        // The y coordinate does not affect the index, which comes only from x.
                        focusIndex = getCellIndex(touchDownX, touchDownY, null);
                        // Fires the listener only when the index maps to an existing date and the
                        // gesture was not a long press; the cell is redrawn only in that case.
                        if (clickListener != null && dates != null && dates.size() > 0) {
                            // Not a long press, handle the click
                            if (!longPressed && focusIndex < dates.size()) {
                                clickListener.onDateCellClicked(focusIndex, dates.get(focusIndex));
                                invalidate();
                            }
                        }
                    }
                }
                // Reset
                longPressed = false;
                // Resets the long-press state on release so the next gesture starts over.
                longPressCountdown = longPressDuration;
                break;
        }
        return true;
    }

    /**
     * A null list fails here because its size is logged; setting a list triggers a new measurement
     * so that the width can follow the number of dates.
     */
    public void setDateList(List<Date> datas) {
        this.dates = datas;
        LogCat.e(TAG + "_setDateList", "listDate.size = " + dates.size());
        this.measure(this.getMeasuredWidth(), this.getMeasuredHeight());
    }

    public void setOnCalendarClickListener(OnCalendarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Must be set before drawing and hold a label for every date, since each drawn cell reads
     * weekDays at its index.
     */
    public void setWeekDaysList(List<String> weekDays) {
        this.weekDays = weekDays;
    }

    /**
     * Moves the indicator to index and redraws without calling the click listener; index is not
     * checked against the date list.
     */
    public void showFocus(int index) {
        showIndicator = true;
        focusIndex = index;
        invalidate();
    }


}
