/*
 * Shows the user's overall study plan. It has a monthly-report card, the schedule status with
 * target level and days left, one or two current-versus-planned progress bars, and a button that
 * opens the study plan for changing. initView only inflates the layout and keeps the host
 * activity. refreshUI reads StudyPlanOverall from the domain provider and fills every view by id
 * lookup, so it must run after construction and again whenever the plan changes. Whether the plan
 * supports offline classes decides which progress block is visible and which rows the shared
 * setupProgressRow helper fills.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.activity.studyplan.StudyPlanActivity;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.StudyPlanOverall;
import com.google.common.base.Preconditions;

public class StudyPlanStatusView extends RelativeLayout {
    /**
     * Host activity, cast from the constructor context. It supplies thumb drawables, launches the
     * study plan and opens the monthly report.
     */
    private BaseSimpleActivity activity;
    private StudyPlanOverall studyPlanOverall;

    public StudyPlanStatusView(Context context) {
        this(context, null);
    }

    public StudyPlanStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudyPlanStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Maps the status to a translated label. Any status other than behind or ahead falls back to
     * the on-track blurb. A null status makes the enum switch throw NullPointerException.
     */
    private String getProgressStatusText(StudyPlanOverall.ProgressStatus status) {
        ApplicationBlurbs blurb = ApplicationBlurbs.BLURB_ON_TRACK;

        switch (status) {
            case BEHIND_SCHEDULE:
                blurb = ApplicationBlurbs.BLURB_BEHIND_SCHEDULE;
                break;
            case AHEAD_SCHEDULE:
                blurb = ApplicationBlurbs.BLURB_AHEAD_SCHEDULE;
                break;
            default:
                break;
        }

        return Utils.getStaticTranslation(blurb);
    }

    /**
     * Opens StudyPlanActivity in change mode with REQUEST_CODE_STUDY_PLAN, so the result goes back
     * to the host activity.
     */
    private void openStudyPlan() {
        final Intent intent = new Intent(activity, StudyPlanActivity.class);
        intent.putExtra(StudyPlanActivity.TYPE_STUDY_PLAN, StudyPlanActivity.STUDY_PLAN_CHANGE);
        activity.startActivityForResult(intent, CourseOverviewActivity.REQUEST_CODE_STUDY_PLAN);
    }

    private void initView(Context context) {
        Preconditions.checkArgument(context != null);
        // The layout is inflated unattached and added as the only child. Every findViewById in
        // refreshUI and setupProgressRow searches inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.deprecated_view_study_plan_status, this, false);
        addView(view);

        // The context must be a BaseSimpleActivity, or this cast throws ClassCastException.
        activity = (BaseSimpleActivity) context;
    }

    /**
     * Fills one progress row from the view ids of its title, its current and planned labels and
     * numbers, and its seek bar. The ids must resolve inside this view to the types cast here. The
     * bar shows currentPercent as primary progress and plannedPercent as secondary. For example,
     * 40 and 55 give the texts " 40%" and " 55%", and the lighter secondary fill runs to 55.
     */
    private void setupProgressRow(final int titleProgressRowId, final int currentProgressRowId, final int currentProgressNumberRowId,
                                  final int plannedProgressRowId, final int plannedProgressNumberRowId, final int progressBarRowId,
                                  final int currentPercent, final int plannedPercent, final ApplicationBlurbs blurb) {
        ((TextView) findViewById(titleProgressRowId)).setText(Utils.getStaticTranslation(blurb));
        ((CustomizedFontTextView) findViewById(currentProgressRowId)).setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CURRENT));
        ((CustomizedFontTextView) findViewById(currentProgressNumberRowId)).setText(" " + currentPercent + "%");
        ((CustomizedFontTextView) findViewById(plannedProgressRowId)).setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PLANNED));
        ((CustomizedFontTextView) findViewById(plannedProgressNumberRowId)).setText(" " + plannedPercent + "%");

        CustomSeekBar progressBar = ((CustomSeekBar) findViewById(progressBarRowId));
        progressBar.setProgress(currentPercent);
        progressBar.setSecondaryProgress(plannedPercent);
        Drawable progressThumb;
        // At exactly 0 or 100 the thumb is a transparent drawable. Any value from 1 to 99 gets the
        // visible thumb.
        if (currentPercent == 0 || currentPercent == 100) {
            progressThumb = ContextCompat.getDrawable(activity, R.drawable.study_plan_seekbar_thumb_transparent);
        } else {
            progressThumb = ContextCompat.getDrawable(activity, R.drawable.study_plan_seekbar_thumb);
        }
        progressBar.setThumb(progressThumb);
    }

    public void refreshUI() {
        // re-fetch the study plan overall info from domain model
        studyPlanOverall = EFDroidApp.get().getDomainProvider().getUser().getStudyPlanOverall();

        // new monthly report card view
        CardView newReportView = findViewById(R.id.new_monthly_report_cardview);
        TextView reportTextView = findViewById(R.id.monthly_report_year_textview);
        reportTextView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_YOUR_MONTHLY_REPORT_IS_READY));
        // The Boolean is unboxed here, so it must not be null. True shows the card. False sets it
        // GONE, so it takes no space.
        int showStatus = studyPlanOverall.getNeedToShowMonthlyReport().booleanValue() ? View.VISIBLE : View.GONE;
        newReportView.setVisibility(showStatus);
        newReportView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.launchMonthlyReportPage(activity);
            }
        });

        // progress state(behind schedule, ahead schedule, on track)
        ((CustomizedFontTextView) findViewById(R.id.progress_state_title)).setText(getProgressStatusText(studyPlanOverall.getProgressStatus()));
        // Builds the text as the target blurb, a space, the translated level name, " - ", the days
        // left, a space, then the days-left blurb. For example, 30 remaining days give "<target>
        // <level> - 30 <days left>".
        String targetAndDaysString = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TARGET) + " ";
        targetAndDaysString += (EFDroidApp.get().getDomainProvider().getLocalizationService()
                .getGenericTranslation(EFDroidApp.get().getDomainProvider().getCurrentLanguage(), studyPlanOverall.getTargetLevelName())
                + " - ");
        targetAndDaysString += (studyPlanOverall.getRemainDays() + " "
                + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DAYS_LEFT));
        ((CustomizedFontTextView) findViewById(R.id.progress_state_status)).setText(targetAndDaysString);

        // 2 progress bar with 3 lines of text
        findViewById(R.id.view_progress_online).setVisibility(studyPlanOverall.getSupportOffline() ? View.GONE : View.VISIBLE);
        findViewById(R.id.view_progress_online_offline).setVisibility(studyPlanOverall.getSupportOffline() ? View.VISIBLE : View.GONE);
        // With offline support, both rows of the combined block are filled: online lessons from
        // the general percentages and center classes from the offline ones. Otherwise only the
        // online-only row is filled, and the hidden block keeps its previous content.
        if (studyPlanOverall.getSupportOffline()) {
            setupProgressRow(
                    R.id.online_lesson_title,
                    R.id.online_lesson_current,
                    R.id.online_lesson_current_number,
                    R.id.online_lesson_planned,
                    R.id.online_lesson_planned_number,
                    R.id.progress_bar_online_lesson,
                    studyPlanOverall.getCurrentFinishedPercentage(),
                    studyPlanOverall.getShouldFinishedPercentage(),
                    ApplicationBlurbs.BLURB_ONLINE_LESSONS);
            setupProgressRow(
                    R.id.center_class_title,
                    R.id.center_class_current,
                    R.id.center_class_current_number,
                    R.id.center_class_planned,
                    R.id.center_class_planned_number,
                    R.id.progress_bar_center_class,
                    studyPlanOverall.getCurrentFinishedOfflinePercentage(),
                    studyPlanOverall.getShouldFinishedOfflinePercentage(),
                    ApplicationBlurbs.BLURB_CENTER_CLASSES);
        } else {
            setupProgressRow(
                    R.id.online_lesson_only_title,
                    R.id.online_lesson_only_current,
                    R.id.online_lesson_only_current_number,
                    R.id.online_lesson_only_planned,
                    R.id.online_lesson_only_planned_number,
                    R.id.progress_bar_online_lesson_only,
                    studyPlanOverall.getCurrentFinishedPercentage(),
                    studyPlanOverall.getShouldFinishedPercentage(),
                    ApplicationBlurbs.BLURB_ONLINE_LESSONS);
        }

        String checkStudyProgressString = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_STUDY_PROGRESS);
        Button checkStudyProgress = findViewById(R.id.check_study_progress);
        checkStudyProgress.setText(checkStudyProgressString);
        // The listener is replaced on every refresh, so repeated calls leave one handler.
        checkStudyProgress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openStudyPlan();
            }
        });

    }
}
