/*
 * Shows the user's account panel: name and level, translated menu labels, portrait and unread
 * notification count. Menu actions are turned into MeCommands or activity launches. The host must
 * call attach before the view is created, because onViewCreated runs update and onPortraitChanges
 * on that activity's UI thread, and every command is initialised with the presenter and activity.
 * After ButterKnife binds whichever views the layout has, updateTexts fills the labels and update
 * fills the account name and level. Name, level and unread count are also mirrored into LiveData
 * that other components can observe, and language changes re-run updateTexts on the UI thread.
 */
package com.ef.core.engage.ui.screens.components;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.basecomponent.utils.SharedPreferrenceWrapperKt;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.activity.ProfileActivity;
import com.ef.core.engage.ui.screens.activity.SettingMenuActivity;
import com.ef.core.engage.ui.screens.commands.base.MeCommands;
import com.ef.core.engage.ui.screens.widget.BadgeTextView;
import com.ef.core.engage.ui.viewmodels.SettingsViewModel;
import com.ef.core.engage.utils.SyncStateManager;
import com.ef.core.engage.utils.Utils;
import com.ef.efec.myec.net.NotificationWebServiceKt;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.model.StudyPlanActionBadge;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.model.UserAchievement;

import java.util.List;

public class BaseMeFragment extends Fragment implements SettingsViewModel.SettingsEventListener {
    @Nullable
    @BindView(com.ef.core.engage.smartenglish.R.id.account_pic)
    protected ImageView portrait ;
    @Nullable
    @BindView(R.id.textview_library)
    TextView libraryTextview;
    @Nullable
    @BindView(R.id.textview_notification)
    TextView notificationTextView ;
    @Nullable
    @BindView(R.id.textview_courseware)
    TextView coursewareTextView;
    @Nullable
    @BindView(R.id.textview_book_marks)
    TextView bookMarksTextView;
    @Nullable
    @BindView(R.id.textview_teacher_feedback)
    TextView teacherFeedbackTextview;
    @Nullable
    @BindView(R.id.textview_notification_number)
    BadgeTextView notificationNumber;
    @Nullable
    @BindView(R.id.textview_stage_level)
    TextView stageLevelTextView;
    @Nullable
    @BindView(R.id.textview_booking_history)
    TextView bookingHistoryTextview;
    @Nullable
    @BindView(R.id.textview_about)
    TextView textViewAboutTitle;
    @Nullable
    @BindView(R.id.textview_about_body)
    TextView textViewAbout;
    @Nullable
    @BindView(R.id.textview_account_level)
    TextView accountLevelTextView;
    @Nullable
    @BindView(R.id.textview_account_name)
    TextView accountNameTextView;
    /**
     * Static, so the last name read by update is shared by all instances of this class and its
     * subclasses.
     */
    protected static String userName;

    public static boolean debugUnlock = false;
    public static boolean debugUnitCheckDisable = false;
    /**
     * Starts empty and is replaced by onPortraitChanges. onTitleBarClicked passes it to
     * ProfileActivity as is.
     */
    private String portraitUrl = "";
    /**
     * Written only inside this class and exposed read-only through the getters. LiveData.setValue
     * must run on the main thread, so every write happens in UI-thread code.
     */
    private MutableLiveData<String> userNameLiveData = new MutableLiveData<>();
    private MutableLiveData<String> levelNameLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> unreadMsgNumberLiveData = new MutableLiveData<>();
    protected LevelPresenter levelPresenter;
    protected CourseOverviewActivity courseOverviewActivity;
    protected View rootView;

    /**
     * Must be called before the view is created and before any command method, because both fields
     * are dereferenced without null checks.
     */
    public void attach(LevelPresenter levelPresenter, CourseOverviewActivity baseActivity) {
        this.levelPresenter = levelPresenter;
        this.courseOverviewActivity = baseActivity;
    }

    public void dispose() {
        SyncStateManager.getInstance().registerSyncStateListener(null);
    }

    public LiveData<String> getLevelNameLiveData() {
        return levelNameLiveData;
    }

    /**
     * A subclass can override this so that updateTexts reads the unread count from a different
     * preferences file.
     */
    protected String getNotificationSPFileName() {
        return NotificationWebServiceKt.getNotificationSPFileName();
    }

    public View getRootView() {
        return rootView;
    }

    public LiveData<Integer> getUnreadMsgNumberLiveData() {
        return unreadMsgNumberLiveData;
    }

    public LiveData<String> getUserNameLiveData() {
        return userNameLiveData;
    }

    /**
     * Each command method follows the same pattern: build MeCommands with an id, initialise it
     * with the presenter and activity from attach, then execute it.
     */
    protected void onBoardingTutorial() {
        new MeCommands(MeCommands.CommandIds.ON_BOARDING_ID).init(levelPresenter, courseOverviewActivity).buildCommand().execute();
    }

    protected void onBookMarks() {
        new MeCommands(MeCommands.CommandIds.MYEC_BOOK_MARK_ID).init(levelPresenter, courseOverviewActivity).buildCommand().execute();
    }

    protected void onBookingHistory() {
        new MeCommands(MeCommands.CommandIds.MYEC_BOOKING_HISTORY_ID).init(levelPresenter, courseOverviewActivity).buildCommand().execute();
    }

    protected void onChangeCourse() {
        new MeCommands(MeCommands.CommandIds.COURSE_SELECT_ID).init(levelPresenter, courseOverviewActivity).buildCommand().execute();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters from XML are not applied here.
        // Binding must come before updateTexts so the label fields are set.
        View view = inflater.inflate(com.ef.core.engage.R.layout.view_setting_panel, null);
        rootView = view;
        ButterKnife.bind(BaseMeFragment.this, view);
        updateTexts();
        return view;
    }

    public void onHandleLanguageSelection(int position) {
        // -1 means no selection and is ignored. The command is also skipped while the domain
        // provider reports a language change flow.
        if (position == -1 ) return;
        if (EFDroidApp.get().getDomainProvider().hasFlow(FlowConstants.CHANGE_LANGUAGE.getFlowId())) {
            return;
        }
        new MeCommands(MeCommands.CommandIds.LANGUAGE_SELECT_ID).init(levelPresenter, courseOverviewActivity).buildCommand().execute();
    }


    @Override
    public void onLanguageChanged() {
        if (Utils.hasValidActivity(courseOverviewActivity)) {
            // updateTexts writes views and LiveData, so it is posted to the UI thread. If the
            // activity is not valid, nothing is refreshed.
            courseOverviewActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateTexts();
                }
            });
        }
    }

    @Override
    public void onLanguageChangeFailed() {
    }

    protected void onLibrary() {
        new MeCommands(MeCommands.CommandIds.MYEC_LIBRARY_ID).init(levelPresenter, courseOverviewActivity).buildCommand().execute();
    }

    protected void onNotification() {
        new MeCommands(MeCommands.CommandIds.MYEC_NOTIFICATION_ID).init(levelPresenter, courseOverviewActivity).buildCommand().execute();
    }

    public void onPortraitChanges(String url) {
        // The url is stored before the default-image check. ProfileActivity therefore still
        // receives it even when the loader is given an empty string for a user with the default
        // image.
        portraitUrl = url;
        courseOverviewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User user = EFDroidApp.get().getDomainProvider().getUser();
                Utils.imageLoaderDisplayPortrait(courseOverviewActivity, (user.isDefaultImg()) ? "" : portraitUrl, portrait);
            }
        });
    }

    protected void onSettingButton() {
        Intent intent = new Intent();
        intent.setClass(courseOverviewActivity, SettingMenuActivity.class);
        courseOverviewActivity.startActivity(intent);
    }

    protected void onTeacherFeedback() {
        new MeCommands(MeCommands.CommandIds.MYEC_TEACHER_FEEDBACK_ID).init(levelPresenter, courseOverviewActivity).buildCommand().execute();
    }

    @Optional
    @OnClick(R.id.account_name_container)
    protected void onTitleBarClicked() {
        Intent intent = new Intent();
        intent.setClass(courseOverviewActivity, ProfileActivity.class);
        intent.putExtra(ProfileActivity.Companion.getPROTRAIT_URL(),portraitUrl);
        courseOverviewActivity.startActivity(intent);
    }

    public void showStudyPlanNoticeIfNeeded() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // update fills the name and level first, then the portrait is loaded from the user's
        // stored url.
        update();
        onPortraitChanges(EFDroidApp.get().getDomainProvider().getUser().getPortraitUrl());
    }

    /**
     * All work runs on the UI thread because it sets LiveData and views. If the user is not
     * initialized it returns early, so the name, level and labels all stay as they were.
     */
    public void update() {
        courseOverviewActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!EFDroidApp.get().getDomainProvider().getUser().isUserInitialized()) {
                    return;
                }
                userName = EFDroidApp.get().getDomainProvider().getUser().getDisplayName();
                // The account label uses the enrolled level's display name, whereas the stage
                // label in updateTexts uses the active level's title.
                String levelName = Utils.getGenericTranslation(EFDroidApp.get().getDomainProvider().getEnrolledLevel().getLevelDisplayName());
                userNameLiveData.setValue(userName);
                levelNameLiveData.setValue(levelName);
                if (accountLevelTextView != null) {
                    accountLevelTextView.setText(levelName);
                }
                if (accountNameTextView != null) {
                    accountNameTextView.setText(userName);
                }
                updateTexts();
            }
        });
    }

    protected void updateTexts() {
        if (textViewAboutTitle != null) {
            textViewAboutTitle.setText(Utils.getAboutMessage(EFDroidApp.get()));
        }
        if (textViewAbout != null) {
            textViewAbout.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ABOUT));
        }
        if (notificationTextView != null) {
            notificationTextView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NOTIFICATIONS));
        }
        if (coursewareTextView != null) {
            coursewareTextView.setText(Utils.getTranslationByKey("me-courseware"));
        }
        if (bookMarksTextView != null) {
            bookMarksTextView.setText(Utils.getTranslationByKey("mypage-bookmark-list"));
        }
        if (teacherFeedbackTextview != null) {
            teacherFeedbackTextview.setText(Utils.getTranslationByKey("mypage-teacher-feedback"));
        }
        if (bookingHistoryTextview != null) {
            bookingHistoryTextview.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ME_BOOKING_HISTORY));
        }
        if (libraryTextview != null) {
            libraryTextview.setText(Utils.getTranslationByKey("mypage-library"));
        }
        // Stays empty when there is no active level, which clears the stage label.
        String levelname = "";
        if (EFDroidApp.get().getDomainProvider().getActiveLevel() != null) {
            levelname = Utils.getLevelBlurbTransaltion(EFDroidApp.get().getDomainProvider().getActiveLevel().getTitle());
        }
        if (stageLevelTextView != null) {
            stageLevelTextView.setText(levelname);
        }

        // Defaults to 0 unless the notification preferences file holds a notificationNumber entry.
        // The same value feeds both the LiveData and the badge view.
        int number = 0;

        if (SharedPreferrenceWrapperKt.hasIntegerSP(courseOverviewActivity, getNotificationSPFileName(), "notificationNumber")) {
            number = SharedPreferrenceWrapperKt.getIntegerSP(courseOverviewActivity, getNotificationSPFileName(), "notificationNumber");
        }
        unreadMsgNumberLiveData.setValue(number);
        if (notificationNumber != null) {
            notificationNumber.setNumber(number);
        }
    }

    public void updateBadges(List<StudyPlanActionBadge> actionBadges, UserAchievement mAchievement) {
    }

}
