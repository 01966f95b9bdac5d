/*
 * Compat text view with no behavior of its own; the shorter constructors chain to the
 * three-argument one, passing a null attribute set and a default style attribute of 0 where these
 * are missing.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomizedFontTextView extends AppCompatTextView
{
    public CustomizedFontTextView(Context context)
    {
        this(context, null, 0);
    }

    public CustomizedFontTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CustomizedFontTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}
