/*
 * Linear layout that inflates the badge details layout into itself and loads a typeface from the
 * asset path named by a string resource.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ef.core.engage.R;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class BadgeView extends LinearLayout
{
    private Typeface typeface;

    public BadgeView(Context context)
    {
        this(context, null);
    }

    public BadgeView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so every instance inflates its content and loads the
     * typeface when it is created.
     */
    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.deprecated_view_badge_details, this);

        typeface = TypefaceUtils.load(context.getAssets(), context.getString(R.string.base_lib_playfairdisplay_italic));
    }
}
