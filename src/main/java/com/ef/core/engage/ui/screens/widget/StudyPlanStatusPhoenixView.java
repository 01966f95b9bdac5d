/*
 * Shows the user's weekly Phoenix study-plan summary, with a status line, weekly hours and two
 * circular progress rings for lessons and classes. init inflates its layout, binds the child
 * fields with ButterKnife, adds the layout to this view and takes a first snapshot of the plan
 * data. refreshUI then re-reads that data from the application's domain provider and copies it
 * into the views. Nothing is written into the views until refreshUI runs. The context must be a
 * BaseSimpleActivity, because it is cast in init and later starts the detailed-progress screen for
 * a result.
 */
package com.ef.core.engage.ui.screens.widget;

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
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.activity.studyplan.phoenix.StudyPlanDetailedProgressPhoenixActivity;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.StudyPlanOverallPhoenix;
import com.ef.engage.domainlayer.model.WeeklyClassProgress;
import com.google.common.base.Preconditions;

public class StudyPlanStatusPhoenixView extends RelativeLayout {
    @BindView(R.id.check_study_progress_text)
    CustomizedFontTextView checkStudyProgress;
    @BindView(R.id.check_study_progress)
    RelativeLayout checkStudyProgressLayout;
    @BindView(R.id.classes_title)
    TextView classesTitle;
    @BindView(R.id.hour_week_unit)
    TextView hourWeekUnit;
    @BindView(R.id.number_hour_week)
    TextView numberHourWeek;
    @BindView(R.id.class_progress)
    CircleProgressBar offlineClassProgress;
    @BindView(R.id.online_lesson_progress)
    CircleProgressBar onlineLessonProgress;
    @BindView(R.id.online_lesson_title)
    TextView onlineLessonTitle;
    /**
     * Host activity cast from the constructor context; the detail screen is started from it so the
     * result returns there.
     */
    private BaseSimpleActivity parentActivity;
    /**
     * Set in init and replaced by every refreshUI call that finds non-null data.
     */
    private StudyPlanOverallPhoenix studyPlanOverall;
    @BindView(R.id.weekly_status)
    TextView weeklyStatus;

    /**
     * Uses startActivityForResult with REQUEST_CODE_STUDY_PLAN so the host's result handling runs
     * when the detailed progress screen closes.
     */
    private void goToDetailPage() {
        Intent intent = new Intent();
        intent.setClass(this.parentActivity, StudyPlanDetailedProgressPhoenixActivity.class);
        this.parentActivity.startActivityForResult(intent, CourseOverviewActivity.REQUEST_CODE_STUDY_PLAN);
    }

    private void init(Context context) {
        // Guava's checkArgument throws IllegalArgumentException for a null context, before the
        // cast is attempted.
        Preconditions.checkArgument(context != null);
        this.parentActivity = (BaseSimpleActivity) context;
        // The inflated root is used as the binding source, so the fields resolve against it before
        // it is added to this layout.
        View inflate = LayoutInflater.from(this.parentActivity).inflate(R.layout.view_study_plan_phoenix_status, this, false);
        ButterKnife.bind(this, inflate);
        addView(inflate);
        this.studyPlanOverall = EFDroidApp.get().getDomainProvider().getUser().getStudyPlanOverallPhoenix();
    }

    public void refreshUI() {
        // With no Phoenix plan on the user, it returns without touching any view, so earlier
        // values stay on screen.
        if (EFDroidApp.get().getDomainProvider().getUser().getStudyPlanOverallPhoenix() == null) {
            return;
        }
        this.studyPlanOverall = EFDroidApp.get().getDomainProvider().getUser().getStudyPlanOverallPhoenix();
        // getWeekStudyProgress and its lesson and class progress objects are dereferenced without
        // null checks.
        this.weeklyStatus.setText(Utils.getGenericTranslation(this.studyPlanOverall.getWeekStudyProgress().getWeeklyStudyStatusDisplayText()));
        this.numberHourWeek.setText(String.valueOf(this.studyPlanOverall.getWeekStudyProgress().getWeeklyStudyHours()));
        this.hourWeekUnit.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WEEKLY_HOURS));
        this.checkStudyProgress.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_STUDY_PROGRESS));
        // Each refresh installs a new listener, replacing the previous one.
        this.checkStudyProgressLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                StudyPlanStatusPhoenixView.this.goToDetailPage();
            }
        });
        this.onlineLessonTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ONLINE_LESSONS_NAME));
        WeeklyClassProgress lessonProgress = this.studyPlanOverall.getWeekStudyProgress().getLessonProgress();
        // The ring gets the finished count and the expected count, for example 2 of 5, and
        // invalidate makes it redraw with them.
        this.onlineLessonProgress.setCount(lessonProgress.getCurrentFinishedClasses(), lessonProgress.getShouldFinishedClasses());
        this.onlineLessonProgress.invalidate();
        this.classesTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CLASSES_NAME));
        WeeklyClassProgress classProgress = this.studyPlanOverall.getWeekStudyProgress().getClassProgress();
        // The classes ring is set the same way from the class progress counts.
        this.offlineClassProgress.setCount(classProgress.getCurrentFinishedClasses(), classProgress.getShouldFinishedClasses());
        this.offlineClassProgress.invalidate();
    }

    public StudyPlanStatusPhoenixView(Context context) {
        this(context, null);
    }

    public StudyPlanStatusPhoenixView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Both shorter constructors delegate here, so inflation and binding happen whichever
     * constructor is used, including from XML.
     */
    public StudyPlanStatusPhoenixView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }
}
