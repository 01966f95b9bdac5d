package com.ef.evc2015.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import com.ef.evc2015.R;

/**
 * By default, any text should render as Circular Book
 * You may want to render some text with other fonts. In the layout, you can use FontTextView with fontName attr to indicated which font to use
 *
 */
public class FontTextView extends BlurbTextView {
    public FontTextView(Context context) {
        this(context, null);
    }

    /**
     * The BlurbTextView setup, including its typeface choice, runs first; a fontName attribute can
     * then override it.
     */
    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
        String fontName = attributes.getString(R.styleable.FontTextView_fontTextView_fontName);
        attributes.recycle();
        if (fontName == null) {
            return;
        }
        // The match is exact and case-sensitive. Any name other than "Georgia Italic" leaves the
        // typeface unchanged.
        switch (fontName) {
            case "Georgia Italic":
                setTypeface(ResourcesCompat.getFont(context, R.font.georgia_italic));
                break;
        }
    }
}
