/*
 * Shows a vertical two-line title strip for one pager position: a bold first line and a dimmer
 * second line, both taken from a StudyPlanPagerAdapter. The constructors build and style both
 * TextViews through initView with empty text. reloadView later fills them or clears them. initView
 * must run before reloadView or clearText, because both dereference the two views. The first
 * line's size and opacity depend on whether the position is selected, and both lines use larger
 * sizes when the isTablet boolean resource is true.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.interfaces.ITitleStripView;

public class StudyPlanSetGoalTitleStripView extends LinearLayout implements ITitleStripView {
    /**
     * Stored by the constructor; used to create the child TextViews and to resolve the white
     * colour.
     */
    private Context mContext;
    private TextView mFirstLineTextView;
    private TextView mSecondLineTextView;

    /**
     * Empties both lines but keeps whatever size, alpha and typeface they last had.
     */
    private void clearText() {
        this.mFirstLineTextView.setText("");
        this.mSecondLineTextView.setText("");
    }

    /**
     * Restyles the line on every call: a selected line is opaque at 25 sp on tablets or 20 sp on
     * phones, and an unselected one is at half alpha at 20 or 15 sp.
     */
    private void setFirstLineTextView(String text, boolean selected) {
        float textSize;
        float unselectedTextSize;
        this.mFirstLineTextView.setText(text);
        this.mFirstLineTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        this.mFirstLineTextView.setTextColor(this.mContext.getResources().getColor(R.color.whiteColor));
        this.mFirstLineTextView.setAlpha(selected ? 1.0f : 0.5f);
        this.mFirstLineTextView.setTypeface(Typeface.DEFAULT_BOLD);
        if (getContext().getResources().getBoolean(R.bool.isTablet)) {
            textSize = 25.0f;
        } else {
            textSize = 20.0f;
        }
        if (getContext().getResources().getBoolean(R.bool.isTablet)) {
            unselectedTextSize = 20.0f;
        } else {
            unselectedTextSize = 15.0f;
        }
        TextView textView = this.mFirstLineTextView;
        // Example on a phone with selected false: textSize starts at 20 and unselectedTextSize is
        // 15, so the view gets 15.
        if (!selected) {
            textSize = unselectedTextSize;
        }
        textView.setTextSize(textSize);
    }

    /**
     * The second line's style never depends on selection: it is always half alpha with the default
     * typeface, at 15 sp on tablets and 10 sp on phones.
     */
    private void setSecondLineTextView(String text) {
        this.mSecondLineTextView.setText(text);
        this.mSecondLineTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        this.mSecondLineTextView.setTextColor(this.mContext.getResources().getColor(R.color.whiteColor));
        this.mSecondLineTextView.setAlpha(0.5f);
        this.mSecondLineTextView.setTypeface(Typeface.DEFAULT);
        if (getResources().getBoolean(R.bool.isTablet)) {
            this.mSecondLineTextView.setTextSize(15.0f);
        } else {
            this.mSecondLineTextView.setTextSize(10.0f);
        }
    }

    public StudyPlanSetGoalTitleStripView(Context context) {
        this(context, null);
    }

    public StudyPlanSetGoalTitleStripView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public StudyPlanSetGoalTitleStripView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The first line always sits above the second.
        setOrientation(LinearLayout.VERTICAL);
        this.mContext = context;
        initView();
    }

    /**
     * Each call creates a new pair of TextViews, appends them, and points the fields at the new
     * pair.
     */
    public void initView() {
        this.mFirstLineTextView = new TextView(this.mContext);
        setFirstLineTextView("", false);
        addView(this.mFirstLineTextView);
        this.mSecondLineTextView = new TextView(this.mContext);
        setSecondLineTextView("");
        addView(this.mSecondLineTextView);
    }

    @Override
    public void reloadView(int position, StudyPlanPagerAdapter studyPlanPagerAdapter, boolean selected) {
        // A null adapter, a negative position, or a position at or past getCount clears both lines
        // instead of reading the adapter. For a count of 3, positions 0 to 2 are shown and
        // position 3 clears.
        if (position < 0 || studyPlanPagerAdapter == null) {
            clearText();
        } else if (position >= studyPlanPagerAdapter.getCount()) {
            clearText();
        } else {
            // The adapter's line objects are cast to String, so they must be String values or
            // null.
            setFirstLineTextView((String) studyPlanPagerAdapter.getFirstLineObject(position), selected);
            setSecondLineTextView((String) studyPlanPagerAdapter.getSecondLineObject(position));
        }
    }
}
