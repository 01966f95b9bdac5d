/*
 * Pages through level information for a monthly report, with one page per level. Each page shows
 * the pace text filled in with weekly hours and lessons, followed by a proverb and its author in
 * an italic serif typeface. The same proverb is shown on every page, and when it is null both
 * texts are hidden.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ITitleStripView;
import com.ef.core.engage.deprecatedui.screens.widget.StudyPlanPagerAdapter;
import com.ef.core.engage.deprecatedui.screens.widget.StudyPlanSetGoalTitleStripView;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.Proverb;
import com.ef.engage.domainlayer.model.StudyPlanLevelInfo;
import com.google.common.base.Preconditions;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanMonthlyReportSetInfoAdapter extends StudyPlanPagerAdapter {

    private List<StudyPlanLevelInfo> levelInfos = new ArrayList<>();
    private BaseSimpleActivity activity;
    /**
     * One proverb for the whole adapter; it may be null.
     */
    private Proverb proverb;

    public StudyPlanMonthlyReportSetInfoAdapter(BaseSimpleActivity activity,
                                                List<StudyPlanLevelInfo> infos, Proverb proverb) {
        this.activity = activity;
        this.proverb = proverb;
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
        // Returning POSITION_NONE makes every notifyDataSetChanged rebuild all pages rather than
        // reuse the old views.
        return POSITION_NONE;
    }

    private View createPageView(StudyPlanLevelInfo setInfo, ViewGroup container) {

        View setInfoView = LayoutInflater.from(activity)
                .inflate(R.layout.deprecated_pager_study_plan_monthly_report_set_info, container, false);

        TextView stageNameTv = (TextView) setInfoView.findViewById(R.id.set_info_stage_name);
        // The study pace is the format string. With "%s h, %s lessons" and the values 2 and 4 it
        // gives "2 h, 4 lessons", then a line break and the translated hour-per-week text.
        String stageFormat = setInfo.getStudyPace();
        stageNameTv.setText(String.format(stageFormat,
                String.valueOf(setInfo.getHoursPerWeek()),
                String.valueOf(setInfo.getLessonsPerWeek()))
                + "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HOUR_WEEK));

        // Whatever its id, this view holds the proverb text.
        TextView proverbTv = (TextView) setInfoView.findViewById(R.id.set_info_level_name);
        // The typeface is loaded through the Calligraphy helper from the asset path named by a
        // string resource; the author view below gets the same typeface.
        proverbTv.setTypeface(TypefaceUtils.load(activity.getAssets(),
                activity.getString(R.string.base_lib_playfairdisplay_italic)));

        TextView authorTv = (TextView) setInfoView.findViewById(R.id.set_info_author_name);
        authorTv.setTypeface(TypefaceUtils.load(activity.getAssets(),
                activity.getString(R.string.base_lib_playfairdisplay_italic)));

        if (proverb != null) {
            proverbTv.setText(proverb.getProverb());
            proverbTv.setVisibility(View.VISIBLE);

            authorTv.setText(proverb.getAuthor());
            authorTv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, keeps the space of both views, so the page layout does not
            // shift when there is no proverb.
            proverbTv.setVisibility(View.INVISIBLE);
            authorTv.setVisibility(View.INVISIBLE);
        }

        return setInfoView;
    }
}
