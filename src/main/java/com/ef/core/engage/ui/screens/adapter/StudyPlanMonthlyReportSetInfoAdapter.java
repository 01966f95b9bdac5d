/*
 * Pages through study-plan level options for the monthly report, one page per level info copied
 * from the constructor list, with the same title strip of level label and stage name. Each page
 * shows the study pace line. Below it come one proverb and its author, shared by every page and
 * set in an italic font loaded from assets. With no proverb, both text views become INVISIBLE and
 * keep their space. getItemPosition returns POSITION_NONE, so data changes rebuild all pages.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.ITitleStripView;
import com.ef.core.engage.ui.screens.widget.StudyPlanPagerAdapter;
import com.ef.core.engage.ui.screens.widget.StudyPlanSetGoalTitleStripView;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.Proverb;
import com.ef.engage.domainlayer.model.StudyPlanLevelInfo;
import com.google.common.base.Preconditions;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanMonthlyReportSetInfoAdapter extends StudyPlanPagerAdapter {

    private BaseSimpleActivity activity;

    private List<StudyPlanLevelInfo> levelInfos = new ArrayList<>();

    /**
     * One proverb for all pages; it may be null, which hides the quote on every page.
     */
    private Proverb proverb;

    public StudyPlanMonthlyReportSetInfoAdapter(BaseSimpleActivity activity, List<StudyPlanLevelInfo> levelInfos, Proverb proverb) {
        super();
        this.activity = activity;
        this.proverb = proverb;
        // Copies the list, so later changes to the caller's list do not change the pages; a null
        // list throws from addAll.
        this.levelInfos.addAll(levelInfos);
    }

    private View createPage(StudyPlanLevelInfo info, ViewGroup container) {
        View page =
            LayoutInflater.from(activity).inflate(R.layout.pager_study_plan_monthly_report_set_info, container, false);
        TextView stageName = (TextView) page.findViewById(R.id.set_info_stage_name);
        // As in goal setting, hours fill the first placeholder of the pace pattern and lessons the
        // second.
        stageName.setText(String.format(info.getStudyPace(), String.valueOf(info.getHoursPerWeek()),
            String.valueOf(info.getLessonsPerWeek())) + "\n"
            + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HOUR_WEEK));


        TextView invisibleView = (TextView) page.findViewById(R.id.set_info_level_name);
        // The Calligraphy TypefaceUtils loads the font from the asset path held in the string
        // resource. It is applied to both quote views whether or not a proverb is present.
        invisibleView.setTypeface(TypefaceUtils.load(activity.getAssets(), activity.getString(R.string.base_lib_playfairdisplay_italic)));
        TextView invisibleViewAuthor = (TextView) page.findViewById(R.id.set_info_author_name);
        invisibleViewAuthor.setTypeface(TypefaceUtils.load(activity.getAssets(), activity.getString(R.string.base_lib_playfairdisplay_italic)));


        if (proverb != null){

            invisibleView.setText(proverb.getProverb());
            invisibleView.setVisibility(View.VISIBLE);

            invisibleViewAuthor.setText(proverb.getAuthor());
            invisibleViewAuthor.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the page keeps the same layout with or without a
            // quote.
            invisibleView.setVisibility(View.INVISIBLE);
            invisibleViewAuthor.setVisibility(View.INVISIBLE);
        }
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
        // Every page counts as gone after a data change, so the pager destroys and recreates them
        // all, and a changed proverb or list shows up.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Guards only the upper bound; a negative position fails at the list lookup below.
        Preconditions.checkArgument(position < levelInfos.size());

        StudyPlanLevelInfo levelInfo = levelInfos.get(position);
        View v = createPage(levelInfo, container);

        container.addView(v);
        return v;

    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // Identity match against the view that instantiateItem added and returned.
        return v == obj;
    }

}
