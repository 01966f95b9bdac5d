/*
 * Shows the pager title for a goal-setting page as two centered text lines, stacked vertically and
 * built at construction. reloadView reads both lines as strings from the adapter for a given
 * position and restyles them. When the page is selected, the first line is bold, fully opaque and
 * larger; otherwise it is dimmed and smaller. A position out of range or a missing adapter clears
 * both texts and keeps the current styles.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ITitleStripView;

public class StudyPlanSetGoalTitleStripView extends LinearLayout implements ITitleStripView {

    private Context context;
    private TextView firstLine;
    private TextView secondLine;

    public StudyPlanSetGoalTitleStripView(Context context) {
        this(context, null);
    }

    public StudyPlanSetGoalTitleStripView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudyPlanSetGoalTitleStripView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        initView();
    }

    /**
     * Clears only the text; alpha, size and visibility stay as they were last set.
     */
    private void clearText() {
        firstLine.setText("");
        secondLine.setText("");
    }

    /**
     * Sets the text and every style on each call; selected uses alpha 1 and 20 sp on a phone or 25
     * sp on a tablet, unselected uses alpha 0.5 and 15 sp or 20 sp.
     */
    private void setupFirstLine(String firstLineObject, boolean selected) {
        firstLine.setText(firstLineObject);
        firstLine.setGravity(Gravity.CENTER_HORIZONTAL);
        firstLine.setTextColor(context.getResources().getColor(R.color.whiteColor));

        float firstLineDeselectedAlpha = 0.5f;
        float firstLineSelectedAlpha = 1f;
        firstLine.setAlpha(selected ? firstLineSelectedAlpha : firstLineDeselectedAlpha);
        firstLine.setTypeface(Typeface.DEFAULT_BOLD);

        float firstLineSelectedTextSizePhone = 20;
        float firstLineSelectedTextSizeTablet = 25;
        float firstLineNonSelectedTextSizeTablet = 20;
        float firstLineNonSelectedTextSizePhone = 15;

        float firstLineSelectedTextSize =
                getContext().getResources().getBoolean(R.bool.isTablet)
                        ? firstLineSelectedTextSizeTablet
                        : firstLineSelectedTextSizePhone;

        float firstLineNotSelectedTextSize =
                getContext().getResources().getBoolean(R.bool.isTablet)
                        ? firstLineNonSelectedTextSizeTablet
                        : firstLineNonSelectedTextSizePhone;

        firstLine.setTextSize(selected
                ? firstLineSelectedTextSize
                : firstLineNotSelectedTextSize);
    }

    /**
     * The second line does not change with selection: it is always at half opacity and regular
     * weight, at 15 sp on tablets and 10 sp otherwise.
     */
    private void setupSecondLine(String secondLineValue) {
        secondLine.setText(secondLineValue);
        secondLine.setGravity(Gravity.CENTER_HORIZONTAL);
        secondLine.setTextColor(context.getResources().getColor(R.color.whiteColor));
        float secondLineNonSelectedAlpha = 0.5f;
        secondLine.setAlpha(secondLineNonSelectedAlpha);
        secondLine.setTypeface(Typeface.DEFAULT);

        if (getResources().getBoolean(R.bool.isTablet)) {
            secondLine.setTextSize(15);
        } else {
            secondLine.setTextSize(10);
        }
    }

    /**
     * Adds the two text views in title-then-subtitle order; each call adds a new pair and points
     * the fields at it.
     */
    public void initView() {
        /*****************************************************************************************
         * First line title
         *****************************************************************************************/
        firstLine = new TextView(context);
        setupFirstLine("", false);
        addView(firstLine);

        /*****************************************************************************************
         * Second line title
         *****************************************************************************************/
        secondLine = new TextView(context);
        setupSecondLine("");
        addView(secondLine);
    }

    @Override
    public void reloadView(int position, StudyPlanPagerAdapter adapter, boolean selected) {
        // The position is checked against the adapter count before any lookup is made.
        if (position < 0 || adapter == null) {
            clearText();
            return;
        }
        if (position >= adapter.getCount()) {
            clearText();
            return;
        }

        // Both adapter objects must be Strings here, unlike the progress strip, which expects a
        // StudyPlanProgress as the second object.
        String firstLineValue = (String) adapter.getFirstLineObject(position);
        String secondLineValue = (String) adapter.getSecondLineObject(position);

        setupFirstLine(firstLineValue, selected);
        setupSecondLine(secondLineValue);
    }
}
