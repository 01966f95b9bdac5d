/*
 * A RelativeLayout that reads three colors from its ButtonLayout styled attributes once, at
 * construction, and exposes them through getters. Nothing in this class draws with them; holders
 * of the view read them back.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ef.core.engage.R;

public class ButtonLayout extends RelativeLayout {

    static final int DEFAULT_NORMAL_TEXT_COLOR = Color.WHITE;
    static final int DEFAULT_PROCESS_TEXT_COLOR = Color.BLACK;

    private int normalTextColor;
    private int processTextColor;
    private int activatedColor;

    public ButtonLayout(Context context) {
        this(context, null);
    }

    public int getActivatedColor() {
        return activatedColor;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public int getProcessTextColor() {
        return processTextColor;
    }

    public ButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Uses defStyle as the default style attribute and no fallback style resource, so only XML
        // attributes or the theme's style supply values.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ButtonLayout, defStyle, 0);

        if (a != null) {
            // The indices are positions in the R.styleable.ButtonLayout array. Reordering that
            // array silently swaps which color lands in which field. A missing attribute falls
            // back to white, black and white respectively.
            normalTextColor = a.getColor(1, DEFAULT_NORMAL_TEXT_COLOR);
            processTextColor = a.getColor(2, DEFAULT_PROCESS_TEXT_COLOR);
            activatedColor = a.getColor(0, Color.WHITE);
            // Returns the array to the framework pool; it must not be read after this.
            a.recycle();
        }
    }
}
