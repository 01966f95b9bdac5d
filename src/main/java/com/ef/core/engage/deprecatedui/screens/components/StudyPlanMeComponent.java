/*
 * Fills the study plan panel of the Me screen with labels, study statistics, a horizontal row of
 * badges, and entry points to badges, the monthly report, profile sharing and certificates.
 * updateBadges is the data entry: it shows or hides the badge list, then writes spent time,
 * completed modules and center classes from the achievement, blanking them when there is none.
 * updateTexts sets translated labels and uses the current user's Phoenix flag to decide which of
 * the report and certificate rows stay visible. Click handlers build a StudyPlanMeCommands for the
 * chosen action, initialise it with the presenter and activity, and run it; the certificate row
 * instead starts CertificationListActivity.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.CertificationListActivity;
import com.ef.core.engage.deprecatedui.screens.adapter.StudyPlanSettingBadgeAdapter;
import com.ef.core.engage.deprecatedui.screens.commands.base.MeCommands;
import com.ef.core.engage.deprecatedui.screens.commands.base.StudyPlanMeCommands;
import com.ef.core.engage.utils.Utils;
import com.ef.efec.myec.net.NotificationWebServiceKt;
import com.ef.engage.domainlayer.model.StudyPlanActionBadge;
import com.ef.engage.domainlayer.model.UserAchievement;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StudyPlanMeComponent extends MeComponent {
    /**
     * These fields are filled by the matching binding class from the layout that getRootView
     * inflates; they stay null until then and again after unbind.
     */
    @BindView(R.id.textview_spent_time_number) TextView spentTimeNumberTextView;
    @BindView(R.id.textview_spent_time) TextView spentTimeTextView;
    @BindView(R.id.textview_completed_modules) TextView completedModulesTextview;
    @BindView(R.id.textview_completed_modules_number) TextView completedModulesNumberTextview;
    @BindView(R.id.textview_center_class) TextView centerClassTextview;
    @BindView(R.id.textview_center_class_number) TextView centerClassNumberTextview;
    @BindView(R.id.textview_set_my_badges) TextView setMyBadgesTextview;
    @BindView(R.id.badges_recyclerView) RecyclerView badgesRecyclerView;

    @BindView(R.id.layout_monthly_report) RelativeLayout layoutReport;
    @BindView(R.id.text_monthly_report) TextView textReport;

    @BindView(R.id.textview_courseware) TextView textCourseware;
    @BindView(R.id.textview_book_marks) TextView textBookMarks;
    @BindView(R.id.textview_teacher_feedback) TextView textTeacherFeedback;
    @BindView(R.id.textview_notification) TextView textNotification;
    @BindView(R.id.textview_booking_history) TextView textBookingHistory;
    @BindView(R.id.textview_library) TextView textLibrary;
    @BindView(R.id.layout_certificate) RelativeLayout layoutCertificate;
    @BindView(R.id.text_certificate) TextView certificate;
    @BindView(R.id.textview_in_this_study_plan) TextView inThisStudyPlanTextView;
    /**
     * Small marker shown beside the certificate row only while a new certificate is pending.
     */
    @BindView(R.id.cert_notification_number) View msgDotView;

    /**
     * Used when no achievement is available, so numbers from an earlier update are not left on
     * screen; the unit labels keep their previous text.
     */
    private void resetStats() {
        spentTimeNumberTextView.setText("");
        completedModulesNumberTextview.setText("");
        centerClassNumberTextview.setText("");
    }

    /**
     * spentTime is treated as minutes. Below 60 it is shown as is with the minutes label;
     * otherwise it is divided by 60 as a float and rounded to whole hours. For example, 45 shows
     * "45" minutes, 90 gives 1.5 which rounds to "2" hours, and 149 gives about 2.48 which shows
     * "2".
     */
    private void setSpentTime(int spentTime) {
        boolean isShownAsMinutes = spentTime < 60;
        spentTimeNumberTextView.setText(isShownAsMinutes ? String.valueOf(spentTime) : String.valueOf(Math.round((float) spentTime / 60)));
        spentTimeTextView.setText(isShownAsMinutes ? Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_SETTINGS_SPENT_TIME_MINUTES)
                : Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_PLAN_SETTINGS_SPENT_TIME_HOURS));
    }

    private void updateAchievement(UserAchievement achievement) {
        if (achievement == null) {
            resetStats();
        } else {
            // spent time displayed in hours if there is a least one spent hour
            setSpentTime(achievement.getTotalTimeSpent());
            completedModulesNumberTextview.setText(String.valueOf(achievement.getModuleCompleted()));
            centerClassNumberTextview.setText(String.valueOf(achievement.getCenterClasses()));
        }
    }

    private void showBadges(List<StudyPlanActionBadge> badges) {
        // Sorts the caller's list in place in ascending action order, so the list must be mutable
        // and the caller sees it reordered; orders 3, 1, 2 end up as 1, 2, 3.
        Collections.sort(badges, new Comparator<StudyPlanActionBadge>() {
            @Override
            public int compare(StudyPlanActionBadge o1, StudyPlanActionBadge o2) {
                return o1.getActionOrder() - o2.getActionOrder();
            }
        });
        // Visibility is set again because updateBadges hides the list whenever an earlier update
        // had no badges.
        badgesRecyclerView.setVisibility(View.VISIBLE);
        // A new layout manager and adapter are made on every call, so each update replaces the
        // whole badge row rather than changing single items.
        badgesRecyclerView.setLayoutManager(new LinearLayoutManager(courseOverviewActivity, LinearLayoutManager.HORIZONTAL, false));
        StudyPlanSettingBadgeAdapter adapter = new StudyPlanSettingBadgeAdapter(courseOverviewActivity, badges);
        // Tapping any badge runs the same badges command as the my-badges button, not a view of
        // that one badge.
        adapter.setItemOnClickListener(new StudyPlanSettingBadgeAdapter.OnItemClickListener() {
            @Override
            public void onClickListener() {
                MeCommands command = new StudyPlanMeCommands(StudyPlanMeCommands.StudyPlanSettingsCommandIds.MY_BADGES_ID);
                command.init(levelPresenter, courseOverviewActivity).buildCommand().execute();
            }
        });
        badgesRecyclerView.setAdapter(adapter);
    }

    // *** override methods ***

    @Override
    public View getRootView(LayoutInflater inflater) {
        // Inflated without a parent, so layout parameters from the layout's root element are not
        // applied here; whoever attaches the view decides its size.
        return inflater.inflate(R.layout.deprecated_view_setting_panel_for_study_plan, null);
    }

    @OnClick(R.id.my_badges)
    void onMyBadgesClick() {
        StudyPlanMeCommands command = new StudyPlanMeCommands(StudyPlanMeCommands.StudyPlanSettingsCommandIds.MY_BADGES_ID);
        command.init(levelPresenter, courseOverviewActivity)
                .buildCommand()
                .execute();
    }

    @OnClick(R.id.layout_monthly_report)
    void onReportClicked() {
        StudyPlanMeCommands command = new StudyPlanMeCommands(StudyPlanMeCommands.StudyPlanSettingsCommandIds.MONTHLY_REPORT_ID);
        command.init(levelPresenter, courseOverviewActivity)
                .buildCommand()
                .execute();
    }

    @OnClick(R.id.image_sharing)
    void onShareProfile() {
        StudyPlanMeCommands command = new StudyPlanMeCommands(StudyPlanMeCommands.StudyPlanSettingsCommandIds.SHARING_PROFILE_ID);
        command.init(levelPresenter, courseOverviewActivity)
                .buildCommand()
                .execute();
    }

    @OnClick(R.id.layout_certificate)
    void onViewCertification() {
        Intent intent = new Intent(courseOverviewActivity, CertificationListActivity.class);
        courseOverviewActivity.startActivity(intent);
    }

    @Override
    public void update() {
        super.update();
    }

    @Override
    public void updateBadges(List<StudyPlanActionBadge> badges, UserAchievement achievement) {
        // Null and empty badge lists are treated alike: the row is hidden and showBadges is
        // skipped, but the achievement numbers below are still updated.
        if (badges == null || badges.size() == 0) {
            // hide badge RecyclerView
            badgesRecyclerView.setVisibility(View.GONE);
        } else {
            showBadges(badges);
        }
        updateAchievement(achievement);
    }

    @Override
    public void updateTexts() {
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

        // Phoenix users get no monthly report row, while others see it with its translated title.
        // The check runs on each call, so the row follows whichever user is current.
        final boolean isPhoenix = EFDroidApp.get().getDomainProvider().getUser().isPhoenix();
        if (isPhoenix) {
            layoutReport.setVisibility(View.GONE);
        } else {
            layoutReport.setVisibility(View.VISIBLE);
            textReport.setText(Utils.getTranslationByKey("me-monthly-sr"));
        }

        // Read each time the texts are refreshed, so the dot appears or disappears as the stored
        // new-certificate state changes.
        final boolean hasNewCertificate = NotificationWebServiceKt.hasNewCertificate(courseOverviewActivity);
        msgDotView.setVisibility(hasNewCertificate ? View.VISIBLE : View.GONE);
        certificate.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TXT_CERTIFICATE));

        // certification is displayed only in Phoenix mode
        if (!EFDroidApp.get().getDomainProvider().getUser().isPhoenix()) {
            layoutCertificate.setVisibility(View.GONE);
        }
    }
}
