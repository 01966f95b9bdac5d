/*
 * Shows the user's study-plan progress card for StudyPlanOverall data. The constructor inflates a
 * fixed layout. Each refreshUI call reads the plan and fills the status text, the monthly-report
 * card and one or two progress rows, and it also wires the click handlers. Whether offline classes
 * are supported selects either an online-only section or an online-plus-centre section; both
 * sections are in the layout and are switched by visibility. updateProgressText fills one row from
 * its view ids, so both sections reuse it. The constructor context must be a BaseSimpleActivity,
 * which starts the change flow and the monthly-report page.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.content.Intent;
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
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.activity.studyplan.StudyPlanActivity;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.StudyPlanOverall;
import com.google.common.base.Preconditions;

public class StudyPlanStatusView extends RelativeLayout {
    /**
     * Host activity cast from the constructor context; the cast happens after the layout is added,
     * so a non-activity context throws ClassCastException after inflation.
     */
    private BaseSimpleActivity context;
    private StudyPlanOverall studyPlanOverall;

    /**
     * Maps a progress status to its translation key, and any value outside the three listed cases
     * gets the on-track wording.
     */
    private String getProgressStatusStr(StudyPlanOverall.ProgressStatus progressStatus) {
        ApplicationBlurbs applicationBlurbs;
        switch (progressStatus) {
            case ON_TRACK:
                applicationBlurbs = ApplicationBlurbs.BLURB_ON_TRACK;
                break;
            case AHEAD_SCHEDULE:
                applicationBlurbs = ApplicationBlurbs.BLURB_AHEAD_SCHEDULE;
                break;
            case BEHIND_SCHEDULE:
                applicationBlurbs = ApplicationBlurbs.BLURB_BEHIND_SCHEDULE;
                break;
            default:
                applicationBlurbs = ApplicationBlurbs.BLURB_ON_TRACK;
                break;
        }
        return Utils.getStaticTranslation(applicationBlurbs);
    }

    /**
     * Opens StudyPlanActivity in change mode and returns its result to the host under
     * REQUEST_CODE_STUDY_PLAN.
     */
    private void goChangeStudyPlan() {
        Intent intent = new Intent(this.context, StudyPlanActivity.class);
        intent.putExtra(StudyPlanActivity.TYPE_STUDY_PLAN, StudyPlanActivity.STUDY_PLAN_CHANGE);
        this.context.startActivityForResult(intent, CourseOverviewActivity.REQUEST_CODE_STUDY_PLAN);
    }

    private void init(Context context) {
        Preconditions.checkArgument(context != null);
        // The layout is inflated with attachToRoot false and then added, so findViewById on this
        // view reaches its children afterwards.
        addView(LayoutInflater.from(context).inflate(R.layout.view_study_plan_status, this, false));
        this.context = (BaseSimpleActivity) context;
    }

    /**
     * For example, a current percent of 40 and a planned percent of 60 show " 40%" and " 60%",
     * with primary progress 40 and secondary progress 60.
     */
    private void updateProgressText(int titleId, int currentLabelId, int currentNumberId, int plannedLabelId, int plannedNumberId, int seekBarId, int currentPercent, int plannedPercent, ApplicationBlurbs applicationBlurbs) {
        // Every id passed in must exist in the inflated layout and match the cast type, or the
        // lookup or cast fails.
        TextView titleView = (TextView) findViewById(titleId);
        CustomizedFontTextView currentLabelView = (CustomizedFontTextView) findViewById(currentLabelId);
        CustomizedFontTextView currentNumberView = (CustomizedFontTextView) findViewById(currentNumberId);
        CustomizedFontTextView plannedLabelView = (CustomizedFontTextView) findViewById(plannedLabelId);
        CustomizedFontTextView plannedNumberView = (CustomizedFontTextView) findViewById(plannedNumberId);
        CustomSeekBar customSeekBar = (CustomSeekBar) findViewById(seekBarId);
        titleView.setText(Utils.getStaticTranslation(applicationBlurbs));
        currentLabelView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CURRENT));
        currentNumberView.setText(" " + currentPercent + "%");
        plannedLabelView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PLANNED));
        plannedNumberView.setText(" " + plannedPercent + "%");
        customSeekBar.setProgress(currentPercent);
        customSeekBar.setSecondaryProgress(plannedPercent);
        // The thumb is transparent only at exactly 0 or 100 percent, so no knob shows on an empty
        // or full bar; values from 1 to 99 use the normal thumb.
        customSeekBar.setThumb(ContextCompat.getDrawable(this.context, (currentPercent == 0 || currentPercent == 100) ? R.drawable.study_plan_seekbar_thumb_transparent : R.drawable.study_plan_seekbar_thumb));
    }

    public void refreshUI() {
        // The plan and its Boolean fields are read and unboxed without null checks.
        this.studyPlanOverall = EFDroidApp.get().getDomainProvider().getUser().getStudyPlanOverall();
        CardView cardView = (CardView) findViewById(R.id.new_monthly_report_cardview);
        ((TextView) findViewById(R.id.monthly_report_year_textview)).setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_YOUR_MONTHLY_REPORT_IS_READY));
        // The monthly-report card is shown only when the plan's flag is true; otherwise it is
        // removed from the layout.
        cardView.setVisibility(this.studyPlanOverall.getNeedToShowMonthlyReport().booleanValue() ? View.VISIBLE : View.GONE);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.launchMonthlyReportPage(StudyPlanStatusView.this.context);
            }
        });
        ((CustomizedFontTextView) findViewById(R.id.progress_state_title)).setText(getProgressStatusStr(this.studyPlanOverall.getProgressStatus()));
        // Builds text such as "<target> <level> - 12 <days left>", with the level name translated
        // into the current language.
        String statusText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TARGET) + " " + EFDroidApp.get().getDomainProvider().getLocalizationService().getGenericTranslation(EFDroidApp.get().getDomainProvider().getCurrentLanguage(), this.studyPlanOverall.getTargetLevelName()) + " - " + this.studyPlanOverall.getRemainDays() + " " + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DAYS_LEFT);
        ((CustomizedFontTextView) findViewById(R.id.progress_state_status)).setText(statusText);
        // Exactly one section is visible: online-only when offline is unsupported, and the
        // combined section otherwise.
        findViewById(R.id.view_progress_online).setVisibility(this.studyPlanOverall.getSupportOffline().booleanValue() ? View.GONE : View.VISIBLE);
        findViewById(R.id.view_progress_online_offline).setVisibility(this.studyPlanOverall.getSupportOffline().booleanValue() ? View.VISIBLE : View.GONE);
        // The combined section fills two rows, online lessons and centre classes, each with its
        // own current and planned percentages. Otherwise only the online-only row is filled, and
        // the hidden section keeps its previous contents.
        if (this.studyPlanOverall.getSupportOffline().booleanValue()) {
            updateProgressText(R.id.online_lesson_title, R.id.online_lesson_current, R.id.online_lesson_current_number, R.id.online_lesson_planned, R.id.online_lesson_planned_number, R.id.progress_bar_online_lesson, this.studyPlanOverall.getCurrentFinishedPercentage(), this.studyPlanOverall.getShouldFinishedPercentage(), ApplicationBlurbs.BLURB_ONLINE_LESSONS);
            updateProgressText(R.id.center_class_title, R.id.center_class_current, R.id.center_class_current_number, R.id.center_class_planned, R.id.center_class_planned_number, R.id.progress_bar_center_class, this.studyPlanOverall.getCurrentFinishedOfflinePercentage(), this.studyPlanOverall.getShouldFinishedOfflinePercentage(), ApplicationBlurbs.BLURB_CENTER_CLASSES);
        } else {
            updateProgressText(R.id.online_lesson_only_title, R.id.online_lesson_only_current, R.id.online_lesson_only_current_number, R.id.online_lesson_only_planned, R.id.online_lesson_only_planned_number, R.id.progress_bar_online_lesson_only, this.studyPlanOverall.getCurrentFinishedPercentage(), this.studyPlanOverall.getShouldFinishedPercentage(), ApplicationBlurbs.BLURB_ONLINE_LESSONS);
        }
        String staticTranslation = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_STUDY_PROGRESS);
        Button button = (Button) findViewById(R.id.check_study_progress);
        button.setText(staticTranslation);
        // The button with the check-progress label opens StudyPlanActivity in change mode through
        // goChangeStudyPlan.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StudyPlanStatusView.this.goChangeStudyPlan();
            }
        });
    }

    public StudyPlanStatusView(Context context) {
        this(context, null);
    }

    public StudyPlanStatusView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Both shorter constructors delegate here, so the layout is always inflated and added during
     * construction.
     */
    public StudyPlanStatusView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

}
