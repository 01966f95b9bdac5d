/*
 * Draws a single row of day cells, each with a weekday label above a day number, and reports taps
 * on a cell to a listener. Callers supply parallel lists through setDateList and setWeekDaysList,
 * which drawing reads by the same index. A tap or showFocus moves focusIndex and sets
 * showIndicator. After that, onDraw paints a rounded highlight behind that cell and draws its day
 * number in white. Today's date uses the highlight color and other dates the normal color. Cell
 * width comes from the screen width, not the view's measured width.
 */
package com.ef.efec.myec.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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
    private float downX = 0.0F;// 点击时的x坐标
    private float downY = 0.0F;// 点击时的y坐标
    /**
     * Index of the cell the indicator is drawn behind; it is set by a tap in onTouchEvent or by
     * showFocus.
     */
    private int focusIndex = 0;// 选中的item index
    private List<Date> dates;
    private List<String> weekDays;
    private OnCalendarClickListener clickListener;
    private boolean showIndicator = false;
    /**
     * Set once a gesture has produced enough move events; while it is set, ACTION_UP skips the
     * click listener. ACTION_DOWN and ACTION_UP both clear it.
     */
    private boolean touchBlocked = false;
    private final long pressTimeout = 1000;
    /**
     * Counts down once per ACTION_MOVE event, not per millisecond, starting from pressTimeout; a
     * gesture with 1000 or more move events is therefore treated as a drag, not a tap.
     */
    private long pressCountdown = 1000;
    private float dayTextSize = DisplayUtil.applyDimensionSP(13);
    private float weekTextSize = DisplayUtil.applyDimensionSP(8);
    private float dayStrokeWidth = DisplayUtil.applyDimensionDP(2);
    private float weekStrokeWidth = DisplayUtil.applyDimensionDP(2);
    private float spacing = DisplayUtil.applyDimensionDP(16);
    Paint bkgPaint = new Paint();
    Paint dayNormalPaint = new Paint();
    Paint weekNormalPaint = new Paint();
    Paint dayHighlightPaint = new Paint();
    Paint weekHighlightPaint = new Paint();
    Paint linePaint = new Paint();
    Paint indicatorPaint = new Paint();
    private boolean drawBackground = false;
    /**
     * Index whose day number drawContent paints white. drawIndicator sets it to the focused index,
     * and drawContent resets it to -1 after using it. Because it starts at 0, the first cell is
     * white on the first draw even without an indicator.
     */
    private int pendingHighlight = 0;
    /**
     * Row width in pixels from which all cell positions derive: 15/14 of the screen width, so each
     * of the seven cells is 15/98 of the screen; a 1080 px screen gives 1157.14 px and cells of
     * about 165.3 px.
     */
    private float totalWidth;
    private int bkgColor = Color.parseColor("#22323F");
    private int normalColor = Color.parseColor("#82889e");
    private int highlightColor = Color.parseColor("#3498DB");
    private int indicatorHeight;
    /**
     * Read from a dimension resource as a float; it scales the indicator's side length in
     * drawIndicator.
     */
    private final float selectedRadiusRatio;

    public SingleLineTwoWeekCalendar(Context context) {
        this(context, null);
    }

    public SingleLineTwoWeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        final DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        windowManager.getDefaultDisplay().getMetrics(dm);
        this.totalWidth = 15f * dm.widthPixels / 14f;
        // Without attrs, as in the one-argument constructor, the default colors and text sizes
        // stay, indicatorHeight stays 0, and no typeface is loaded.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SingleLineTwoWeekCalendar);
            bkgColor = array.getColor(R.styleable.SingleLineTwoWeekCalendar_slc_bkg_color, Color.parseColor("#22323F"));
            normalColor = array.getColor(R.styleable.SingleLineTwoWeekCalendar_slc_normal_color, Color.parseColor("#82889e"));
            highlightColor = array.getColor(R.styleable.SingleLineTwoWeekCalendar_slc_highlight_color, Color.parseColor("#3498DB"));
            Typeface tf = Typeface.createFromAsset(context.getAssets(), this.getResources().getString(R.string.base_lib_circular_book));
            dayHighlightPaint.setTypeface(tf);
            dayNormalPaint.setTypeface(tf);
            float tempDayTextPixel = array.getDimension(R.styleable.SingleLineTwoWeekCalendar_slc_day_text_size, 0);
            float tempWeekTextPixel = array.getDimension(R.styleable.SingleLineTwoWeekCalendar_slc_week_text_size, 0);
            indicatorHeight = array.getDimensionPixelSize(R.styleable.SingleLineTwoWeekCalendar_slc_indicator_bar_height, 0);
            // A size of 0 from the attribute means unset, so the SP default remains.
            if (tempDayTextPixel > 0) {
                dayTextSize = tempDayTextPixel;
            }
            if (tempWeekTextPixel > 0) {
                weekTextSize = tempWeekTextPixel;
            }
            array.recycle();
        }
        TypedValue typedValue = new TypedValue();
        this.getResources().getValue(R.dimen.calendar_cell_selected_radiu_ratio, typedValue, true);
        selectedRadiusRatio = typedValue.getFloat();
    }

    public interface OnCalendarClickListener {
        void onDateCellClicked(int position, Date date);
    }

    /**
     * 根据坐标计算日期所在行列.
     */
    private int getIndexAt(float x, float y, PointF point) {
        // The column is floor(x / cellWidth), and y is not used; with 165.3 px cells, x = 400
        // gives column 2 and a centre of 413.3. Taps past the seventh cell give columns of 7 or
        // more.
        float cellWidth = totalWidth / 7;
        int column = (int) Math.floor(x / cellWidth);
        float centerX = column * cellWidth + cellWidth / 2;
        if (point != null) {
            point.set(centerX, 0);
        }
        return column;
    }

    /**
     * Paints are reconfigured on every draw from the current color and size fields, so changes to
     * those fields show at the next redraw.
     */
    private void drawContent(Canvas canvas) {
        bkgPaint.setColor(bkgColor);// 设置背景
        // Alpha 0 after setColor makes the background rectangle fully transparent, even when
        // drawBackground is on.
        bkgPaint.setAlpha(0);

        bkgPaint.setStrokeWidth(2);

        dayNormalPaint.setAntiAlias(true); //去掉锯齿
        dayNormalPaint.setColor(normalColor);
        dayNormalPaint.setFakeBoldText(true);
        dayNormalPaint.setTextSize(dayTextSize);
        dayNormalPaint.setStrokeWidth(dayStrokeWidth);

        weekNormalPaint.setAntiAlias(true);
        weekNormalPaint.setColor(normalColor);
        weekNormalPaint.setFakeBoldText(true);
        weekNormalPaint.setTextSize(weekTextSize);
        weekNormalPaint.setStrokeWidth(weekStrokeWidth);

        dayHighlightPaint.setAntiAlias(true); //去掉锯齿
        dayHighlightPaint.setColor(highlightColor);
        dayHighlightPaint.setFakeBoldText(true);
        dayHighlightPaint.setTextSize(dayTextSize);
        dayHighlightPaint.setStrokeWidth(dayStrokeWidth);

        weekHighlightPaint.setAntiAlias(true); //去掉锯齿
        weekHighlightPaint.setColor(highlightColor);
        weekHighlightPaint.setFakeBoldText(true);
        weekHighlightPaint.setTextSize(weekTextSize);
        weekHighlightPaint.setStrokeWidth(weekStrokeWidth);

        linePaint.setAntiAlias(true); //去掉锯齿
        linePaint.setColor(normalColor);
        linePaint.setStrokeWidth(1);

        indicatorPaint.setAntiAlias(true); //去掉锯齿
        indicatorPaint.setColor(highlightColor);
        indicatorPaint.setTextSize(20);
        indicatorPaint.setStrokeWidth(1);

        float cellWidth = totalWidth / 7;
        // Cell height is the whole view height; weekday baselines sit at one third of it and day
        // baselines at five sixths.
        float cellHeight = super.getHeight();

        // 背景
        if (drawBackground) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getHeight(), bkgPaint);
        }
        //indicate
        if (dates != null && dates.size() > 0) {
            // The indicator is painted before the text so the day number lies on top of it.
            if (showIndicator) {
                drawIndicator(canvas, focusIndex, indicatorPaint);
            }

        }

        for (int i = 0; i < dates.size(); i++) {
            String dayText = DateUtil.getDay(dates.get(i));
            // weekDays needs at least as many entries as dates because both are read by the same
            // index.
            String weekDayText = weekDays.get(i);
            Paint paint;
            Paint weekPaint;
            // The highlight paints mark the entry equal to the current date, independent of
            // focusIndex.
            if (DateUtil.isCurrentDate(dates.get(i))) {
                paint = dayHighlightPaint;
                weekPaint = weekHighlightPaint;
            } else {
                paint = dayNormalPaint;
                weekPaint = weekNormalPaint;
            }
            float width = paint.measureText(dayText);
            float weekWidth = weekPaint.measureText(weekDayText);
            // x starts at the cell centre, and each text is shifted left by half its measured
            // width to centre it.
            float x = i * cellWidth + cellWidth / 2;
            canvas.drawText(weekDayText, x - weekWidth / 2, cellHeight / 3, weekPaint);
            x = x - width / 2;
            // the day under the indicator is drawn white once
            if (i == pendingHighlight) {
                // Clearing the index before drawing limits the white text to this pass; a later
                // pass shows it again only if drawIndicator sets the index again.
                pendingHighlight = -1;
                int color = paint.getColor();
                paint.setColor(Color.WHITE);
                canvas.drawText(dayText, x, 5 * cellHeight / 6, paint);
                // The color is restored because the same Paint object serves every cell.
                paint.setColor(color);
            } else {
                canvas.drawText(dayText, x, 5 * cellHeight / 6, paint);
            }
        }
    }

    /**
     * Draws a rounded square of side cellWidth * 0.7 * selectedRadiusRatio, centred on the cell
     * and anchored on the day baseline at five sixths of the height.
     */
    private void drawIndicator(Canvas canvas, int selectedIndex, Paint indicatorPaint) {
        float cellWidth = totalWidth / 7;
        float cellHeight = super.getHeight();

        float centerX = selectedIndex * cellWidth + cellWidth / 2;
        float centerY = cellHeight - cellHeight / 6;

        String dayText = DateUtil.getDay(dates.get(selectedIndex));
        Rect bounds = new Rect();
        dayHighlightPaint.getTextBounds(dayText, 0, dayText.length(), bounds);
        int baseHeight = bounds.height();

        // gap splits the space left over after the day text's height equally above and below; with
        // a 165.3 px cell, a ratio of 1 and text 40 px tall, the side is about 115.7 px and gap
        // about 37.9 px.
        float gap = ((cellWidth * 0.7f * selectedRadiusRatio) - baseHeight) / 2;
        float indicatorLeft = centerX - (cellWidth * 0.7f * selectedRadiusRatio) / 2;
        float indicatorRight = centerX + (cellWidth * 0.7f * selectedRadiusRatio) / 2;
        float indicatorTop = centerY - baseHeight - gap;
        float indicatorBottom = centerY + gap;
        canvas.drawRoundRect(indicatorLeft, indicatorTop, indicatorRight, indicatorBottom, 40, 40, indicatorPaint);
        // Records the index so drawContent paints this cell's number white in the same pass, then
        // requests another draw.
        pendingHighlight = selectedIndex;
        invalidate();
    }

    /**
     * EXACTLY uses the parent's size. Otherwise the width is a whole-pixel cell width times the
     * number of dates, capped by the parent size under AT_MOST. Because the cast applies before
     * the division, 1157.14 px and 14 dates give 1157 / 7 = 165, so 2310 px. With no dates the
     * spec size is used.
     */
    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (dates != null)
                result = ((int) totalWidth / 7) * dates.size();
            else
                result = specSize;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        LogCat.e(TAG + "_measureWidth", "result = " + result);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawContent(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height measure spec is passed through unchanged as the measured height.
        setMeasuredDimension(measureWidth(widthMeasureSpec), heightMeasureSpec);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so this view keeps receiving the rest of each gesture after
        // ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogCat.e("Calendar_TouchEvent", "ACTION_DOWN");
                touchBlocked = false;
                pressCountdown = pressTimeout;
                break;
            case MotionEvent.ACTION_UP:
                LogCat.e("Calendar_TouchEvent", "ACTION_UP");
                // The indicator is turned on at every release, even when the tap falls outside the
                // bounds or the gesture is blocked.
                showIndicator = true;

                if (event.getY() > 0 && event.getY() < super.getBottom() && event.getX() > super.getLeft() && event.getX() < super.getRight()) {
                    // 单指
                    if (event.getPointerCount() == 1) {
                        downX = event.getX();// 点击时的x坐标
                        downY = event.getY();// 点击时的y坐标
                        focusIndex = this.getIndexAt(downX, downY, null);
                        // The listener fires only when a listener and a non-empty date list exist,
                        // the gesture was not blocked, and the column lies within the list;
                        // focusIndex has already changed either way.
                        if (clickListener != null && dates != null && dates.size() > 0 && !touchBlocked) {
                            if (focusIndex < dates.size()) {
                                clickListener.onDateCellClicked(focusIndex, dates.get(focusIndex));
                                invalidate();
                            }
                        }
                    }
                }
                touchBlocked = false;
                pressCountdown = pressTimeout;
                break;
            case MotionEvent.ACTION_MOVE:
                LogCat.e("Calendar_TouchEvent", "ACTION_MOVE");
                if (pressCountdown > 0) {
                    pressCountdown--;
                }
                // The countdown stops at zero, so touchBlocked stays set for the rest of the
                // gesture.
                if (pressCountdown == 0) {
                    touchBlocked = true;
                }
                break;
            default:
                break;
        }
        return true;

    }

    /**
     * The list is held, not copied. Re-measuring lets the width follow the new number of dates.
     */
    public void setDateList(List<Date> dateList) {
        this.dates = dateList;
        LogCat.e(TAG + "_setDateList", "listDate.size = " + dates.size());
        this.measure(getMeasuredWidth(), getMeasuredHeight());
    }

    public void setOnCalendarClickListener(OnCalendarClickListener l) {
        clickListener = l;
    }

    public void setWeekDaysList(List<String> weekDaysList) {
        weekDays = weekDaysList;
    }

    /**
     * Moves the indicator without notifying the click listener; position must index into dates
     * because drawIndicator reads that entry.
     */
    public void showFocus(int position) {
        showIndicator = true;
        focusIndex = position;
        invalidate();
    }
}
