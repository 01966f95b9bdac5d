/*
 * Shows a module's result as a line of text plus three star images, with a background chosen by
 * the star count. The views and both background drawables are loaded once at construction.
 * setProgressResult then sets the text, colours the stars and picks the background, and it can be
 * called repeatedly.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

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

    private TextView  resultText;
    private ImageView star1Image;
    private ImageView star2Image;
    private ImageView star3Image;


    /**
     * Loaded once in initViews and reused. The red stroke circle is used for zero stars, and the
     * mandala for any count from 1 to 3.
     */
    private Drawable failedBackground;
    private Drawable mandalaBackground;

    private ProgressResult progressResult = ProgressResult.NOT_PASSED;

    public ModuleStarResultLayout(Context context) {
        this(context, null);
    }

    public ModuleStarResultLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleStarResultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attached to this layout, so the findViewById calls below search the inflated children.
        inflater.inflate(R.layout.deprecated_view_module_star_result, this);

        star1Image = findViewById(R.id.image_star_1);
        star2Image = findViewById(R.id.image_star_2);
        star3Image = findViewById(R.id.image_star_3);

        resultText = findViewById(R.id.module_progress_result);

        failedBackground = ContextCompat.getDrawable(context, R.drawable.circle_red_stroke);
        mandalaBackground = ContextCompat.getDrawable(context, R.drawable.ic_module_mandala);
    }

    /**
     * Stars fill from star1Image upward. For example, stars = 2 colours star1 and star2, leaves
     * star3 gray and uses the mandala background. A value outside 0 to 3 changes neither the stars
     * nor the background, although the text is still set.
     */
    public void setProgressResult(String progressCelebrationText, int stars) {
        resultText.setText(progressCelebrationText);
        switch (stars) {
            case 0:
                star3Image.setImageResource(R.drawable.ic_star_celebration_gray);
                star2Image.setImageResource(R.drawable.ic_star_celebration_gray);
                star1Image.setImageResource(R.drawable.ic_star_celebration_gray);
                // Zero stars is the only case that uses the failed background.
                setBackground(failedBackground);
                break;
            case 1:
                star3Image.setImageResource(R.drawable.ic_star_celebration_gray);
                star2Image.setImageResource(R.drawable.ic_star_celebration_gray);
                star1Image.setImageResource(R.drawable.ic_star_celebration);
                setBackground(mandalaBackground);
                break;
            case 2:
                star3Image.setImageResource(R.drawable.ic_star_celebration_gray);
                star2Image.setImageResource(R.drawable.ic_star_celebration);
                star1Image.setImageResource(R.drawable.ic_star_celebration);
                setBackground(mandalaBackground);
                break;
            case 3:
                star3Image.setImageResource(R.drawable.ic_star_celebration);
                star2Image.setImageResource(R.drawable.ic_star_celebration);
                star1Image.setImageResource(R.drawable.ic_star_celebration);
                setBackground(mandalaBackground);
                break;
        }
        // Requests a redraw after the image and background changes.
        invalidate();
    }

    /**
     * Four result levels, ordered from NOT_PASSED to PERFECT.
     */
    public enum ProgressResult {
        NOT_PASSED, PASSED, GOOD, PERFECT
    }
}
