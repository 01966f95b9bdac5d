/*
 * Relative layout that reads a focus color, an error color and a focus thickness from its layout
 * attributes once, at construction, and exposes them through getters for other code to use. It
 * draws nothing with them itself. Attributes that are not set fall back to the defaults below.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ef.core.engage.R;

public class EditTextLayout extends RelativeLayout
{
    /**
     * Defaults used when an attribute is absent: a thickness of one unit, and opaque black for
     * both colors.
     */
    static final float DEFAULT_FOCUS_THICKNESS = 1.0f;
    static final int DEFAULT_FOCUS_COLOR = 0xff000000;
    static final int DEFAULT_ERROR_COLOR = 0xff000000;

    private int focusColor;
    private int errorColor;
    private float focusThickness;


    public EditTextLayout(Context context)
    {
        this(context, null);
    }

    public int getErrorColor()
    {
        return errorColor;
    }

    public int getFocusColor()
    {
        return focusColor;
    }

    public float getFocusThickness()
    {
        return focusThickness;
    }


    public EditTextLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public EditTextLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.EditBoxLayout);
        if (array != null)
        {
            // Attributes are read by position in the styleable array: index 1 gives the focus
            // color, index 0 the error color and index 2 the thickness.
            focusColor = array.getColor(1,
                    DEFAULT_FOCUS_COLOR);
            errorColor = array.getColor(
                    0,
                    DEFAULT_ERROR_COLOR);
            focusThickness = array.getFloat(
                    2,
                    DEFAULT_FOCUS_THICKNESS);

            // The typed array must be released after reading and not used again.
            array.recycle();
        }
    }
}
