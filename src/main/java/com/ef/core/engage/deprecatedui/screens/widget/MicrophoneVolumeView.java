/*
 * Draws a filled circle centered in the view whose size follows a proportion between a minimum
 * size and the view's smaller side. Layout sets the center and the maximum. setProportion computes
 * the size and requests a redraw. Drawing uses half that size as the radius, so the largest circle
 * just fits the view.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ef.core.engage.R;

public class MicrophoneVolumeView extends View{

    final Paint paint = new Paint();

    /**
     * Read from attributes; it stays 0 when the view is created without them.
     */
    private float minRadius;
    private float centerX;
    private float centerY;
    private float maxRadius;
    private float volumeRadius;

    public MicrophoneVolumeView(Context context) {
        this(context,null);
    }

    public MicrophoneVolumeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MicrophoneVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The grey color is used unless an attribute overrides it.
        int color = ContextCompat.getColor(context, R.color.sp_grey);

        if(attrs != null)
        {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MicrophoneVolume, defStyleAttr,0);
            try
            {
                // Styleable index 1 holds the color, index 0 the minimum radius
                color = typedArray.getColor(1, ContextCompat.getColor(context, R.color.sp_grey));
                minRadius = typedArray.getDimension(0, 0.0f);
            }
            finally
            {
                typedArray.recycle();
            }
        }

        paint.setColor(color);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float w = getWidth();
        float h = getHeight();
        centerX = w/2;
        centerY = h/2;
        // This is the full length of the smaller side. onDraw halves it, so the largest radius is
        // half of min(width, height).
        maxRadius = Math.min(w,h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stored value is halved here. For a 200x100 view with minRadius 20 and proportion
        // 0.5, volumeRadius is 20 + 0.5*80 = 60, so the circle is drawn with radius 30.
        canvas.drawCircle(centerX, centerY, volumeRadius/2, paint);
    }

    public void setProportion(float proportion)
    {
        // proportion is not clamped, so values below 0 or above 1 give sizes outside the
        // min-to-max range. Before the first layout maxRadius is 0.
        volumeRadius = minRadius + proportion * (maxRadius - minRadius);
        // invalidate schedules onDraw to redraw with the new size.
        invalidate();
    }
}
