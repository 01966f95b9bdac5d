/*
 * Pages through study plan progress for a title-strip pager, with one page per level. Each page
 * inflates a layout with two lists, one for per-class progress and one for per-unit progress. The
 * user's overall study plan offline-support flag picks the mode. When it is set, the class list is
 * shown and units are listed in one column. When it is not set, the class list is hidden and units
 * go in a two-column grid. Unit rows come from buildUnitProgresses, which rebuilds them from the
 * active domain level only for that level while the app is offline.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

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
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ITitleStripView;
import com.ef.core.engage.deprecatedui.screens.widget.StudyPlanPagerAdapter;
import com.ef.core.engage.deprecatedui.screens.widget.StudyPlanProgressTitleStripView;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.Level;
import com.ef.engage.domainlayer.model.StudyPlanProgress;
import com.ef.engage.domainlayer.model.StudyPlanUnitProgress;
import com.ef.engage.domainlayer.model.Unit;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class StudyPlanLevelProgressAdapter extends StudyPlanPagerAdapter {

    private static final int NUMBER_OF_COLUMN = 2;
    private BaseSimpleActivity activity;
    /**
     * A private copy of the caller's list; a null argument leaves it empty, so getCount returns 0.
     */
    private List<StudyPlanProgress> progresses = new ArrayList<>();

    public StudyPlanLevelProgressAdapter(BaseSimpleActivity activity, List<StudyPlanProgress> progresses) {
        this.activity = activity;
        if (progresses != null ) {
            this.progresses.addAll(progresses);
        }
    }

    @Override
    public int getCount() {
        return progresses.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The identity check works because instantiateItem returns the page view itself as the key
        // object.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object getFirstLineObject(int position) {
        // Joins the translated level title, a space and the level number; for example, level 4
        // gives the title followed by " 4".
        return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TITLE_LEVEL) + " " + progresses.get(position).getLevelNo();
    }

    @Override
    public Object getSecondLineObject(int position) {
        // The whole progress object is handed to the title strip rather than a string.
        return progresses.get(position);
    }

    @Override
    public ITitleStripView getTitleStripView(int position) {
        StudyPlanProgressTitleStripView titleStripView = new StudyPlanProgressTitleStripView(activity);
        titleStripView.setGravity(Gravity.CENTER_HORIZONTAL);
        return titleStripView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Throws IllegalArgumentException for a position at or past the end of the list.
        Preconditions.checkArgument(position < progresses.size());

        View progressLevelView = createPageView(progresses.get(position), container);
        container.addView(progressLevelView);

        return progressLevelView;
    }

    private View createPageView(StudyPlanProgress progress, ViewGroup container) {

        // Read fresh for every page, so pages created after the flag changes follow the new value.
        Boolean showCourseState =
                EFDroidApp.get().getDomainProvider().getUser().getStudyPlanOverall().getSupportOffline();

        LinearLayout levelView = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.deprecated_pager_study_plan_progress, container, false);

        RecyclerView rvCourseProgress = (RecyclerView) levelView.findViewById(R.id.recycler_study_plan_course_state);
        if (showCourseState) {
            rvCourseProgress.setLayoutManager(new LinearLayoutManager(activity));
            StudyPlanClassProgressRecyclerAdapter classProgressAdapter =
                    new StudyPlanClassProgressRecyclerAdapter(activity, progress.getClassUnitProgresses());
            rvCourseProgress.setAdapter(classProgressAdapter);
        } else {
            rvCourseProgress.setVisibility(View.GONE);
        }

        RecyclerView rvUnitProgress = (RecyclerView) levelView.findViewById(R.id.recycler_study_plan_unit_progress);
        // The layout manager here and the adapter below switch on the same flag. The single-column
        // list always pairs with UnitProgressRecyclerAdapter, and the two-column grid with
        // UnitProgressNoOfflineRecyclerAdapter.
        rvUnitProgress.setLayoutManager(showCourseState
                ? new LinearLayoutManager(activity)
                : new GridLayoutManager(activity, NUMBER_OF_COLUMN));

        RecyclerView.Adapter unitProgressAdapter = showCourseState
                ? new UnitProgressRecyclerAdapter(activity, buildUnitProgresses(progress))
                :  new UnitProgressNoOfflineRecyclerAdapter(activity, buildUnitProgresses(progress));
        rvUnitProgress.setAdapter(unitProgressAdapter);

        return levelView;
    }

    /**
     * If the progress is for current level and the app is offline,
     * we must use the latest domain level to construct the unit progresses.
     * Otherwise, no matter app online or offline, we always use the progress to construct the unit progresses.
     * @param progress study plan progress for a single level
     */
    private List<StudyPlanUnitProgress> buildUnitProgresses(StudyPlanProgress progress) {

        Level domainLevel =  EFDroidApp.get().getDomainProvider().getActiveLevel();
        // Always a new list, so the progress's own list is never handed to the adapter.
        List<StudyPlanUnitProgress> unitProgresses = new ArrayList<>();

        // The progress's level id is a boxed number and is compared by its int value with the
        // active level's id.
        if (domainLevel.getLevelId() != progress.getLevelId().intValue()) {
            unitProgresses.addAll(progress.getUnitProgresses());
            return unitProgresses;
        }

        // While online, the stored progress is used even for the active level.
        if (AndroidConnectivityService.getInstance(EFDroidApp.get()).isAppOnline()) {
            unitProgresses.addAll(progress.getUnitProgresses());
            return unitProgresses;
        }

        // Offline on the active level, rows come from the domain units in their list order and are
        // numbered from 1, so three units give positions 1, 2 and 3.
        List<Unit> domainUnits = EFDroidApp.get().getDomainProvider().getActiveLevel().getUnits();
       for (int i = 0; i < domainUnits.size(); i++) {
            Unit domainUnit = domainUnits.get(i);

            // unit state 7 is reported as a passed unit
            StudyPlanUnitProgress unitProgress = new StudyPlanUnitProgress(
                    Long.valueOf(domainUnit.getUnitId()),
                    domainUnit.getTitle(),
                    domainUnit.getUnitState() == 7 ? StudyPlanUnitProgress.UnitStatus.PASSED.ordinal() : domainUnit.getUnitState(),
                    i + 1);

            unitProgresses.add(unitProgress);
        }
        return unitProgresses;
    }
}
