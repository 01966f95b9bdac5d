/*
 * Shows this week's study-plan progress: a status text, weekly hours, two ring counters for online
 * lessons and classes, and a tappable row that opens the detailed-progress screen. Construction
 * inflates the layout, binds the annotated fields with ButterKnife and caches the user's
 * StudyPlanOverallPhoenix. The views stay unfilled until refreshUI is called, and it reads that
 * model again on every call. All labels come from translation lookups. The host activity is kept
 * so that a click can start the detail screen for a result.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.activity.studyplan.phoenix.StudyPlanDetailedProgressPhoenixActivity;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.StudyPlanOverallPhoenix;
import com.ef.engage.domainlayer.model.WeeklyClassProgress;
import com.google.common.base.Preconditions;

public class StudyPlanStatusPhoenixView extends RelativeLayout {
    /**
     * Host activity taken from the constructor context. It is the inflater context and also the
     * launcher of the detail screen, so that screen's result goes back to this activity.
     */
    private BaseSimpleActivity activity;
    /**
     * Snapshot of the user's weekly plan. It is set at construction and replaced by each refreshUI
     * call that finds a non-null plan.
     */
    private StudyPlanOverallPhoenix studyPlanOverallPhoenix;

    @BindView(R.id.check_study_progress_text)
    CustomizedFontTextView checkStudyProgress;

    @BindView(R.id.check_study_progress)
    RelativeLayout checkStudyProgressLayout;

    @BindView(R.id.online_lesson_progress)
    CircleProgressBar onlineLessonProgress;

    @BindView(R.id.class_progress)
    CircleProgressBar offlineClassProgress;

    @BindView(R.id.online_lesson_title)
    TextView onlineLessonTitle;

    @BindView(R.id.classes_title)
    TextView classesTitle;

    @BindView(R.id.number_hour_week)
    TextView numberHourWeek;

    @BindView(R.id.hour_week_unit)
    TextView hourWeekUnit;

    @BindView(R.id.weekly_status)
    TextView weeklyStatus;

    /**
     * All three constructors lead into the three-argument one, so initView runs exactly once,
     * whether the view is created in code or inflated from XML.
     */
    public StudyPlanStatusPhoenixView(Context context) {
        this(context, null);
    }

    public StudyPlanStatusPhoenixView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudyPlanStatusPhoenixView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Starts StudyPlanDetailedProgressPhoenixActivity through the host activity with
     * REQUEST_CODE_STUDY_PLAN, so the result reaches that activity's onActivityResult, not this
     * view.
     */
    private void startDetailedProgressActivity(){
        Intent intent = new Intent();
        intent.setClass(activity, StudyPlanDetailedProgressPhoenixActivity.class);
        activity.startActivityForResult(intent, CourseOverviewActivity.REQUEST_CODE_STUDY_PLAN);

    }

    private void initView(Context context) {
        Preconditions.checkArgument(context != null);
        // The context must be a BaseSimpleActivity. Any other context, an application context for
        // example, makes this cast throw ClassCastException.
        this.activity = (BaseSimpleActivity)context;
        // The layout is inflated unattached, then bound, then added. Binding has to happen before
        // refreshUI reads any field, or those fields are still null.
        View view = LayoutInflater.from(activity).inflate(R.layout.deprecated_view_study_plan_phoenix_status, this, false);
        ButterKnife.bind(this, view);
        addView(view);

        studyPlanOverallPhoenix = EFDroidApp.get().getDomainProvider().getUser().getStudyPlanOverallPhoenix();
    }


    public void refreshUI(){
        // With no phoenix plan the method returns at once, and the views keep whatever content
        // they showed before.
        if(EFDroidApp.get().getDomainProvider().getUser().getStudyPlanOverallPhoenix() == null){
            return;
        }
        studyPlanOverallPhoenix = EFDroidApp.get().getDomainProvider().getUser().getStudyPlanOverallPhoenix();

        weeklyStatus.setText(Utils.getGenericTranslation(studyPlanOverallPhoenix.getWeekStudyProgress().getWeeklyStudyStatusDisplayText()));
        numberHourWeek.setText(String.valueOf(studyPlanOverallPhoenix.getWeekStudyProgress().getWeeklyStudyHours()));
        hourWeekUnit.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WEEKLY_HOURS));
        String checkStudyProgressString = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_STUDY_PROGRESS);
        checkStudyProgress.setText(checkStudyProgressString);
        // The listener is set on every refresh, and each call replaces the previous one, so
        // repeated refreshes don't stack listeners.
        checkStudyProgressLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startDetailedProgressActivity();
            }
        });

        onlineLessonTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ONLINE_LESSONS_NAME));
        WeeklyClassProgress weeklyLessonProgress = studyPlanOverallPhoenix.getWeekStudyProgress().getLessonProgress();
        // Passes the finished count and the expected count, for example 2 of 5 lessons this week.
        // invalidate makes the ring redraw with the new numbers.
        onlineLessonProgress.setCount(weeklyLessonProgress.getCurrentFinishedClasses(), weeklyLessonProgress.getShouldFinishedClasses());
        onlineLessonProgress.invalidate();

        classesTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CLASSES_NAME));
        WeeklyClassProgress weeklyClassProgress = studyPlanOverallPhoenix.getWeekStudyProgress().getClassProgress();
        offlineClassProgress.setCount(weeklyClassProgress.getCurrentFinishedClasses(), weeklyClassProgress.getShouldFinishedClasses());
        offlineClassProgress.invalidate();


    }
}
