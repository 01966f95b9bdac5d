/*
 * Draws a seek bar that cannot be dragged. A flag bitmap sits at the right end of a strip above
 * the track, and a runner bitmap in that strip marks the secondary progress. onMeasure makes the
 * view taller by the runner height plus labelPadding, and onDraw places the progress drawable
 * below that strip. It then draws the flag, the track and the runner, moving the runner left when
 * it would cover the flag. The runner is drawn only after setShowLabelView(true) and while
 * progress is below max.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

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

    //the thumb
    private Bitmap runnerBitmap;
    private Bitmap flagBitmap;
    private int labelPadding;

    //left, right, top, bottom
    private Rect bounds;

    private Drawable progressDrawable;

    //data to be drawn
    int runnerHalfWidth;
    float secondaryProgressX;
    private Paint runnerPaint;
    private Point runnerPosition;
    int contentHeight;

    private Paint flagPaint;
    private Point flagPosition;
    int contentWidth;

    private boolean showLabelView;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed without calling super, so the user cannot change the progress.
        return true;
    }

    public SeekBarHint(Context context) {
        this(context, null);
    }

    public SeekBarHint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarHint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        runnerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_runner);
        flagBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_flag_small);

        labelPadding = getResources().getDimensionPixelOffset(R.dimen.study_plan_seek_bar_hint_padding);

        // Half the runner width is subtracted from the secondary-progress x so the runner is
        // centred on that point.
        runnerHalfWidth = runnerBitmap.getWidth() / 2;

        progressDrawable = getProgressDrawable();
        runnerPaint = new Paint();
        flagPaint = new Paint();

        bounds = new Rect();
        runnerPosition = new Point();
        flagPosition = new Point();
    }

    @Override protected synchronized void onDraw(Canvas canvas) {
        canvas.save();

        //[1]. prepare the object bound
        bounds.left = getPaddingLeft();
        // The track starts below the strip reserved for the runner and flag, matching the extra
        // height added in onMeasure.
        bounds.top =  runnerBitmap.getHeight() + labelPadding + getPaddingTop();
        // Reduces to contentWidth minus right padding; with a width of 500 and padding 20 on each
        // side, the track spans x 20 to 480.
        bounds.right = bounds.left + contentWidth - getPaddingRight() - getPaddingLeft();
        bounds.bottom = bounds.top + contentHeight;

        progressDrawable.setBounds(bounds);

        //[2]. draw the flag
        flagPosition.x = bounds.right - flagBitmap.getWidth() - getPaddingRight() - getPaddingLeft();
        flagPosition.y = getPaddingTop();

        canvas.drawBitmap(flagBitmap,
                flagPosition.x,
                flagPosition.y,
                flagPaint
        );

        //[3]. draw progress
        progressDrawable.draw(canvas);

        //[4]. drawing the label
        secondaryProgressX = bounds.left + (float)getSecondaryProgress() / (float)getMax() * bounds.width();
        runnerPosition.x = (int)secondaryProgressX - runnerHalfWidth;
        runnerPosition.y = getPaddingTop();

        //calc for make sure runner and flag not overlap
        int runnerRight = runnerPosition.x + runnerBitmap.getWidth();
        // If the runner's right edge passes the flag's left edge, the runner is drawn flush
        // against the flag instead; a 40 px runner at x 390 ends at 430 > 410, so it is drawn at
        // 370.
        int runnerLeft = (runnerRight > flagPosition.x)? flagPosition.x - runnerBitmap.getWidth() : runnerPosition.x;


        if (showLabelView && (getProgress() != getMax())) {

            canvas.drawBitmap(runnerBitmap,
                    runnerLeft,
                    runnerPosition.y,
                    runnerPaint
            );
        }

        canvas.restore();
    }

    @Override synchronized protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        contentWidth = getMeasuredWidth();
        // contentHeight is the track height measured by the parent, without vertical padding.
        contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // Total height is runner height + labelPadding + track + top and bottom padding, the same
        // stack that onDraw lays out.
        setMeasuredDimension(contentWidth, runnerBitmap.getHeight() + labelPadding + contentHeight + getPaddingTop() + getPaddingBottom());
    }

    public void setShowLabelView(boolean showLabelView) {
        this.showLabelView = showLabelView;
    }
}
