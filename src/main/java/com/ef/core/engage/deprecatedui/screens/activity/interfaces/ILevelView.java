/*
 * Main level-screen contract, the widest view a presenter drives. It covers page setup, study-plan
 * and check-in display, tooltips and popups, coupons and achievements, level-move checks,
 * study-group switching, the legal disclaimer flow, language change, the loading page and
 * navigation to lessons. Download and model-update members are redeclared from IBaseView with
 * identical signatures.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

import androidx.annotation.NonNull;

import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView;
import com.ef.core.engage.deprecatedui.viewmodels.CheckLevelMoveOnInfo;
import com.ef.core.engage.execution.model.CareerTrackBannerInfo;
import com.ef.efekta.baas.retrofit.model.response.Coupon;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.ef.engage.domainlayer.model.SharingImageInfo;
import com.ef.engage.domainlayer.model.StudyPlanActionBadge;
import com.ef.engage.domainlayer.model.UserAchievement;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ILevelView extends IBaseView {
    /**
     * Varargs, so callers may pass any number of page types, including none.
     */
    void initContentHolder(CourseOverviewActivity.PageType... pageTypes);

    void refreshSettingsFragment(List<StudyPlanActionBadge> studyPlanActionBadges, UserAchievement achievement);

    void stopLoadingAndDismissPopupWindow(boolean isNormally);

    void refreshStudyPlanNotice();

    void updateStudyPlan();

    void updateStudyPlanCheckInInfo();

    void showMemberCheckinTooltip(boolean animate);

    void showMemberInitialSuperScholarPopup(boolean animate);

    /**
     * Both the message list and the callback must be non-null. The callback is a Kotlin Function0,
     * so Java implementers call invoke(), which returns Unit.INSTANCE.
     */
    void showToolTips(@NonNull List<String> messageResourceIds, boolean isFullClickAnyWhereAtLastToDismiss, @NonNull Function0<Unit> onDismissing);

    void showCheckIn(boolean isHoliday);

    void showSyncStatusFor(int levelId);

    void showCouponAwardingPageIfNeeded();

    void showCoupons(List<Coupon> coupons);

    void createPassedUnitAchievementView(int earnedDiamonds, int earnedPoints, int checkInDays);

    void onCertificateReceived();

    void dismissContentUpgradeDialog();

    /**
     * Takes the course ids whose download progress changed.
     */
    void refreshViewForDownloadProgress(List<Integer> course_ids);

    void showContentUpgradeDialog();

    /**
     * The result of a level-move check goes here. A failed check is reported through
     * showLevelMoveOnCheckingError, and clearLevelMoveInfo resets the state.
     */
    void processLevelMoveInfo(CheckLevelMoveOnInfo checkLevelMoveOnInfo);

    void clearLevelMoveInfo();

    void showLevelMoveOnCheckingError();

    void scrollToGroup(int groupPosition);

    void setStartNewJourneyIsInProcessing(boolean processing);

    void initMeWrapper();

    void showLegalDisclaimerPopupIfNeeded();

    void showNewHardSwitchConfirmPageIfNeeded();

    void showInitialSuperScholarPopupIfNeeded();

    /**
     * The loading page has show, hide, hide-with-reinit and fail states, and isShowingLoadingPage
     * lets a presenter query the current one.
     */
    void hideLoadingPage();

    void hideLoadingPageReinit();

    void showLoadingPage();

    boolean isShowingLoadingPage();

    void failLoadingPage();

    void gotoTargetLesson(int moduleId, int activityId);

    void popupEvaluationPageIfNeeded();

    void setLastRequestCode(int requestCode);

    /**
     * These overrides restate the IBaseView signatures unchanged, so implementers see one method
     * each.
     */
    @Override
    void setDownloadingProgress(int itemId, int progress);

    @Override
    void setItemsDownloadStatus(int itemId, DownloadStates status);

    @Override
    void updateDownloadingProgress(int itemId, int progress);

    @Override
    void updateItemsDownloadStatus(int itemId, DownloadStates status);

    @Override
    void updateModelData(Object model);

    void switchedStudyGroup(boolean isSuccess);

    void switchStudyGroupFailure();

    void updateLevelZeroHome();

    void showUnlockFailedDialog();

    void showUnpassedDialog(String unpassedMessage, String unlockExamMessage);

    /**
     * Start, succeed and failed together report one legal-disclaimer confirmation attempt.
     */
    void confirmLegalDisclaimerStart();

    void confirmLegalDisclaimerSucceed();

    void confirmLegalDisclaimerFailed();

    void processWeeklyReset();

    void showWeeklyResetPopupWindow();

    void showPassedUnitAchievementPopupWindow(List<String> gotoTodayLessonNotice, SharingImageInfo unitShareInfo);

    /**
     * Language change reports success here and failure through notifyLanguageChangeFailed.
     */
    void notifyChangeLanguage();

    void notifyLanguageChangeFailed();

    void launchChangeCourse();

    void closeDrawer();

    void hideLevelZeroStartNewJourneyDialog();

    void showRestoreActivityProgressPopupIfNeeded();

    void onMessageUpdate();

    void updateModelDataByUserProgressUpdate(Object model);

    void resetPosition();

    void processGetLevelCompletedStatus(boolean levelCompletedStatus);

    void processCareerTrackBannerInfo(CareerTrackBannerInfo info);

    void goToCourseTabIfNeeded();
}
