/*
 * Builds a vertical rating view in code: a title, a subtitle and MAX_RANK tappable star glyphs in
 * a horizontal row below them. Each star's click handler calls setRank with its 1-based position,
 * which redraws the stars and then tells the listener, if one is set. The constructor starts with
 * every star hollow and notifies no one.
 */
package com.ef.evc2015.survey.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title, a subtitle (the teacher) and five stars; tapping the n-th star ranks n.
 */
public class Ranking extends LinearLayout {
    /**
     * Sets both how many stars are built and the highest rank a tap can produce.
     */
    public static final int MAX_RANK = 5;

    public interface OnRankChangedListener {
        void onChanged(int rank);
    }

    private final TextView titleText;
    private final TextView subTitleText;
    private final TextView[] stars = new TextView[MAX_RANK];
    private OnRankChangedListener listener;

    public Ranking(Context context) {
        this(context, null);
    }

    public Ranking(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        subTitleText = new TextView(context);
        addView(titleText);
        addView(subTitleText);
        LinearLayout starsLayout = new LinearLayout(context);
        for (int i = 0; i < MAX_RANK; i++) {
            // Captured per iteration so the handler of star i ranks i + 1; for example, the third
            // star (i = 2) ranks 3.
            final int rank = i + 1;
            stars[i] = new TextView(context);
            stars[i].setTextSize(32);
            stars[i].setOnClickListener(v -> setRank(rank));
            starsLayout.addView(stars[i]);
        }
        addView(starsLayout);
        // Draws all stars hollow without calling the listener, which is still null at this point.
        showRank(0);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setSubTitle(CharSequence subTitle) {
        subTitleText.setText(subTitle);
    }

    public void setOnRankChangedListener(OnRankChangedListener listener) {
        this.listener = listener;
    }

    /** Ranks 1 to 5, as a tap on that star does. */
    public void setRank(int rank) {
        // There is no range check: 0 or less draws every star hollow and 7 draws all five filled,
        // yet the listener still gets the value as passed.
        showRank(rank);
        if (listener != null) {
            listener.onChanged(rank);
        }
    }

    private void showRank(int rank) {
        for (int i = 0; i < MAX_RANK; i++) {
            // Stars at indices below rank are filled and the rest hollow; rank 3 fills indices 0
            // to 2 and leaves 3 and 4 hollow.
            stars[i].setText(i < rank ? "\u2605" : "\u2606");
        }
    }
}
