/*
 * Drives the "Me" settings panel inside a course overview screen. It inflates the panel and fills
 * its labels with translated text, user details and a notification count, then turns taps into
 * navigation. attach() must run before init(), because init() inflates through the attached
 * activity and binds views with ButterKnife, and every later method reads those views or that
 * activity. Most taps build a MeCommands object from the attached presenter and activity and
 * execute it, while the settings icon and the title bar start activities directly. update(),
 * onLanguageChanged() and onPortraitChanges() post their view work through runOnUiThread, so they
 * can be invoked from any thread.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.basecomponent.utils.SharedPreferrenceWrapperKt;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.presenters.LevelPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.activity.ProfileActivity;
import com.ef.core.engage.deprecatedui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.deprecatedui.screens.commands.base.MeCommands;
import com.ef.core.engage.deprecatedui.screens.widget.BadgeTextView;
import com.ef.core.engage.deprecatedui.viewmodels.SettingsViewModel;
import com.ef.core.engage.utils.SyncStateManager;
import com.ef.core.engage.utils.Utils;
import com.ef.efec.myec.net.NotificationWebServiceKt;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.model.StudyPlanActionBadge;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.model.UserAchievement;

import java.util.List;

public class BaseMeComponent implements SettingsViewModel.SettingsEventListener {
    public static boolean debugUnitCheckDisable;
    /**
     * Static, so it is shared by every instance; each update() that finds an initialized user
     * rebuilds it as first name, a space and last name.
     */
    protected static String userName;
    public static boolean debugUnlock = false;
    protected LevelPresenter levelPresenter;
    protected CourseOverviewActivity courseOverviewActivity;
    /**
     * This id comes from a different R class than the other bindings; the binder requires it in
     * the inflated layout all the same.
     */
    @BindView(com.ef.core.engage.smartenglish.R.id.account_pic)
    ImageView portrait;
    @BindView(R.id.textview_account_level)
    TextView accountLevelTextView;
    @BindView(R.id.textview_account_name)
    TextView accountNameTextView;
    @BindView(R.id.textview_stage_level)
    TextView stageLevelTextView;
    @BindView(R.id.textview_notification)
    TextView notificationTextView;
    @BindView(R.id.textview_courseware)
    TextView coursewareTextView;
    @BindView(R.id.textview_book_marks)
    TextView bookMarksTextView;
    @BindView(R.id.textview_teacher_feedback)
    TextView teacherFeedbackTextview;
    @BindView(R.id.textview_booking_history)
    TextView bookingHistoryTextview;
    @BindView(R.id.textview_library)
    TextView libraryTextview;
    @BindView(R.id.textview_about_body)
    TextView textViewAbout;
    @BindView(R.id.textview_about)
    TextView textViewAboutTitle;
    @BindView(R.id.textview_notification_number)
    BadgeTextView notificationNumber;
    private View rootView;
    /**
     * Starts empty and keeps the last URL given to onPortraitChanges(); onTitleBarClicked()
     * forwards it to the profile screen even when the shown portrait is the default image.
     */
    private String portraitUrl = "";

    /**
     * Stores the collaborators that init(), the click handlers and the update methods all
     * dereference, so it has to be called first.
     */
    public void attach(LevelPresenter levelPresenter, CourseOverviewActivity courseOverviewActivity) {
        this.levelPresenter = levelPresenter;
        this.courseOverviewActivity = courseOverviewActivity;
    }

    /**
     * Clears the sync-state listener on the shared SyncStateManager by registering null; the view
     * bindings are left in place.
     */
    public void dispose() {
        SyncStateManager.getInstance().registerSyncStateListener(null);
    }


    /**
     * Overridable so a subclass can inflate another layout, which must still contain every id
     * bound in BaseMeComponent_ViewBinding; with a null parent the root's XML layout params are
     * not applied.
     */
    protected View getRootView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.deprecated_view_setting_panel, null);
    }

    public void init() {
        rootView = getRootView(courseOverviewActivity.getLayoutInflater());
        ButterKnife.bind(this, rootView);
        // Runs only after binding because it writes to the bound TextViews, which are null before
        // ButterKnife.bind.
        updateTexts();
    }

    /**
     * Like the other command-based handlers, builds a MeCommands for one command id, gives it the
     * attached presenter and activity, and executes the built command at once.
     */
    @OnClick(R.id.item_book_marks)
    void onBookMarks() {
        new MeCommands(MeCommands.CommandIds.MYEC_BOOK_MARK_ID).init(levelPresenter, courseOverviewActivity).buildCommand().execute();
    }

    @OnClick(R.id.item_booking_history)
    void onBookingHistory() {
        new MeCommands(MeCommands.CommandIds.MYEC_BOOKING_HISTORY_ID).init(levelPresenter, courseOverviewActivity).buildCommand().execute();
    }

    @OnClick(R.id.course_item_parent)
    void onChangeCourse() {
        new MeCommands(MeCommands.CommandIds.COURSE_SELECT_ID).init(levelPresenter, courseOverviewActivity).buildCommand().execute();
    }

    public void onHandleLanguageSelection(int position) {
        // -1 is treated as no selection and ignored.
        if (position == -1) {
            return;
        }

        // no language change while the change-language flow is active
        if (EFDroidApp.get().getDomainProvider().hasFlow(FlowConstants.CHANGE_LANGUAGE.getFlowId())){
            return;
        }
        // The chosen position is not passed on; the command is built only from its id and the
        // attached presenter and activity.
        new MeCommands(MeCommands.CommandIds.LANGUAGE_SELECT_ID).init(levelPresenter, courseOverviewActivity).buildCommand().execute();
    }

    @Override
    public void onLanguageChanged() {
        // Skips the refresh when the activity is no longer valid, since updateTexts() touches its
        // views and preferences.
        if (!Utils.hasValidActivity(courseOverviewActivity))
            return;
        courseOverviewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateTexts();
            }
        });
    }

    @Override
    public void onLanguageChangeFailed() {

    }

    @OnClick(R.id.item_library)
    void onLibrary() {
        new MeCommands(MeCommands.CommandIds.MYEC_LIBRARY_ID).init(levelPresenter, courseOverviewActivity).buildCommand().execute();
    }

    @OnClick(R.id.item_notification)
    void onNotification() {
        new MeCommands(MeCommands.CommandIds.MYEC_NOTIFICATION_ID).init(levelPresenter, courseOverviewActivity).buildCommand().execute();
    }

    public void onPortraitChanges(String url) {

        // Stored before posting, so onTitleBarClicked() sees the new URL even if the posted UI
        // update has not run yet.
        portraitUrl = url;
        courseOverviewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User user = EFDroidApp.get().getDomainProvider().getUser();
                // Users flagged as using the default image get an empty string instead of the
                // stored URL.
                Utils.imageLoaderDisplayPortrait(courseOverviewActivity, user.isDefaultImg() ? "" : portraitUrl, portrait);

            }
        });
    }

    @OnClick(R.id.image_setting)
    void onSettingButton() {
        Intent intent = new Intent();
        intent.setClass(courseOverviewActivity, SettingMenuActivity.class);
        courseOverviewActivity.startActivity(intent);
    }

    @OnClick(R.id.item_teacher_feedback)
    void onTeacherFeedback() {
        new MeCommands(MeCommands.CommandIds.MYEC_TEACHER_FEEDBACK_ID).init(levelPresenter, courseOverviewActivity).buildCommand().execute();
    }

    @OnClick(R.id.title_bar)
    void onTitleBarClicked() {
        Intent intent = new Intent();
        intent.setClass(courseOverviewActivity, ProfileActivity.class);
        intent.putExtra(ProfileActivity.Companion.getPROTRAIT_URL(), portraitUrl);
        courseOverviewActivity.startActivity(intent);
    }

    /**
     * Empty in this class; a subclass can override it.
     */
    public void showStudyPlanNoticeIfNeeded() {
    }

    public void update() {
        courseOverviewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is written until the domain user is initialized, so the name and level
                // labels keep their previous text.
                if (!EFDroidApp.get().getDomainProvider().getUser().isUserInitialized()) {
                    return;
                }
                User user = EFDroidApp.get().getDomainProvider().getUser();
                userName = user.getFirstName() + " " + user.getLastName();
                // The enrolled level's display name goes through the generic translation, while
                // updateTexts() fills the stage label from the active level instead.
                accountLevelTextView.setText(Utils.getGenericTranslation(EFDroidApp.get().getDomainProvider().getEnrolledLevel().getLevelDisplayName()));
                accountNameTextView.setText(userName);
                updateTexts();
            }
        });
    }

    /**
     * The single refresh point for translated labels after binding, after update() and after a
     * language change; it must run on the UI thread with views bound.
     */
    protected void updateTexts() {
        textViewAboutTitle.setText(Utils.getAboutMessage(EFDroidApp.get()));
        textViewAbout.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ABOUT));
        notificationTextView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NOTIFICATIONS));
        coursewareTextView.setText(Utils.getTranslationByKey("me-courseware"));
        bookMarksTextView.setText(Utils.getTranslationByKey("mypage-bookmark-list"));
        teacherFeedbackTextview.setText(Utils.getTranslationByKey("mypage-teacher-feedback"));
        bookingHistoryTextview.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ME_BOOKING_HISTORY));
        libraryTextview.setText(Utils.getTranslationByKey("mypage-library"));
        // Falls back to an empty label when there is no active level, instead of dereferencing a
        // null level.
        String level = EFDroidApp.get().getDomainProvider().getActiveLevel() != null ? Utils.getLevelBlurbTransaltion(EFDroidApp.get().getDomainProvider().getActiveLevel().getTitle()) : "";
        stageLevelTextView.setText(level);
        // The unread count is read from the preferences file named by the notification web
        // service, under key notificationNumber; if the key is absent the badge shows 0.
        int number = SharedPreferrenceWrapperKt.hasIntegerSP(courseOverviewActivity,notificationPrefsFileName(),"notificationNumber")
                ? SharedPreferrenceWrapperKt.getIntegerSP(courseOverviewActivity,notificationPrefsFileName(),"notificationNumber")
                : 0;
        notificationNumber.setNumber(number);
    }

    private String notificationPrefsFileName() {
        return NotificationWebServiceKt.getNotificationSPFileName();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Empty in this class, so the badge and achievement data are ignored unless a subclass
     * overrides it.
     */
    public void updateBadges(List<StudyPlanActionBadge> studyPlanActionBadges, UserAchievement userAchievement) {
    }


}
