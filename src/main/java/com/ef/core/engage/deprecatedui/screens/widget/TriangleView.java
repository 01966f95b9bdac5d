/*
 * Draws a solid triangle that fills the view's bounds, with its base along the bottom edge and its
 * apex at the top centre. The fill colour is read once from the view's styled attributes, and each
 * draw rebuilds the outline at the current size.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.ef.core.engage.R;

public class TriangleView extends View {
    private Path path;
    private Paint paint;

    @ColorInt
    private int paintColor;

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads index 0 of the TriangleView styleable, falling back to black when the attribute is
        // absent; the array is recycled straight after that single read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TriangleView, defStyleAttr, 0);
        if (typedArray != null) {
            paintColor = typedArray.getColor(0, Color.BLACK);
            typedArray.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(paintColor);
        paint.setStyle(Paint.Style.FILL);

        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // The single Path is reused across frames, so it is reset first; otherwise each onDraw
        // would append another triangle to the old outline.
        path.reset();
        path.moveTo(0, height);
        path.lineTo(width, height);
        // The apex x uses integer division, so a 101-px-wide view puts it at 50.
        path.lineTo(width / 2, 0);
        path.close();
        canvas.drawPath(path, paint);
    }
}
