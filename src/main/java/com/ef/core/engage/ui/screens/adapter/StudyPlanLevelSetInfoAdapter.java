/*
 * Pages through study-plan level options for goal setting, one page per level info copied from the
 * constructor list. Each page shows the study pace, filled in with hours and lessons per week,
 * followed by a translated hours-per-week line. Below that comes a styled block with a bold
 * translated heading and gray bulleted lines for the level's demands. The title strip shows the
 * level label and number above the stage name. getItemPosition always returns POSITION_NONE, so
 * every data change rebuilds all pages.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.ITitleStripView;
import com.ef.core.engage.ui.screens.widget.StudyPlanPagerAdapter;
import com.ef.core.engage.ui.screens.widget.StudyPlanSetGoalTitleStripView;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.StudyPlanLevelInfo;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanLevelSetInfoAdapter extends StudyPlanPagerAdapter {

    private BaseSimpleActivity activity;

    private List<StudyPlanLevelInfo> levelInfos = new ArrayList<>();

    public StudyPlanLevelSetInfoAdapter(BaseSimpleActivity activity, List<StudyPlanLevelInfo> levelInfos) {
        super();
        this.activity = activity;
        // Copies the list, so later changes to the caller's list do not change the pages; a null
        // argument throws from addAll.
        this.levelInfos.addAll(levelInfos);
    }

    private View createPage(StudyPlanLevelInfo info, ViewGroup container) {
        View page =
            LayoutInflater.from(activity).inflate(R.layout.pager_study_plan_set_info, container, false);
        TextView stageName = (TextView) page.findViewById(R.id.set_info_stage_name);
        // The study pace is used as a format pattern: hours fill the first placeholder and lessons
        // the second, both as strings. For example, a pattern "%s h / %s lessons" with 3 and 6
        // gives "3 h / 6 lessons".
        stageName.setText(String.format(info.getStudyPace(), String.valueOf(info.getHoursPerWeek()),
            String.valueOf(info.getLessonsPerWeek())) + "\n"
            + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HOUR_WEEK));

        // you will be able to:
        TextView levelName = (TextView) page.findViewById(R.id.set_info_level_name);
        // Three leading spaces indent the heading, and the bold span starts right after them, at
        // index 3.
        SpannableStringBuilder builder = new SpannableStringBuilder("   ");
        int secStartIndex = builder.length();
        builder.append(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_YOU_WILL_BE_ABLE_TO));
        // INCLUSIVE_EXCLUSIVE makes text inserted at the heading's start bold but keeps text
        // appended after its end, such as the demand lines, plain.
        builder.setSpan(new StyleSpan(Typeface.BOLD), secStartIndex, builder.length(),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The gray region starts right after the heading; for example, a heading of 20 characters
        // makes it start at index 23.
        int thrdStartIndex = builder.length();

        List<String> levelDemands = info.getLevelDemand();
        if (levelDemands != null && levelDemands.size() > 0) {
            for (String demand : levelDemands) {
                // Each demand is preceded by a blank line and a dash prefix.
                builder.append("\n\n-  ");
                builder.append(demand);

            }
            // A single gray span covers all the demand lines; with null or empty demands it is
            // skipped and only the bold heading remains.
            builder.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.grayColor)),
                thrdStartIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        levelName.setText(builder);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return levelInfos.size();
    }

    @Override
    public Object getFirstLineObject(int position) {
        return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL) + " "
            + levelInfos.get(position).getLevelNo();
    }

    @Override
    public Object getSecondLineObject(int position) {
        return levelInfos.get(position).getStageName();
    }

    @Override
    public ITitleStripView getTitleStripView(int position) {
        return new StudyPlanSetGoalTitleStripView(activity);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that every existing page is gone, so after
        // notifyDataSetChanged all pages are destroyed and created again.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only the upper bound is checked; a negative position fails at the lookup below instead.
        Preconditions.checkArgument(position < levelInfos.size());

        StudyPlanLevelInfo levelInfo = levelInfos.get(position);
        View v = createPage(levelInfo, container);

        // Added before being returned, so destroyItem and isViewFromObject can work with the same
        // view object.
        container.addView(v);
        return v;

    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }

}
