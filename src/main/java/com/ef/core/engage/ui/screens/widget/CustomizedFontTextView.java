/*
 * A subclass of AppCompatTextView with no behaviour of its own. Its shorter constructors chain to
 * the three-argument one, passing a null attribute set and a zero default style attribute.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomizedFontTextView extends AppCompatTextView {

    public CustomizedFontTextView(Context context) {
        this(context, null);
    }

    public CustomizedFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizedFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
