/*
 * Stores two styled animation values, a collapse x-offset in pixels and a rotation, for callers to
 * read. It forces its measured size to its layout params. It moves the horizontal centre of its
 * gradient background and keeps the last value set.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ef.core.engage.R;

public class GradientView extends View {
    //the point on a gradient, 0.5f indicates center.
    static final float DEFAULT_GRADIENT_Y = 0.5f;

    private int collapseXOff;
    private float gradientCenterX = 0;
    private float animRotation;

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientViewAnimation);
        if (a != null) {
            // Reads the first two GradientViewAnimation attributes, both defaulting to 0 when they
            // are absent.
            collapseXOff = a.getDimensionPixelSize(0, 0);
            animRotation = a.getFloat(1, 0);
            a.recycle();
        }
    }

    public float getAnimRotation() {
        return animRotation;
    }

    public int getCollapseXOff() {
        return collapseXOff;
    }

    public float getGradientCenterX() {
        return gradientCenterX;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams params = getLayoutParams();
        final int finalWidth = params.width;
        final int finalHeight = params.height;
        if (widthSize != finalWidth || heightSize != finalHeight) {
            setMeasuredDimension(finalWidth, finalHeight);
        }
    }

    public void resetPositionAndRotation() {
        setTranslationX(0f);
        setTranslationY(0f);
        setRotation(0f);
    }

    /**
     * The background must be a GradientDrawable or the cast throws. The vertical centre is always
     * 0.5, and the getter returns 0 until this is called.
     */
    public void setGradientCenterX(float gradientCenterX) {
        ((GradientDrawable) getBackground()).setGradientCenter(gradientCenterX, DEFAULT_GRADIENT_Y);
        //record the latest gradient X center.
        this.gradientCenterX = gradientCenterX;
    }
}
