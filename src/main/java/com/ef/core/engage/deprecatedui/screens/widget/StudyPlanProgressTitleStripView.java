/*
 * Shows the pager title for one study plan level as a vertical stack of a bold title line, a
 * status line and a tick icon, all built in code at construction. reloadView takes a page position
 * and the adapter, and reads the title string and a StudyPlanProgress for that position. It then
 * restyles the views: the title is fully opaque and larger when selected, the status text shows
 * only while the level is not passed, and the tick shows only once it is. A position out of range
 * or a missing adapter blanks the views instead.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ITitleStripView;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.StudyPlanProgress;

public class StudyPlanProgressTitleStripView extends LinearLayout implements ITitleStripView {

    private Context context;

    private TextView firstLine;
    private ImageView tickIcon;
    private TextView secondLine;

    public StudyPlanProgressTitleStripView(Context context) {
        this(context, null);
    }

    public StudyPlanProgressTitleStripView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudyPlanProgressTitleStripView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        initViews();
    }

    /**
     * Maps a level status to a translated label; any status other than passed or in progress gives
     * an empty string.
     */
    private String getStatusText(StudyPlanProgress.LevelStatus levelStatus) {
        switch (levelStatus) {
            case PASSED:
                return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PASSED);
            case IN_PROGRESS:
                return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STARTED);
        }
        return "";
    }

    /**
     * Blanks the title and hides the status line and the tick, so a reused strip shows nothing
     * stale for an invalid page.
     */
    private void clearViews() {
        firstLine.setText("");
        tickIcon.setVisibility(GONE);
        secondLine.setVisibility(GONE);
    }

    /**
     * Children are added in the order title, status line, tick, which fixes their vertical order;
     * both text lines start empty and unselected, and the tick has no image until reloadView sets
     * one.
     */
    private void initViews() {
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
        setupSecondLine("", false);
        addView(secondLine);

        /*****************************************************************************************
         * Add status icon
         *****************************************************************************************/
        tickIcon = new ImageView(context);
        addView(tickIcon);

    }

    /**
     * Reapplies every style on each call, so the same method serves both the first setup and later
     * selection changes.
     */
    private void setupFirstLine(String firstLineObject, boolean selected) {
        firstLine.setText(firstLineObject);
        firstLine.setGravity(Gravity.CENTER_HORIZONTAL);
        firstLine.setTextColor(context.getResources().getColor(R.color.whiteColor));

        float firstLineDeselectedAlpha = 0.5f;
        float firstLineSelectedAlpha = 1f;
        firstLine.setAlpha(selected ? firstLineSelectedAlpha : firstLineDeselectedAlpha);
        firstLine.setTypeface(Typeface.DEFAULT_BOLD);

        // Sizes are in scaled pixels, the unit setTextSize(float) uses; for example, a selected
        // title on a tablet gets 25 and an unselected title on a phone gets 15.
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

        firstLine.setTextSize(
                selected ? firstLineSelectedTextSize : firstLineNotSelectedTextSize);
    }

    private void setupSecondLine(String secondLineValue, boolean visible) {
        secondLine.setText(secondLineValue);
        secondLine.setGravity(Gravity.CENTER_HORIZONTAL);
        secondLine.setTextColor(context.getResources().getColor(R.color.whiteColor));
        float secondLineNonSelectedAlpha = 0.5f;
        secondLine.setAlpha(secondLineNonSelectedAlpha);
        secondLine.setTypeface(Typeface.DEFAULT);

        // The tablet resource flag picks 15 sp; otherwise the status line uses 10 sp.
        if (getResources().getBoolean(R.bool.isTablet)) {
            secondLine.setTextSize(15);
        } else {
            secondLine.setTextSize(10);
        }

        secondLine.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void reloadView(int position, StudyPlanPagerAdapter adapter, boolean selected) {
        // Both bounds checks run before any adapter lookup, so a negative or too large position
        // never reaches getSecondLineObject.
        if (position < 0 || adapter == null) {
            clearViews();
            return;
        }
        if (position >= adapter.getCount()) {
            clearViews();
            return;
        }

        // The adapter must return a StudyPlanProgress as the second line object and a String as
        // the first, or these casts throw ClassCastException.
        StudyPlanProgress levelViewModel =
                (StudyPlanProgress) adapter.getSecondLineObject(position);
        String firstLineValue = (String) adapter.getFirstLineObject(position);

        setupFirstLine(firstLineValue, selected);
        // The status line and the tick never show together: a passed level shows the tick and
        // hides the status line, and any other level shows the status text instead.
        setupSecondLine(getStatusText(levelViewModel.getLevelStatus()),
                !levelViewModel.isLevelPassed());
        tickIcon.setImageResource(R.drawable.icon_tick);
        tickIcon.setVisibility(levelViewModel.isLevelPassed() ? VISIBLE : GONE);
    }
}
