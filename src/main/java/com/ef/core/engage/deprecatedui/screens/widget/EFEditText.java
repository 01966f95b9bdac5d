/*
 * Compat edit text that adds nothing; it has no Context-only constructor, so code that creates it
 * must pass an AttributeSet, as inflation from a layout does.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EFEditText extends AppCompatEditText {
    public EFEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EFEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
