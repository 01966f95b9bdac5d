/*
 * Blurb-backed text view that, while selected, paints a filled bar along its bottom edge in a
 * color and height taken from its XML attributes.
 */
package com.ef.evc2015.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.ef.evc2015.R;
import com.ef.evc2015.utils.Utils;

public class TabView extends BlurbTextView {

    /**
     * Default height in dp, converted to pixels in the constructor; the color default is a
     * resource id that is resolved there too.
     */
    private static int defaultIndicatorHeight = 3;
    private static int defaultIndicatorColor = R.color.blue_main;

    private Paint indicatorPaint;
    private int indicatorHeight;
    private int indicatorColor;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TabView);
        // The height attribute is read as a plain int, so an XML value is used directly as pixels,
        // while the default goes through dpToPixels.
        indicatorHeight = attributes.getInt(R.styleable.TabView_tabViewBottomIndicatorHeight, Utils.dpToPixels(context, defaultIndicatorHeight));
        indicatorColor = attributes.getColor(R.styleable.TabView_tabViewBottomIndicatorColor, getResources().getColor(defaultIndicatorColor));
        attributes.recycle();
        indicatorPaint = new Paint();
        indicatorPaint.setColor(indicatorColor);
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar is drawn after the text, so it sits on top of it.
        if (isSelected()) {
            //bottom
            canvas.drawRect(0, getHeight() - indicatorHeight, getWidth(), getBottom(), indicatorPaint);
        }
    }
}
