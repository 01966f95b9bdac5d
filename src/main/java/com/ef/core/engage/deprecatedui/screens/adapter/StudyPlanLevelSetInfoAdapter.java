/*
 * Pages through level information for setting a study goal, with one page per level. Each page
 * shows the study pace text filled in with weekly hours and lessons. It also shows a styled block
 * made of a bold heading and a gray bulleted list of the level's demands. The title strip gets the
 * translated level label with the number, plus the stage name.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ITitleStripView;
import com.ef.core.engage.deprecatedui.screens.widget.StudyPlanPagerAdapter;
import com.ef.core.engage.deprecatedui.screens.widget.StudyPlanSetGoalTitleStripView;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.StudyPlanLevelInfo;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanLevelSetInfoAdapter extends StudyPlanPagerAdapter {

    /**
     * Filled by copying the caller's list once in the constructor.
     */
    private List<StudyPlanLevelInfo> levelInfos = new ArrayList<>();
    private BaseSimpleActivity activity;

    public StudyPlanLevelSetInfoAdapter(BaseSimpleActivity activity, List<StudyPlanLevelInfo> infos) {
        this.activity = activity;
        this.levelInfos.addAll(infos);
    }

    @Override
    public int getCount() {
        return levelInfos.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object getFirstLineObject(int position) {
        return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL) + " " + levelInfos.get(position).getLevelNo();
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
    public Object instantiateItem(ViewGroup container, int position) {
        // Throws IllegalArgumentException when the position is at or past the number of levels.
        Preconditions.checkArgument(position < levelInfos.size());

        View setInfoView = createPageView(levelInfos.get(position), container);
        container.addView(setInfoView);

        return setInfoView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that every page has changed, so notifyDataSetChanged
        // destroys and re-creates all pages instead of keeping the old views.
        return POSITION_NONE;
    }

    private View createPageView(StudyPlanLevelInfo setInfo, ViewGroup container) {

        View setInfoView = LayoutInflater.from(activity)
                .inflate(R.layout.deprecated_pager_study_plan_set_info, container, false);

        TextView stageNameTv = (TextView) setInfoView.findViewById(R.id.set_info_stage_name);
        // The study pace is itself the format string, and its two placeholders take the hours and
        // lessons as strings. For example, "%s hours, %s lessons" with 3 and 5 gives "3 hours, 5
        // lessons", followed by a line break and the translated hour-per-week text.
        String stageFormat = setInfo.getStudyPace();
        stageNameTv.setText(String.format(stageFormat,
                String.valueOf(setInfo.getHoursPerWeek()),
                String.valueOf(setInfo.getLessonsPerWeek()))
                + "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HOUR_WEEK));

        TextView levelNameTv = (TextView) setInfoView.findViewById(R.id.set_info_level_name);

        // Three leading spaces come before the heading, so the bold span starts at index 3.
        SpannableStringBuilder builder = new SpannableStringBuilder("   ");
        int start = builder.length();
        builder.append(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_YOU_WILL_BE_ABLE_TO));
        int end =builder.length();
        // INCLUSIVE_EXCLUSIVE extends the bold to text inserted at its start but not at its end,
        // so the demands appended next stay regular weight.
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        start = builder.length();
        List<String> levelDemands = setInfo.getLevelDemand();
        // The gray span is set only when there are demands, so no zero-length span is added. With
        // a 16-character heading (bold from 3 to 19) and one demand "A", the appended "\n\n-  A"
        // is 6 characters and turns gray from 19 to 25.
        if (levelDemands != null && levelDemands.size() > 0) {
           for (String demand: levelDemands) {
               builder.append("\n\n");
               builder.append("-  ");
               builder.append(demand);
           }
            end = builder.length();
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.grayColor)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        levelNameTv.setText(builder);

        return setInfoView;
    }
}
