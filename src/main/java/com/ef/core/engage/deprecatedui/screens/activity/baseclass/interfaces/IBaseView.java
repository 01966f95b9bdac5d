/*
 * Contract a presenter uses to drive a full screen. It adds model refresh, navigation back to the
 * main page, logout, token, error and enrollment dialogs, progress-sync lifecycle callbacks, and
 * per-item download progress and status reporting keyed by item id to the simple view's restart,
 * alert and back actions.
 */
package com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces;

import androidx.annotation.Nullable;

import com.ef.core.engage.deprecatedui.viewmodels.LevelChangeBehaviorEnum;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;

public interface IBaseView extends ISimpleBaseView {
    void updateModelData(Object model);

    void refreshView();

    void goBackToMainPage();

    void goBackToMainPageWithEnrollmentChange(int levelId);

    /**
     * The confirm action may be null, so implementers must handle a dialog with no follow-up.
     */
    void showLogoutDialog(String message, @Nullable Runnable onConfirm);

    void showTokenInvalidDialog(String message);

    void showCriticalError(String title, String message);

    void afterLogout();

    void afterSwitchLevel();

    void showEnrollmentChangedInBackground(int levelId, LevelChangeBehaviorEnum behavior, String title, String message);

    void changeEnrollmentDialogBox(String message, Object data);

    void showNavigateDialog(String message, Object data);

    /**
     * The four progress-sync callbacks report start and the three ways a sync can end.
     */
    void onProgressSyncStarted();

    void onProgressSyncSucceeded();

    void onProgressSyncFailed();

    void onProgressSyncStopped();

    void showUpdateProgressDialog(String message);

    void setDownloadingProgress(int itemId, int progress);

    void updateDownloadingProgress(int itemId, int progress);

    void setItemsDownloadStatus(int itemId, DownloadStates status);

    void updateItemsDownloadStatus(int itemId, DownloadStates status);

    void launchStudyPlanIfNeed();

    void processStudyPlanSetGoal();

    void finishSelf();
}
