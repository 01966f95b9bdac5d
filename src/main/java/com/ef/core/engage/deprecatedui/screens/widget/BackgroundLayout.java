/*
 * Relative layout that never shrinks: it remembers the largest width and height it has ever been
 * offered and measures itself and its children at exactly that size.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class BackgroundLayout extends RelativeLayout
{
    private int maxWidth = 0, maxHeight = 0;

    public BackgroundLayout(Context context)
    {
        this(context, null);
    }

    public BackgroundLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // Sizes are read whatever the measure mode. Example: if it is offered 1080x1920 and then
        // 1080x1200, it still measures 1080x1920.
        if (maxWidth < width)
        {
            maxWidth = width;
        }

        if (maxHeight < height)
        {
            maxHeight = height;
        }

        super.onMeasure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY));
        setMeasuredDimension(maxWidth, maxHeight);
    }
}
