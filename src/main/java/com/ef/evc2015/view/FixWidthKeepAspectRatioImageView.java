/*
 * Image view whose height is forced from its width by a fixed ratio, ignoring the height spec it
 * is given.
 */
package com.ef.evc2015.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view with a fixed width whose height follows from a fixed aspect ratio.
 *
 */
public class FixWidthKeepAspectRatioImageView extends AppCompatImageView {

    private static final float DEFAULT_ASPECT_RATIO = 1.61f;

    public FixWidthKeepAspectRatioImageView(Context context) {
        super(context);
    }

    public FixWidthKeepAspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is width / 1.61, truncated and passed as an EXACTLY spec; for example a 400 px
        // width gives 248 px.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int) ((float) View.MeasureSpec.getSize(widthMeasureSpec) / DEFAULT_ASPECT_RATIO), View.MeasureSpec.EXACTLY));
    }
}
