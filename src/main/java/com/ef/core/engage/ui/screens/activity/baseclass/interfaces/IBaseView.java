package com.ef.core.engage.ui.screens.activity.baseclass.interfaces;

import androidx.annotation.Nullable;

import com.ef.core.engage.deprecatedui.viewmodels.LevelChangeBehaviorEnum;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;

/**
 * Contains;
 * - Basic actions related to the activity like going back, finishing, logout
 * - Refresh related actions like updating view model data, updating pull to refresh UI status
 * - Pop up dialogs ("ask user", "navigate to")
 * - Download methods
 */
public interface IBaseView extends ISimpleBaseView {

    /**
     * Base contract for full screens: navigation, sync progress, logout, dialogs and download
     * status.
     */
    void goBackToMainPage();
    void goBackToMainPageWithEnrollmentChange(int enrollmentId);
    void finishSelf();
    void onProgressSyncStarted();
    void onProgressSyncSucceeded();
    void onProgressSyncFailed();
    void onProgressSyncStopped();
    /**
     * cb may be null.
     */
    void showLogoutDialog(String reason, @Nullable Runnable cb);
    void showTokenInvalidDialog(String content);
    /**
     * The set-goal step of the study plan.
     */
    void processStudyPlanSetGoal();

    /**
     * To update the view model data.
     */
    void updateModelData(Object viewModelData);
    void showCriticalError(String title, String details);
    void afterLogout();
    void showUpdateProgressDialog(String message);
    void afterSwitchLevel();
    void refreshView();
    /**
     * Show the navigate dialog to navigate the user to the target level if when switching level,
     * this level is not the target level.
     */
    void showNavigateDialog(String message, Object targetLevel);
    /**
     * targetEnrollment is typed as Object, so implementers cast it themselves.
     */
    void changeEnrollmentDialogBox(String message, Object targetEnrollment);
    void showEnrollmentChangedInBackground(int courseId, LevelChangeBehaviorEnum levelChangeBehavior, String title, String message);

    // download progress and status
    void setDownloadingProgress(int downloadingStatus, int progress);
    void setItemsDownloadStatus(int moduleItemId, DownloadStates status);
    void updateDownloadingProgress(int downloadingStatus, int progress);
    void updateItemsDownloadStatus(int moduleItemId, DownloadStates status);

    //launch the study plan if needed
    void launchStudyPlanIfNeed();
}
