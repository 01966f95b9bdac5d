package com.ef.core.engage.ui.screens.widget;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager transformer that shrinks a page vertically the farther its position lies from the
 * left padding ratio.
 */
public class CardScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_Y_SCALE = 0.2f;
    private float paddingLeftRatio = 0F;
    private float paddingRightRatio = 0F;

    public void setPaddingLeftRatio(float paddingLeftRatio) {
        this.paddingLeftRatio = paddingLeftRatio;
    }

    public void setPaddingRightRatio(float paddingRightRatio) {
        this.paddingRightRatio = paddingRightRatio;
    }

    @Override
    public void transformPage(View view, float position) {
        //left padding
        float START_POINT = paddingLeftRatio;
        //right end of the range
        float END_POINT = START_POINT + 1;
        // Positions left of START_POINT are mirrored to the right, so pages equally far on either
        // side get the same scale. Positions beyond END_POINT are clamped. With a ratio of 0.1,
        // positions 0.6 and -0.4 both become 0.6, and position 2 becomes 1.1.
        float adjustedPosition = position;
        if (position < START_POINT) {
            float diff = START_POINT - position;
            adjustedPosition = START_POINT + diff;
        } else if (position > END_POINT) {
            adjustedPosition = END_POINT;
        }

        //Calculate scale based on padding and value of position
        float actualScale = (adjustedPosition - START_POINT) / (END_POINT - START_POINT);
        Log.d("scale", view.hashCode() + ": POSITION=" + position + ", LP=" + START_POINT + ", RP=" + END_POINT + ", AP=" + adjustedPosition + ", GS=" + actualScale);
        // Continuing the example, 0.6 gives actualScale 0.5 and scaleY 0.9, while 1.1 gives 1.0
        // and scaleY 0.8.
        view.setScaleY(1 - (actualScale * MIN_Y_SCALE));
    }

}
