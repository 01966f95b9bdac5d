/*
 * A radio button that can draw a small filled dot in its upper-right area. setShowIndicator
 * switches the dot on or off and redraws at once.
 */
package com.ef.efec.myec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.ef.efec.myec.utils.DisplayUtil;

public class IndicatorRadioButton extends AppCompatRadioButton {

    private boolean showIndicator = false;
    /**
     * 4 dp, converted to pixels once when the button is created.
     */
    private float indicatorRadius = DisplayUtil.applyDimensionDP(4);

    public IndicatorRadioButton(Context context) {
        this(context, null);
    }

    public IndicatorRadioButton(Context context, AttributeSet attrs) {
        // Passes the platform radio button style as the default style attribute, so the button
        // looks like a standard radio button.
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public IndicatorRadioButton(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    private void drawIndicator(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#ffF25B42"));
        paint.setTextSize(20);
        paint.setStrokeWidth(1);
        // The centre sits at 31/42 of the width and 3/21 of the height, using integer arithmetic:
        // an 84x42 px button puts it at (62, 6).
        canvas.drawCircle(super.getWidth() * 31 / 42, super.getHeight() * 3 / 21, indicatorRadius, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the normal content, so the dot appears on top of it.
        if (showIndicator) {
            drawIndicator(canvas);
        }
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        invalidate();
    }
}
