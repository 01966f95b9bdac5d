/*
 * Builds each page of the level-zero unit pager, which holds goal, help and performance buttons, a
 * lesson list and download progress. createUnitPage inflates the page, keeps several of its
 * layouts in fields, wires click handlers that start activities or show popups, and registers the
 * page's lesson adapter. It then calls updateProgressView, which shows or hides those stored
 * layouts by lock and pass state. Because the fields are overwritten for each page,
 * updateProgressView works on the page created last. A level-zero unit counts as passed only when
 * its own pass flag is set and a center-class progress entry with its id is passed.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.ApplicationConfig;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.LevelZeroEvaluationsActivity;
import com.ef.core.engage.deprecatedui.screens.activity.LevelZeroSetUnitTargetActivity;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.screens.components.HowDoesItHelpComponent;
import com.ef.core.engage.deprecatedui.screens.widget.CircleProgress;
import com.ef.core.engage.deprecatedui.viewmodels.UnitViewModel;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.helpers.CenterClassHelper;
import com.ef.engage.domainlayer.model.CenterClassProgress;

public class SmartEnglishUnitLevelZeroPagerAdapter extends SmartEnglishUnitPagerAdapter {

    /**
     * These layout fields are reassigned on every createUnitPage call and hold the views of the
     * page created last.
     */
    private RelativeLayout setUnitTargetLayout;
    private RelativeLayout howDoesItHelpLayout;
    private RelativeLayout howDoesItHelpLeftLayout;
    private RelativeLayout myPerformanceRightLayout;
    private LinearLayout unitPassedLayout;
    /**
     * A separate copy of the activity kept so the click handlers can reach
     * getAlertMessageComponent.
     */
    private BaseActivity activity;

    public SmartEnglishUnitLevelZeroPagerAdapter(BaseActivity activity, ViewPager pager) {
        super(activity, pager);
        this.activity = activity;
    }

    private boolean isUnitEvaluationSet(final UnitViewModel unitViewModel) {
        // Looks up the user's level-zero evaluation for this unit id and lets Utils decide whether
        // it is set. This drives both the red dot and the evaluation type sent to the evaluations
        // screen.
        return Utils.isEvaluationSet(Utils.getEvaluationByUnitId(EFDroidApp.get().getDomainProvider().getUser()
                .getLevelZeroEvaluations(), unitViewModel.getId()));
    }

    @Override
    public View createUnitPage(final UnitViewModel unitViewModel, ViewGroup container, final int unitIndex) {
        // The page is inflated without attaching it, so the container only supplies layout
        // parameters.
        RelativeLayout unitPage = (RelativeLayout) layoutInflater.inflate(R.layout.deprecated_level_zero_unit_page, container, false);

        setUnitTargetLayout = (RelativeLayout) unitPage.findViewById(R.id.set_unit_target);
        setUnitTargetLayout.setClickable(true);
        TextView setUnitTargetTextView = ((TextView) unitPage.findViewById(R.id.set_unit_target_text));
        setUnitTargetTextView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_SET_YOUR_GOAL_FIRST));
        setUnitTargetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, LevelZeroSetUnitTargetActivity.class);
                // The target screen learns which unit to set a goal for from this page's index.
                intent.putExtra("targetUnitIndex", unitIndex);
                context.startActivity(intent);
            }
        });
        howDoesItHelpLayout = (RelativeLayout) unitPage.findViewById(R.id.how_does_it_help);
        howDoesItHelpLayout.setClickable(true);
        TextView howDoesItHelpView = (TextView) unitPage.findViewById(R.id.how_does_it_help_text);
        howDoesItHelpView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOW_DOES_IT_HELP));
        // The top help button and the left help button below open the same popup for this unit
        // index.
        howDoesItHelpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HowDoesItHelpComponent component = new HowDoesItHelpComponent(context, unitIndex, LayoutInflater.from(context));
                activity.getAlertMessageComponent().showConfirmPopupWindow(component.createView(), null);
            }
        });
        LessonRecyclerAdapter lessonRecyclerAdapter = setupLessonRecyclerView(unitViewModel, unitPage);
        // Each created page appends its lesson adapter, so the list grows by one per page.
        lessonRecyclerAdapters.add(lessonRecyclerAdapter);
        // This must be assigned before updateProgressView runs at the end of this method, which
        // reads it.
        unitPassedLayout = (LinearLayout) unitPage.findViewById(R.id.unit_passed_layout);

        howDoesItHelpLeftLayout = (RelativeLayout) unitPage.findViewById(R.id.how_does_it_help_left);
        howDoesItHelpLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HowDoesItHelpComponent component = new HowDoesItHelpComponent(context, unitIndex, LayoutInflater.from(context));
                activity.getAlertMessageComponent().showConfirmPopupWindow(component.createView(), null);
            }
        });
        TextView howDoesItHelpLeftTextView = ((TextView) unitPage.findViewById(R.id.how_does_it_help_left_text));
        howDoesItHelpLeftTextView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOW_DOES_IT_HELP));

        myPerformanceRightLayout = (RelativeLayout) unitPage.findViewById(R.id.my_performance_right);
        myPerformanceRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("targetUnitIndex", unitIndex);
                // Type 2 is sent when an evaluation already exists and 1 when it does not; the
                // debug button sends 0.
                int evaluationType = isUnitEvaluationSet(unitViewModel) ? 2 : 1;
                intent.putExtra("evaluationType", evaluationType);
                intent.setClass(context, LevelZeroEvaluationsActivity.class);
                context.startActivity(intent);
            }
        });
        TextView myPerformanceRightTextView = ((TextView) unitPage.findViewById(R.id.my_performance_right_text));
        myPerformanceRightTextView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MY_PERFORMANCE));

        // The pass-unit and evaluation shortcuts are wired only in debug builds.
        if (ApplicationConfig.getInstance().isDebug()) {
            View debugPass = unitPage.findViewById(R.id.debug_pass_unit);
            debugPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    passCurrentUnit(unitViewModel);
                }
            });

            int debugPassVisibility = View.VISIBLE;
            // A unit that has already passed hides the debug pass button.
            if (unitViewModel.getUnitStatus() == UnitViewModel.UnitStatus.PASSED) {
                debugPassVisibility = View.INVISIBLE;
            }

            debugPass.setVisibility(debugPassVisibility);

            View debugEvaluation = unitPage.findViewById(R.id.debug_evaluation);
            debugEvaluation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, LevelZeroEvaluationsActivity.class);
                    intent.putExtra("targetUnitIndex", unitIndex);
                    intent.putExtra("evaluationType", 0);
                    context.startActivity(intent);

                }
            });
            int debugEvaluationVisibility = View.VISIBLE;
            debugEvaluation.setVisibility(debugEvaluationVisibility);
        }

        // The red dot stays visible until the unit's evaluation has been set.
        int redDotVisibility = View.VISIBLE;

        if (isUnitEvaluationSet(unitViewModel)) {
            redDotVisibility = View.INVISIBLE;
        }
        unitPage.findViewById(com.ef.core.engage.smartenglish.R.id.redDot).setVisibility(redDotVisibility);

        CircleProgress progressBar = (CircleProgress) unitPage.findViewById(R.id.download_progress_bar);
        ProgressBar progressCircle = (ProgressBar) unitPage.findViewById(R.id.download_progress_circle);
        // Each page's CircleProgress is tagged with the Integer index and its ProgressBar with the
        // text "progressCircle" plus the index; for index 3 the tags are 3 and "progressCircle3".
        progressBar.setTag(Integer.valueOf(unitIndex));
        progressCircle.setTag("progressCircle".concat(String.valueOf(unitIndex)));
        // This runs after all layout fields have been assigned, since updateProgressView reads
        // them.
        updateProgressView(unitViewModel, progressBar, progressCircle);
        updateHeaderView(unitPage, unitViewModel);
        return unitPage;
    }

    @Override
    public LessonRecyclerAdapter getUnitRecyclerViewAdapter(UnitViewModel unitViewModel) {
        Log.d("Level_Change", "Initial Lesson Recycler adapter.");
        // The adapter is chosen from the level active when this is called, not from anything in
        // the unit itself.
        if (EFDroidApp.get().getDomainProvider().getActiveLevel().isLevelZero()) {
            Log.d("Level_Change", "Level Zero Lesson Adapter.");
            return new SmartEnglishLessonLevelZeroRecyclerAdapter(context, unitViewModel);
        } else {
            Log.d("Level_Change", "Normal Lesson Adapter.");
            return new SmartEnglishLessonRecyclerAdapter(context, unitViewModel);
        }
    }

    @Override
    protected String getUnitStatusStr(UnitViewModel unitViewModel) {
        // An empty string is returned when the unit is neither locked nor passed. Locked is
        // checked first, so a locked unit never reads as Completed.
        String unitStatusStr = "";
        if (unitViewModel.isUnitLocked()) {
            unitStatusStr = " - Locked";
        } else if (isLevelZeroUnitPassed(unitViewModel)) {
            unitStatusStr = " - Completed";
        }
        return unitStatusStr;
    }

    protected boolean isLevelZeroUnitPassed(UnitViewModel unitViewModel) {
        boolean unitIsPassed = false;
        // Scans the whole list without stopping early, and any single matching entry is enough.
        // For example, unit 7 with isUnitPassed true and one passed progress entry for id 7 gives
        // true. If isUnitPassed is false, or the list is empty, the result is false.
        for (CenterClassProgress centerClassProgress : EFDroidApp.get().getDomainProvider().getUser().getLevelZeroClassProgress().getCenterClassProgressList()) {
            if (unitViewModel.isUnitPassed() && centerClassProgress.getUnitId() == unitViewModel.getId() && CenterClassHelper.isCenterClassPassed(centerClassProgress)) {
                unitIsPassed = true;
            }
        }
        return unitIsPassed;
    }

    @Override
    protected void updateProgressView(UnitViewModel unitViewModel, CircleProgress progressCircle, ProgressBar progressBar) {
        // A locked unit shows only the set-goal layout. An unlocked unit shows the circle, plus
        // either the passed layout or the how-does-it-help layout depending on its pass state.
        if (unitViewModel.isUnitLocked()) {
            setUnitTargetLayout.setVisibility(View.VISIBLE);
            howDoesItHelpLayout.setVisibility(View.INVISIBLE);
            progressCircle.setVisibility(View.INVISIBLE);
            unitPassedLayout.setVisibility(View.INVISIBLE);
        } else {
            progressCircle.setVisibility(View.VISIBLE);
            if (isLevelZeroUnitPassed(unitViewModel)) {
                setUnitTargetLayout.setVisibility(View.INVISIBLE);
                howDoesItHelpLayout.setVisibility(View.INVISIBLE);
                unitPassedLayout.setVisibility(View.VISIBLE);
            } else {
                setUnitTargetLayout.setVisibility(View.INVISIBLE);
                howDoesItHelpLayout.setVisibility(View.VISIBLE);
                unitPassedLayout.setVisibility(View.INVISIBLE);
            }
        }
        // The parent then updates the same two progress views after the layouts have been set.
        super.updateProgressView(unitViewModel, progressCircle, progressBar);
    }
}
