/*
 * A subclass of AppCompatEditText that only forwards its two constructors to the superclass. It
 * has no Context-only constructor, so callers must pass an AttributeSet.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EFEditText extends AppCompatEditText
{
    public EFEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public EFEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}
