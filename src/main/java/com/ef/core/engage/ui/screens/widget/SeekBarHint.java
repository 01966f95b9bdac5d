/*
 * Draws a read-only progress bar with a finish flag at its right end and a runner label above the
 * bar at the secondary progress position. onMeasure grows the view's height to leave room for the
 * label above the bar. It also records the width and bar height that onDraw uses to place the bar,
 * flag and label, so a measure pass must come before any draw. Every touch event is consumed
 * without effect, so the user cannot drag the bar.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.ef.core.engage.R;

public class SeekBarHint extends AppCompatSeekBar {

    private Bitmap labelBitmap;
    private Bitmap flagBitmap;
    private int labelYOffset;
    int labelXOffset;
    private Drawable progressDrawable;

    private Paint labelBitmapPaint;
    private Paint flagBitmapPaint;

    private Rect barBounds;
    private Point labelPos;
    private Point flagPos;

    int viewWidth;
    int barHeight;
    float progressPosX;

    private boolean showLabelView;

    public SeekBarHint(Context context) {
        this(context, null);
    }

    public SeekBarHint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarHint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        labelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_runner);
        flagBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_flag_small);
        labelYOffset = getResources().getDimensionPixelOffset(R.dimen.study_plan_seek_bar_hint_padding);
        // Half the label's width, used to center the label horizontally over the progress point.
        labelXOffset = labelBitmap.getWidth()/2;
        progressDrawable = getProgressDrawable();

        labelBitmapPaint = new Paint();
        flagBitmapPaint = new Paint();

        barBounds = new Rect();
        labelPos = new Point();
        flagPos = new Point();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();

        barBounds.left = getPaddingLeft();
        barBounds.top = labelBitmap.getHeight() + labelYOffset + getPaddingTop();
        barBounds.right = barBounds.left + viewWidth - getPaddingRight() - getPaddingLeft();
        barBounds.bottom = barBounds.top + barHeight;
        progressDrawable.setBounds(barBounds);

        flagPos.x = barBounds.right - flagBitmap.getWidth() - getPaddingRight() - getPaddingLeft();
        flagPos.y = getPaddingTop();
        canvas.drawBitmap(flagBitmap, flagPos.x, flagPos.y, flagBitmapPaint);
        progressDrawable.draw(canvas);

        // The label follows secondary progress, not progress. With no padding, a 400 px bar and
        // secondary progress of 50 out of a max of 100 give x 200, so a 40 px label starts at 180.
        progressPosX = barBounds.left + (float)getSecondaryProgress() / (float)getMax() * (float)barBounds.width();
        labelPos.x = (int)progressPosX - labelXOffset;
        labelPos.y = getPaddingTop();

        // Keeps the label from running past the flag: with the flag at x 380, a 40 px label that
        // would start at x 380 is pulled back to 340.
        int label_draw_x = labelPos.x + labelBitmap.getWidth() > flagPos.x ? flagPos.x - labelBitmap.getWidth() : labelPos.x;

        // The label is drawn only when enabled through setShowLabelView, and it is hidden once
        // progress reaches max.
        if(showLabelView && getProgress() != getMax())
            canvas.drawBitmap(labelBitmap, label_draw_x, labelPos.y, labelBitmapPaint);
        canvas.restore();
    }

    @Override protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        // barHeight is the height super measured minus the vertical padding; the final height adds
        // the label's height and its offset on top of that.
        barHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        setMeasuredDimension(viewWidth, barHeight + labelBitmap.getHeight() + labelYOffset + getPaddingTop() + getPaddingBottom());
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        return true;  // disables touch event
    }

    public void setShowLabelView(boolean show) { showLabelView = show; }
}
