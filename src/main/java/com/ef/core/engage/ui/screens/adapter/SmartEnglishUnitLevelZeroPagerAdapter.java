/*
 * Builds the pages of the level-zero unit pager. Each page inflates a level-zero layout, attaches
 * a lesson list adapter, and tags and refreshes a download progress indicator. The class extends
 * the Smart English unit pager and reuses its inherited layout inflater, context and
 * lessonRecyclerAdapters list. Its own progress update runs before the parent's. In debug
 * configuration each page also shows two buttons: one passes the unit, and one opens the
 * evaluations screen for that page's position.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.ef.core.engage.ApplicationConfig;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.LevelZeroEvaluationsActivity;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.screens.widget.CircleProgress;
import com.ef.core.engage.deprecatedui.screens.widget.CustomViewPager;
import com.ef.core.engage.ui.viewmodels.UnitViewModel;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.helpers.CenterClassHelper;
import com.ef.engage.domainlayer.model.CenterClassProgress;

public class SmartEnglishUnitLevelZeroPagerAdapter extends SmartEnglishUnitPagerAdapter {
    private BaseActivity baseActivity;

    public SmartEnglishUnitLevelZeroPagerAdapter(BaseActivity baseActivity, ViewPager pager) {
        super(baseActivity, pager);
        this.baseActivity = baseActivity;
    }

    /**
     * Checks whether an evaluation test has been set for the given unit.
     */
    private boolean isEvaluationSet(UnitViewModel unit) {
        // Finds the current user's level-zero evaluation for this unit's id, then lets Utils
        // decide whether it counts as set, so the answer depends on live user data from the domain
        // provider and not on the view model alone.
        return Utils.isEvaluationSet(
                Utils.getEvaluationByUnitId(EFDroidApp.get().getDomainProvider().getUser().getLevelZeroEvaluations(), unit.getId()));
    }

    /**
     * create a unit
     *
     * @param unit
     * @param container
     * @return View
     */
    @Override
    public View createUnitPage(UnitViewModel unit, ViewGroup container, final int position) {
        // Inflated without attaching to the container, because the view is returned to the caller
        // rather than added here.
        final RelativeLayout unitLayout = (RelativeLayout) layoutInflater
                .inflate(R.layout.level_zero_unit_page, container, false);
        // Building the recycler view also produces its adapter, which is then recorded in the
        // shared list so later updateProgressView calls can refresh every level-zero lesson list,
        // including those of pages built earlier.
        LessonRecyclerAdapter adapter = setupLessonRecyclerView(unit, unitLayout, position);
        lessonRecyclerAdapters.add(adapter);

        // In non-debug configuration neither debug button is touched, so both keep whatever
        // visibility the layout declares.
        if (ApplicationConfig.getInstance().isDebug()) {
            // Show "Pass Unit" button for debug mode.
            View passUnit = unitLayout.findViewById(R.id.debug_pass_unit);
            passUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The unit parameter is effectively final, which is what lets the anonymous
                    // listener capture it.
                    passCurrentUnit(unit);
                }
            });
            // INVISIBLE hides the button for an already passed unit but keeps its space in the
            // layout.
            passUnit.setVisibility(unit.getUnitStatus() == UnitViewModel.UnitStatus.PASSED ? View.INVISIBLE : View.VISIBLE);

            //Show "Evaluation" button for debug mode.
            View evaluation = unitLayout.findViewById(R.id.debug_evaluation);
            evaluation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context,
                            (LevelZeroEvaluationsActivity.class));
                    // The page position is sent as the target unit index, and the evaluation type
                    // is sent as the literal 0.
                    intent.putExtra("targetUnitIndex", position);
                    intent.putExtra("evaluationType", 0);
                    context.startActivity(intent);
                }
            });
            evaluation.setVisibility(View.VISIBLE);
        }

        CircleProgress mProgress = (CircleProgress) unitLayout.findViewById(R.id.download_progress_bar);
        ProgressBar mProgressBar = (ProgressBar) unitLayout
                .findViewById(R.id.download_progress_circle);

        // Tags let other code find this page's indicators: the CircleProgress by the Integer
        // position, and the ProgressBar by a string, for example "progressCircle3" for position 3.
        mProgress.setTag(position);
        mProgressBar.setTag("progressCircle" + position);

        // Sets the indicators' starting state before the page is handed back.
        updateProgressView(unit, mProgress, mProgressBar);

        return unitLayout;
    }

    @Override
    public LessonRecyclerAdapter getUnitRecyclerViewAdapter(UnitViewModel unit, View unitView,
                                                            CustomViewPager pager, int index) {
        // Chosen from the domain provider's active level, not from the unit: level-zero lessons
        // get the level-zero adapter, and any other level gets the same adapter the parent class
        // creates.
        if (EFDroidApp.get().getDomainProvider().getActiveLevel().isLevelZero()) {
            return new SmartEnglishLessonLevelZeroRecyclerAdapter(context, unit, unitView, pager, index);
        } else {
            return new SmartEnglishLessonRecyclerAdapter(context, unit, unitView, pager, index);
        }
    }

    @Override
    protected void initRecyclerViewHeader(){
        // Replaces the parent's header with the level-zero item layout; with a null parent, the
        // XML root's layout params are not applied at inflation.
        recyclerViewHeader = (RelativeLayout) context.getLayoutInflater().inflate(R.layout.recycler_adapter_level_zero_item_unit, null);
    }

    /**
     * A unit counts as passed only if its center class progress is passed as well.
     */
    protected boolean isLevelZeroUnitPassed(UnitViewModel unit) {
        // Scans every center-class record of the user and turns true when the unit is passed and
        // some record has this unit's id and is passed. Example: with unit 5 passed and records
        // for units 4 and 5 where only 5 is passed, the result is true; if the unit itself is not
        // passed, the result is false whatever the records say.
        boolean isLevelZeroUnitPassed = false;
        for (CenterClassProgress classInfo : EFDroidApp.get().getDomainProvider().getUser()
                .getLevelZeroClassProgress().getCenterClassProgressList()) {
            if (unit.isUnitPassed() && classInfo.getUnitId() == unit.getId()
                    && CenterClassHelper.isCenterClassPassed(classInfo)) {
                isLevelZeroUnitPassed = true;
            }
        }
        return isLevelZeroUnitPassed;
    }

    @Override
    protected void updateProgressView(UnitViewModel unit, CircleProgress mProgress, ProgressBar mProgressBar) {
        // A locked unit hides the circle progress while keeping its space; the ProgressBar is left
        // for the parent update to handle.
        if (unit.isUnitLocked()) {
            mProgress.setVisibility(View.INVISIBLE);
        } else {
            mProgress.setVisibility(View.VISIBLE);
        }

        // Refreshes every level-zero lesson adapter this pager has created so far, not only the
        // one for this unit; adapters of other types are skipped.
        for (LessonRecyclerAdapter lessonRecyclerAdapter : lessonRecyclerAdapters) {
            if (lessonRecyclerAdapter instanceof SmartEnglishLessonLevelZeroRecyclerAdapter) {
                ((SmartEnglishLessonLevelZeroRecyclerAdapter) lessonRecyclerAdapter).updateProgressView();
            }
        }
        // The parent update runs after the visibility set above.
        super.updateProgressView(unit, mProgress, mProgressBar);
    }

}
