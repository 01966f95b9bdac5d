package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ef.core.engage.R;

/**
 * Relative layout that reads a normal and a processing text colour from XML attributes when it is
 * constructed, and exposes them through getters.
 */
public class ButtonLayout extends RelativeLayout
{
    /**
     * Fallbacks used when the attributes are absent: opaque white for normal text and opaque black
     * for processing text.
     */
    static final int DEFAULT_NORMAL_TEXT_COLOR = 0xFFFFFFFF;
    static final int DEFAULT_PROCESS_TEXT_COLOR = 0xFF000000;

    private int normalTextColor;
    private int processTextColor;

    public ButtonLayout(Context context)
    {
        this(context, null);
    }

    public int getNormalTextColor()
    {
        return normalTextColor;
    }

    public int getProcessTextColor()
    {
        return processTextColor;
    }

    public ButtonLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ButtonLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Reads indices 1 and 2 of the EditBoxLayout styleable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditBoxLayout);
        if (a != null)
        {
            normalTextColor = a.getColor(1, DEFAULT_NORMAL_TEXT_COLOR);
            processTextColor = a.getColor(2, DEFAULT_PROCESS_TEXT_COLOR);
            a.recycle();
        }
    }
}
