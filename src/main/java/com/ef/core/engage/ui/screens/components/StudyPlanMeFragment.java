/*
 * Fills the study-plan panel of the Me screen. onCreateView inflates the layout, binds the
 * annotated views and sets the translated labels through updateTexts. updateBadges takes the data:
 * it passes the achievement figures to updateUserAchievement and a non-empty badge list to
 * updateUserBadges, which sorts the list and shows it in a horizontal RecyclerView. The private
 * updaters return early while the inherited rootView is null, so calls made before onCreateView
 * leave the views untouched. Clicks on the badge row, badge and sharing views and the monthly
 * report build a StudyPlanMeCommands from the inherited levelPresenter and courseOverviewActivity
 * and execute it, while the certificate row opens CertificationListActivity.
 */
package com.ef.core.engage.ui.screens.components;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.CertificationListActivity;
import com.ef.core.engage.ui.screens.adapter.StudyPlanSettingBadgeAdapter;
import com.ef.core.engage.ui.screens.commands.base.MeCommands;
import com.ef.core.engage.ui.screens.commands.base.StudyPlanMeCommands;
import com.ef.core.engage.utils.Utils;
import com.ef.efec.myec.net.NotificationWebServiceKt;
import com.ef.engage.domainlayer.model.StudyPlanActionBadge;
import com.ef.engage.domainlayer.model.UserAchievement;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StudyPlanMeFragment extends MeFragment {

    /**
     * Assigned by ButterKnife.bind in onCreateView, so these views are null until the layout has
     * been inflated and bound.
     */
    @BindView(R.id.textview_in_this_study_plan)
    TextView inThisStudyPlanTextView;
    @BindView(R.id.textview_spent_time_number)
    TextView spentTimeNumberTextView;
    @BindView(R.id.textview_completed_modules_number)
    TextView completedModulesNumberTextview;
    @BindView(R.id.textview_center_class_number)
    TextView centerClassNumberTextview;
    @BindView(R.id.textview_spent_time)
    TextView spentTimeTextView;
    @BindView(R.id.textview_completed_modules)
    TextView completedModulesTextview;
    @BindView(R.id.textview_center_class)
    TextView centerClassTextview;
    @BindView(R.id.textview_set_my_badges)
    TextView setMyBadgesTextview;
    @BindView(R.id.badges_recyclerView)
    RecyclerView badgesRecyclerView;

    /**
     * Monthly report row, hidden by updateTexts when isPhoenix is true; a click runs the
     * MONTHLY_REPORT_ID command.
     */
    @BindView(R.id.layout_monthly_report)
    RelativeLayout layoutReport;
    @BindView(R.id.text_monthly_report)
    TextView textReport;
    @BindView(R.id.textview_courseware)
    TextView textCourseware;
    @BindView(R.id.textview_book_marks)
    TextView textBookMarks;
    @BindView(R.id.textview_teacher_feedback)
    TextView textTeacherFeedback;
    @BindView(R.id.textview_notification)
    TextView textNotification;
    @BindView(R.id.textview_booking_history)
    TextView textBookingHistory;
    @BindView(R.id.textview_library)
    TextView textLibrary;
    /**
     * Certificate row, hidden by updateTexts when isPhoenix is false; a click opens
     * CertificationListActivity.
     */
    @BindView(R.id.layout_certificate)
    RelativeLayout layoutCertificate;
    @BindView(R.id.text_certificate)
    TextView certificate;
    /**
     * Shown only while hasNewCertificate reports a new certificate for courseOverviewActivity;
     * updateTexts sets its visibility.
     */
    @BindView(R.id.cert_notification_number)
    View msgDotView;

    /**
     * Blanks the three achievement numbers when no UserAchievement is available, and leaves the
     * unit and label texts as they are.
     */
    private void setDefaultAchievementPartText() {
        if (rootView == null) return;
        spentTimeNumberTextView.setText("");
        completedModulesNumberTextview.setText("");
        centerClassNumberTextview.setText("");
    }

    // Shows minutes below one hour, rounded hours otherwise
    private void setSpentTime(int spentTime) {
        if (rootView == null) return;
        boolean isUnderHour = spentTime < 60;
        // The float cast keeps the fraction so the value is rounded rather than truncated: 45
        // gives "45" minutes, 90 gives 1.5, which Math.round turns into "2" hours, and 60 already
        // counts as 1 hour.
        String spentTimeText = isUnderHour ? String.valueOf(spentTime) : String.valueOf(Math.round(((float)spentTime)/60));
        spentTimeNumberTextView.setText(spentTimeText);
        // The unit uses the same under-an-hour test, so the number and its unit always match.
        String spentTimeUnit = isUnderHour ?
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_SETTINGS_SPENT_TIME_MINUTES) :
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_SETTINGS_SPENT_TIME_HOURS);
        spentTimeTextView.setText(spentTimeUnit);
    }

    /**
     * A null achievement blanks the numbers instead of leaving the values from an earlier call on
     * screen.
     */
    private void updateUserAchievement(UserAchievement achievement) {
        if (rootView == null) return;
        if (achievement == null) {
            setDefaultAchievementPartText();
            return;
        }
        setSpentTime(achievement.getTotalTimeSpent());
        completedModulesNumberTextview.setText(String.valueOf(achievement.getModuleCompleted()));
        centerClassNumberTextview.setText(String.valueOf(achievement.getCenterClasses()));
    }

    private void updateUserBadges(List<StudyPlanActionBadge> actionBadgeList) {
        if (rootView == null) return;
        // Sorts the caller's list in place by ascending getActionOrder, so the caller also sees
        // the new order.
        Collections.sort(actionBadgeList, new Comparator<StudyPlanActionBadge>() {
            @Override
            public int compare(StudyPlanActionBadge o1, StudyPlanActionBadge o2) {
                return o1.getActionOrder() - o2.getActionOrder();
            }
        });
        // Made visible again because updateBadges sets the row to GONE whenever it receives an
        // empty list.
        badgesRecyclerView.setVisibility(View.VISIBLE);
        // A new layout manager and adapter are built on every call and replace whatever the
        // RecyclerView held before.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(courseOverviewActivity,
                LinearLayoutManager.HORIZONTAL, false);
        badgesRecyclerView.setLayoutManager(linearLayoutManager);
        StudyPlanSettingBadgeAdapter badgeRecyclerViewAdapter = new StudyPlanSettingBadgeAdapter(
                courseOverviewActivity, actionBadgeList);
        // A click on any badge in the list runs the same MY_BADGES_ID command as the my_badges
        // view.
        badgeRecyclerViewAdapter.setItemOnClickListener(new StudyPlanSettingBadgeAdapter.OnItemClickListener() {
            @Override
            public void onClickListener() {
                MeCommands command = new StudyPlanMeCommands(StudyPlanMeCommands.StudyPlanSettingsCommandIds.MY_BADGES_ID);
                command.init(levelPresenter, courseOverviewActivity).buildCommand().execute();
            }
        });
        badgesRecyclerView.setAdapter(badgeRecyclerViewAdapter);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView, which the private update methods test before they
        // touch any bound view.
        rootView = inflater.inflate(R.layout.view_setting_panel_for_study_plan, null);
        // Binding must come before updateTexts, because updateTexts writes to the bound views,
        // which are null until then.
        ButterKnife.bind(this, rootView);
        updateTexts();
        return rootView;
    }

    @Override
    public void update() {
        super.update();
    }

    @Override
    public void updateBadges(List<StudyPlanActionBadge> actionBadgeList, UserAchievement achievement) {
        // A null or empty list hides the badge row; the achievement numbers are updated either way.
        if (actionBadgeList == null || actionBadgeList.size() == 0) {
            badgesRecyclerView.setVisibility(View.GONE);
            updateUserAchievement(achievement);
            return;
        }
        // Both paths end in updateUserAchievement; here the badges are drawn before the numbers.
        updateUserBadges(actionBadgeList);
        updateUserAchievement(achievement);
    }

    @Override
    public void updateTexts() {
        // The parent's labels are set first, then this panel's labels, taken from static blurbs or
        // from string keys.
        super.updateTexts();

        inThisStudyPlanTextView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_SETTINGS_TITLE));
        completedModulesTextview.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_SETTINGS_COMPLETED_MODULES));
        centerClassTextview.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_SETTINGS_CENTER_CLASSES));
        setMyBadgesTextview.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BADGE_BOARD));

        textCourseware.setText(Utils.getTranslationByKey("me-courseware"));
        textBookMarks.setText(Utils.getTranslationByKey("mypage-bookmark-list"));
        textTeacherFeedback.setText(Utils.getTranslationByKey("mypage-teacher-feedback"));
        notificationTextView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NOTIFICATIONS));
        textBookingHistory.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ME_BOOKING_HISTORY));
        textLibrary.setText(Utils.getTranslationByKey("mypage-library"));
        // isPhoenix controls this row and the certificate row below, in opposite directions.
        boolean isPhoenix = EFDroidApp.get().getDomainProvider().getUser().isPhoenix();
        if (isPhoenix){
            layoutReport.setVisibility(View.GONE);
        } else {
            layoutReport.setVisibility(View.VISIBLE);
        textReport.setText(Utils.getTranslationByKey("me-monthly-sr"));
        }

        msgDotView.setVisibility(NotificationWebServiceKt.hasNewCertificate(courseOverviewActivity) ? View.VISIBLE : View.GONE);
        certificate.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TXT_CERTIFICATE));
        // Only the false case changes the row, so when isPhoenix is true the row keeps its current
        // visibility.
        if (!EFDroidApp.get().getDomainProvider().getUser().isPhoenix()) {
            layoutCertificate.setVisibility(View.GONE);
        }
    }


    /**
     * init takes the presenter and the activity, buildCommand prepares the command and execute
     * runs it; the other command clicks use the same chain.
     */
    @OnClick(R.id.my_badges)
    void onMyBadgesClick() {
        MeCommands command = new StudyPlanMeCommands(StudyPlanMeCommands.StudyPlanSettingsCommandIds.MY_BADGES_ID);
        command.init(levelPresenter, courseOverviewActivity).buildCommand().execute();
    }

    @OnClick(R.id.image_sharing)
    void onShareProfile() {
        MeCommands command = new StudyPlanMeCommands(StudyPlanMeCommands.StudyPlanSettingsCommandIds.SHARING_PROFILE_ID);
        command.init(levelPresenter, courseOverviewActivity).buildCommand().execute();
    }

    @OnClick(R.id.layout_monthly_report)
    void onReportClicked() {
        MeCommands command = new StudyPlanMeCommands(StudyPlanMeCommands.StudyPlanSettingsCommandIds.MONTHLY_REPORT_ID);
        command.init(levelPresenter, courseOverviewActivity).buildCommand().execute();
    }

    /**
     * Opens the certificate list directly with an Intent instead of going through a command.
     */
    @OnClick(R.id.layout_certificate)
    void onViewCertification() {
        Intent intent = new Intent(courseOverviewActivity, CertificationListActivity.class);
        courseOverviewActivity.startActivity(intent);
    }
}
