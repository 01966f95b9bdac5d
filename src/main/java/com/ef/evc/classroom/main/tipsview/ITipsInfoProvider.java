package com.ef.evc.classroom.main.tipsview;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.Nullable;

/**
 * Supplies tip frames and their text font. Any of the three may return null.
 */
public interface ITipsInfoProvider {

    @Nullable TipsFrameInfo getFirst();
    @Nullable TipsFrameInfo getNext();
    @Nullable Typeface getTextTypeface(Context context);

    /**
     * Indicate whether to enable image cache. When enabled,
     * the image bytes are decoded once, then cached by resource id as key
     */
    default boolean enableImageCache() { return false; };
}
