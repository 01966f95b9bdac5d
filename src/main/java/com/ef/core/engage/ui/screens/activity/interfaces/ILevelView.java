/*
 * Declares the callbacks a presenter can call on the main level screen. They cover loading page
 * states, level move-on checks, study group switching, download progress, study plan and check-in
 * updates, legal disclaimer steps and many popups. It extends IBaseView, so implementers also
 * supply every base and simple view method. The interface holds no state or defaults, and it
 * leaves any order of calls to implementer and caller.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.core.engage.ui.viewmodels.CheckLevelMoveOnInfo;
import com.ef.efekta.baas.retrofit.model.response.Coupon;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.model.SharingImageInfo;
import com.ef.engage.domainlayer.model.StudyPlanActionBadge;
import com.ef.engage.domainlayer.model.UserAchievement;

import java.util.List;

public interface ILevelView extends IBaseView {
    void launchChangeCourse();


    void refreshHome();
    void resetPosition();
    void closeDrawer();
    void navigateToLevelUnit(int unitLevelOrder, int selectedPageItemCode);
    void scrollToGroup(int position);
    void refreshViewForDownloadProgress(List<Integer> unitPositions);
    void stopLoadingAndDismissPopupWindow(boolean showErrorAlert);
    void showLoadingSpinner(boolean show);
    /**
     * Page types are varargs, so callers can pass none, one, several or an array of
     * CourseOverviewActivity.PageType values.
     */
    void initContentHolder(CourseOverviewActivity.PageType... pageTypes);
    void failLoadingPage();
    void hideLoadingPage();
    void showLoadingPage();
    /**
     * The only method here that returns a value; it reports whether the loading page is showing.
     */
    boolean isShowingLoadingPage();
    void processLevelMoveInfo(CheckLevelMoveOnInfo info);
    void showLevelMoveOnCheckingError();
    void clearLevelMoveInfo();
    void initMeWrapper();
    void switchedStudyGroup(boolean success);
    void showCoupons(List<Coupon> coupons);
    void setLastRequestCode(int lastRequestCode);
    void showNewHardSwitchConfirmPageIfNeeded();
    void onCertificateReceived();

    void showWeeklyResetPopupWindow();

    void processWeeklyReset();

    /**
     * Repeats IBaseView's signature unchanged, so the contract is the same. The Object parameter
     * leaves type checks and casts to the implementer.
     */
    @Override
    void updateModelData(Object viewModelData);

    void updateModelDataByUserProgressUpdate(Object modelData);

    void goToCourseTabIfNeeded();

    void hideLoadingPageReinit();
    void showPassedUnitAchievementPopupWindow(List<String> sharedKeys, SharingImageInfo imageInfo);

    void dismissContentUpgradeDialog();
    void showContentUpgradeDialog();

    void refreshStudyPlanNotice();

    void hideLevelZeroStartNewJourneyDialog();


    void showSyncStatusFor(int opCode);

    void showLegalDisclaimerPopupIfNeeded();

    /**
     * The three disclaimer methods are named as start, succeed and failed steps, but the interface
     * enforces no order between them.
     */
    void confirmLegalDisclaimerStart();
    void confirmLegalDisclaimerSucceed();
    void confirmLegalDisclaimerFailed();

    void notifyLanguageChangeFailed();

    void popupEvaluationPageIfNeeded();

    void notifyChangeLanguage();


    void setLevelZeroHomeActionListeners();

    void createPassedUnitAchievementView(int levelId, int packageId, int moduleId);

    void switchStudyGroupFailure();

    void updateLevelZeroHome();

    void processGetLevelCompletedStatus(boolean needBlockUnpassLevel);

    void showMemberInitialSuperScholarPopup(boolean isMember);

    void showInitialSuperScholarPopupIfNeeded();

    void refreshSettingsFragment(List<StudyPlanActionBadge> recordBadges, UserAchievement userAchievement);

    void showMemberCheckinTooltip(boolean isMember);

    void showUnlockFailedDialog();

    void gotoTargetLesson(int targetLevelOrder, int targetLessonOrder);

    // Shows information to the user about why a unit's pass status has changed.
    void showUnpassedDialog(String title, String description);
    void showCouponAwardingPageIfNeeded();

    void showRestoreActivityProgressPopupIfNeeded();

    void setStartNewJourneyIsInProcessing(boolean isInProcessing);

    void updateStudyPlan();

    void updateStudyPlanCheckInInfo();

    void showCheckIn(boolean show);

    void onMessageUpdate();

    @Override
    void setDownloadingProgress(int downloadingStatus, int progress);

    @Override
    void setItemsDownloadStatus(int moduleItemId, DownloadStates status);

    @Override
    void updateDownloadingProgress(int downloadingStatus, int progress);

    @Override
    void updateItemsDownloadStatus(int moduleItemId, DownloadStates status);
}
