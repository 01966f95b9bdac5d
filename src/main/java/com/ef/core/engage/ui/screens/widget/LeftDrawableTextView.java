/*
 * Text view whose left compound drawable can be given a fixed width and height from XML, and
 * placed either centered on the text or raised toward the first line. The three attributes are
 * read once in the constructor. Each size change reapplies the bounds to the current left drawable
 * and sets it back as the only compound drawable. A width or height attribute of zero means the
 * drawable's intrinsic size is used.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ef.core.engage.R;

/**
 * 可以配置大小的TextView，可以设置左边的图片的大小和位置的TextView。
 */

public class LeftDrawableTextView extends AppCompatTextView {

    /**
     * Pixels added to the top edge when the drawable is not centered.
     */
    private static final int OFFSET = 4;
    private int drawableLeftWidth;
    private int drawableLeftHeight;
    private boolean isAlignCenter = true;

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

    /**
     * 获取自定义的属性
     */
    private void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LeftDrawableTextView);
        // The default of 0 tells setDrawable to fall back to the intrinsic width or height.
        drawableLeftWidth = typedArray.getDimensionPixelSize(R.styleable.LeftDrawableTextView_drawableLeftWidth, 0);
        drawableLeftHeight = typedArray.getDimensionPixelSize(R.styleable.LeftDrawableTextView_drawableLeftHeight, 0);
        isAlignCenter = typedArray.getBoolean(R.styleable.LeftDrawableTextView_isAlignCenter, true);
        // The TypedArray must be recycled once its values have been read.
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 重新计算左边图片的位置
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Index 0 of getCompoundDrawables is the left drawable.
        final Drawable drawable = getCompoundDrawables()[0];
        if (drawable != null) {
            setDrawable(drawable, 0, drawableLeftWidth, drawableLeftHeight);
        }
        // This runs even when there is no left drawable, and it always removes any top, right or
        // bottom drawable; setCompoundDrawables keeps the bounds set just above.
        setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 计算左边图片的位置和大小的算法
     */
    private void setDrawable(@NonNull Drawable drawable, int index, int width, int height) {
        int top = 0;
        int right = width == 0 ? drawable.getIntrinsicWidth() : width;
        int bottom = 0;
        int left = 0;
        // Only the left slot is sized; any other index gets zero width.
        switch (index) {
            case 0:
                height = height == 0 ? drawable.getIntrinsicHeight() : height;
                // Example: 3 lines of height 40 give top = -120/2 + 20 + 4 = -36, lifting the
                // drawable toward the first line; one line gives 4.
                if (!isAlignCenter)
                    top = -getLineCount() * getLineHeight() / 2 + getLineHeight() / 2 + OFFSET;
                bottom = top + height;
                break;
            default:
                right = 0;
                break;
        }
        drawable.setBounds(left, top, right, bottom);
    }
}
