/*
 * Shows a module result as a line of text, three star images and a background, all chosen from a
 * star count of 0 to 3. The constructors inflate the child views and load both background
 * drawables once. setProgressResult then only swaps images and the background, so it must not run
 * before construction has finished.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ef.core.engage.R;

public class ModuleStarResultLayout extends FrameLayout {

    public enum ProgressResult {
        NOT_PASSED,
        PASSED,
        GOOD,
        PERFECT
    }

    private TextView mProgressTextResult;
    private ImageView mImageStarLow;
    private ImageView mImageStarMedium;
    private ImageView mImageStarHigh;

    private ProgressResult progressResult = ProgressResult.NOT_PASSED;
    private String mResult;

    private Drawable drawableUnpassed;
    private Drawable drawablePassed;

    public ModuleStarResultLayout(final Context context) {
        this(context, null);
    }

    public ModuleStarResultLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleStarResultLayout(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
        initViewComponents();
    }

    private void initViewComponents() {
        Context context = getContext();

        // Inflating with this view as the root attaches the layout's children directly to this
        // FrameLayout, so the findViewById calls below search this view's own tree.
        LayoutInflater.from(context).inflate(R.layout.view_module_star_result, this);

        mImageStarLow = (ImageView) findViewById(R.id.image_star_1);
        mImageStarMedium = (ImageView) findViewById(R.id.image_star_2);
        mImageStarHigh = (ImageView) findViewById(R.id.image_star_3);
        mProgressTextResult = (TextView) findViewById(R.id.module_progress_result);

        // Both backgrounds are loaded once here and reused by every setProgressResult call, rather
        // than being resolved again each time.
        drawableUnpassed = ContextCompat.getDrawable(context, R.drawable.circle_red_stroke);
        drawablePassed = ContextCompat.getDrawable(context, R.drawable.ic_module_mandala);
    }

    /**
     * The text is always replaced, but the stars and background change only for an amount of 0 to
     * 3; any other value, such as 4 or -1, leaves the previous stars and background in place.
     */
    public void setProgressResult(String result, int amount) {
        mProgressTextResult.setText(result);

        // Stars fill from the low one upward: amount 2, for example, colors the low and medium
        // stars and leaves the high one gray. Only 0 uses the unpassed background; 1, 2 and 3 all
        // use the passed one.
        switch (amount) {
            case 0:
                mImageStarHigh.setImageResource(R.drawable.ic_star_celebration_gray);
                mImageStarMedium.setImageResource(R.drawable.ic_star_celebration_gray);
                mImageStarLow.setImageResource(R.drawable.ic_star_celebration_gray);
                setBackground(drawableUnpassed);
                break;

            case 1:
                mImageStarHigh.setImageResource(R.drawable.ic_star_celebration_gray);
                mImageStarMedium.setImageResource(R.drawable.ic_star_celebration_gray);
                mImageStarLow.setImageResource(R.drawable.ic_star_celebration);
                setBackground(drawablePassed);
                break;

            case 2:
                mImageStarHigh.setImageResource(R.drawable.ic_star_celebration_gray);
                mImageStarMedium.setImageResource(R.drawable.ic_star_celebration);
                mImageStarLow.setImageResource(R.drawable.ic_star_celebration);
                setBackground(drawablePassed);
                break;

            case 3:
                mImageStarHigh.setImageResource(R.drawable.ic_star_celebration);
                mImageStarMedium.setImageResource(R.drawable.ic_star_celebration);
                mImageStarLow.setImageResource(R.drawable.ic_star_celebration);
                setBackground(drawablePassed);
                break;
        }

        invalidate();
    }
}
