/*
 * Sizes and places the left compound drawable whenever the view's size changes. The width and
 * height come from styled attributes, and a value of 0 falls back to the drawable's intrinsic
 * size. The drawable is either aligned to the top or shifted so it lines up with the first line of
 * text.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ef.core.engage.R;

public class LeftDrawableTextView extends AppCompatTextView {

    /**
     * Pixel amount added to the top when alignTop is false.
     */
    private static final int OFFSET = 4;
    private int drawableHeight;
    private int drawableWidth;
    private boolean alignTop = true;

    public LeftDrawableTextView(Context context) {
        this(context, null);
    }

    public LeftDrawableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftDrawableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    //The default is aligning the first drawable line with text's first line
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LeftDrawableTextView);
        // Attribute 1 is the width, 0 is the height and 2 is alignTop, which defaults to true.
        drawableWidth = a.getDimensionPixelSize(1, 0);
        drawableHeight = a.getDimensionPixelSize(0, 0);
        alignTop = a.getBoolean(2, true);
        a.recycle();
    }

    private void setDrawable(Drawable drawable, int drawablePosition, int width, int height) {

        if (width == 0) {
            width = drawable.getIntrinsicWidth();
        }
        if (height == 0) {
            height = drawable.getIntrinsicHeight();
        }
        int top;
        int left;
        int right;
        int bottom;
        switch (drawablePosition) {
            case 0:
                left = 0;
                right = left + width;
                if (alignTop) {
                    top = 0;
                } else {
                    //not align top, with text vertical center, if multiple lines, then align with text's
                    //first line, and the text line height then in case of the moving of the vertical center.
                    top = -getLineCount() * getLineHeight() / 2 + getLineHeight() / 2 + OFFSET;
                }
                bottom = top + height;
                break;
            default:
                // Only position 0 is ever passed by onSizeChanged; any other position gets empty
                // bounds.
                left = 0;
                top = 0;
                right = 0;
                bottom = top;
                break;
        }
        drawable.setBounds(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int drawablePosition = 0;
        Drawable drawable = getCompoundDrawables()[drawablePosition];
        if (drawable != null) {
            setDrawable(drawable, drawablePosition, drawableWidth, drawableHeight);
        }
        // Uses setCompoundDrawables so the bounds set above are kept. It also clears any top,
        // right and bottom drawables.
        setCompoundDrawables(drawable, null, null, null);
    }
}
