/*
 * Shrinks ViewPager pages vertically by their distance from a one-page band that starts at the
 * left padding ratio; positions left of the band are mirrored into it.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CardScaleTransformer implements ViewPager.PageTransformer {

    private float paddingLeftRatio = 0;
    private float paddingRightRatio = 0;
    /**
     * Height lost per page of offset, so GS 1 scales a page to 0.8.
     */
    private static final float MIN_Y_SCALE = 0.2f;

    public void setPaddingLeftRatio(float paddingLeftRatio) {
        this.paddingLeftRatio = paddingLeftRatio;
    }

    public void setPaddingRightRatio(float paddingRightRatio) {
        this.paddingRightRatio = paddingRightRatio;
    }

    @Override
    public void transformPage(View view, float position) {

        float leftBound = paddingLeftRatio;
        float rightBound = paddingLeftRatio + 1;

        // Do the position level algebra outside the if statement
        float AP = (position < leftBound) ? leftBound - position + leftBound : (position > rightBound) ? rightBound : position;

        // The band is one page wide, so GS equals the offset; with left ratio 0, position -0.5
        // mirrors to AP 0.5, GS 0.5, scale 0.9.
        float GS = (AP - leftBound) / (rightBound - leftBound);

        Log.d("scale", view .hashCode() + ": POSITION=" + position + ", LP=" + leftBound + ", RP=" + rightBound +  ", AP=" + AP + ", GS=" + GS);
        view.setScaleY(1 - GS * MIN_Y_SCALE);
    }
}
