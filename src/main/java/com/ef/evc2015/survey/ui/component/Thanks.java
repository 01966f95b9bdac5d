/*
 * A centered white page with a balloon view above the thanks text; startBalloomAnimation slides
 * the balloon up into place from one page height below it.
 */
package com.ef.evc2015.survey.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.evc2015.R;

/**
 * The thank-you page after a survey, with a balloon rising.
 */
public class Thanks extends LinearLayout {
    /**
     * How long the balloon takes to reach its place.
     */
    private static final long BALLOON_DURATION_MS = 1500;
    private final View balloon;

    public Thanks(Context context) {
        this(context, null);
    }

    public Thanks(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.whiteColor);
        balloon = new View(context);
        balloon.setBackgroundResource(R.drawable.yellow_yes);
        // 96 by 96 raw pixels, not dp.
        addView(balloon, new LayoutParams(96, 96));
        TextView thanksText = new TextView(context);
        thanksText.setText(R.string.evc2015_survey_thanks);
        addView(thanksText);
    }

    public void startBalloomAnimation() {
        // getHeight is 0 before the first layout, so if this is called earlier the balloon starts
        // in its place and shows no movement.
        balloon.setTranslationY(getHeight());
        balloon.animate().translationY(0).setDuration(BALLOON_DURATION_MS).start();
    }
}
