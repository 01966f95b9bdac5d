/*
 * Pages through study-plan progress, one page per level, with each page title made of the
 * translated level label and the level number. Each page has two RecyclerViews, set up according
 * to whether the user's overall study plan supports offline. With offline support, the class
 * progress list is shown and units appear in a single-column list. Without it, the class list is
 * hidden and units use a two-column grid with a different adapter. Unit progress is taken from the
 * server data, except for the active level while the app is offline, when it is rebuilt from the
 * local units.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.android.base.service.AndroidConnectivityService;
import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.activity.interfaces.ITitleStripView;
import com.ef.core.engage.ui.screens.widget.StudyPlanPagerAdapter;
import com.ef.core.engage.ui.screens.widget.StudyPlanProgressTitleStripView;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.StudyPlanProgress;
import com.ef.engage.domainlayer.model.StudyPlanUnitProgress;
import com.ef.engage.domainlayer.model.Unit;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanLevelProgressAdapter extends StudyPlanPagerAdapter {

    /**
     * Filled from the constructor argument, so later changes to the caller's list do not change
     * the page count; a null argument gives zero pages.
     */
    private List<StudyPlanProgress> studyPlanProgresses = new ArrayList<>();
    private static final int NUMBER_OF_COLUMN = 2;
    private BaseSimpleActivity context;

    public StudyPlanLevelProgressAdapter(BaseSimpleActivity context, List<StudyPlanProgress> progresses) {
        super();
        this.context = context;
        if (progresses != null) {
            this.studyPlanProgresses.addAll(progresses);
        }

    }

    private View createPage(StudyPlanProgress studyPlanProgress, ViewGroup container) {
        // Read again for each page built, so pages created at different times can follow different
        // settings.
        Boolean studyPlanOffline = EFDroidApp.get().getDomainProvider().getUser().getStudyPlanOverall().getSupportOffline();

        LinearLayout page =
            (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.pager_study_plan_progress, container, false);
        RecyclerView recyclerViewCourseState =
            (RecyclerView) page
                .findViewById(R.id.recycler_study_plan_course_state);
        if (studyPlanOffline) {
            // Offline-capable plans show the per-class breakdown in a vertical list.
            recyclerViewCourseState.setLayoutManager(new LinearLayoutManager(context));
            recyclerViewCourseState
                .setAdapter(new StudyPlanClassProgressRecyclerAdapter(context, studyPlanProgress.getClassUnitProgresses()));
        } else {
            // GONE frees the space as well, leaving the page to the unit list.
            recyclerViewCourseState.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = (RecyclerView) page.findViewById(R.id.recycler_study_plan_unit_progress);
        // With offline support the units form one vertical column; otherwise they form a grid of
        // NUMBER_OF_COLUMN, that is 2, columns.
        recyclerView.setLayoutManager(studyPlanOffline ? new LinearLayoutManager(context) : new GridLayoutManager(
            context, NUMBER_OF_COLUMN));

        // Only the chosen branch of the conditional runs, so getStudyPlanUnitProgress is called
        // once per page.
        recyclerView.setAdapter(
            studyPlanOffline ? new UnitProgressRecyclerAdapter(context,
                getStudyPlanUnitProgress(studyPlanProgress)) : new UnitProgressNoOfflineRecyclerAdapter(context,
                    getStudyPlanUnitProgress(studyPlanProgress)));
        return page;
    }

    private List<StudyPlanUnitProgress> getStudyPlanUnitProgress(StudyPlanProgress studyPlanProgress) {
        Level level = EFDroidApp.get().getDomainProvider().getActiveLevel();
        List<StudyPlanUnitProgress> studyPlanUnitProgresses = new ArrayList<>();
        if (level.getLevelId() != studyPlanProgress.getLevelId()) {
            // 如果不是当前level，直接使用返回的数据
            studyPlanUnitProgresses.addAll(studyPlanProgress.getUnitProgresses());
        } else {
            if (AndroidConnectivityService.getInstance(EFDroidApp.get()).isAppOnline()) {
                // 如果是当前level，并且online,直接使用返回的数据
                studyPlanUnitProgresses.addAll(studyPlanProgress.getUnitProgresses());
            } else {
                // 如果是当前level, 不在线，重新计算部分数据
                List<Unit> unitList = EFDroidApp.get().getDomainProvider().getActiveLevel().getUnits();
                // The rebuilt list follows the active level's unit order and does not use the
                // server unit progress at all. Numbers start at 1, so the unit at index 0 becomes
                // number 1. A unit state of 7 becomes the ordinal of PASSED, and any other state
                // is passed through unchanged as the status value.
                for (int index = 0; index < unitList.size(); index++) {
                    Unit unit = unitList.get(index);
                    StudyPlanUnitProgress unitProgress =
                        new StudyPlanUnitProgress(Long.valueOf(unit.getUnitId()), unit.getTitle(),
                            unit.getUnitState() == 7 ? StudyPlanUnitProgress.UnitStatus.PASSED.ordinal() : unit.getUnitState(),
                            index + 1);
                    studyPlanUnitProgresses.add(unitProgress);
                }
            }
        }
        return studyPlanUnitProgresses;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it undoes the addView
        // made there.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return studyPlanProgresses.size();
    }

    @Override
    public Object getFirstLineObject(int position) {
        // Example: a progress with level number 3 gives the translated level title followed by "
        // 3".
        return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TITLE_LEVEL) + " "
            + studyPlanProgresses.get(position).getLevelNo();
    }

    @Override
    public Object getSecondLineObject(int position) {
        // Unlike the first line, this returns the whole progress object rather than text.
        return studyPlanProgresses.get(position);
    }

    @Override
    public ITitleStripView getTitleStripView(int position) {
        // Creates a new horizontally centered strip view on each call; the position is not used.
        StudyPlanProgressTitleStripView titleStripView = new StudyPlanProgressTitleStripView(context);
        titleStripView.setGravity(Gravity.CENTER_HORIZONTAL);
        return titleStripView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only the upper bound is checked here; a negative position fails at the list lookup below
        // instead.
        Preconditions.checkArgument(position < studyPlanProgresses.size());

        StudyPlanProgress studyPlanProgress = studyPlanProgresses.get(position);
        View v = createPage(studyPlanProgress, container);

        // The page is added to the container before it is returned, and isViewFromObject later
        // matches it by identity.
        container.addView(v);
        return v;

    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }

}
