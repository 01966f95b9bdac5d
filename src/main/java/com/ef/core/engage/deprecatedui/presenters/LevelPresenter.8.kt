package com.ef.core.engage.deprecatedui.presenters

import android.util.Log
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.aop.EventAspect
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.application.util.LogCat
import com.ef.core.engage.deprecatedui.policy.UserProductManager
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog
import com.ef.core.engage.deprecatedui.viewmodels.LevelViewModel
import com.ef.core.engage.execution.events.ActiveUnitAdvancedEvent
import com.ef.core.engage.execution.events.CheckUnitEvent
import com.ef.core.engage.execution.events.ContentUpgradeEvent
import com.ef.core.engage.execution.events.ContentUpgradeEventCompletion
import com.ef.core.engage.execution.events.LevelMoveOnEvent
import com.ef.core.engage.execution.events.LevelMoveOnEventCompletion
import com.ef.core.engage.execution.events.LoadingLevelMoveOnStatusEvent
import com.ef.core.engage.execution.events.OnStudyPlanRefreshCompleteEvent
import com.ef.core.engage.execution.events.PreCheckLevelMoveOnStatusEvent
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.services.interfaces.AbstractSmartEnglishService
import com.ef.core.engage.utils.CheckUnitStateManager
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.ef.engage.domainlayer.execution.constants.TaskConstants
import com.ef.engage.domainlayer.execution.events.ConfirmLegalDisclaimerEvent
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent
import com.ef.engage.domainlayer.execution.events.EnrollmentSyncEvent
import com.ef.engage.domainlayer.execution.events.GetAllBadgesEvent
import com.ef.engage.domainlayer.execution.events.GetCommonTagEvent
import com.ef.engage.domainlayer.execution.events.GetPassedUnitAchievementEvent
import com.ef.engage.domainlayer.execution.events.GetWeeklyResetInfoEvent
import com.ef.engage.domainlayer.execution.events.LevelZeroCompleteEvent
import com.ef.engage.domainlayer.execution.events.LevelZeroHomePageEvent
import com.ef.engage.domainlayer.execution.events.LevelZeroSyncCenterClassEvent
import com.ef.engage.domainlayer.execution.events.LowStorageEvent
import com.ef.engage.domainlayer.execution.events.NotificationEvent
import com.ef.engage.domainlayer.execution.events.SetCommonTagEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.model.Language
import com.ef.engage.domainlayer.model.Unit
import javax.inject.Inject
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

// This file holds part of the LevelPresenter class: the event subscriptions, the level
// switching and loading callbacks, and the download status handling. Members declared
// in other parts of the class that this part uses:
// private fun loadCoupons()
// private fun buildUnitDownloadStatusMap(): Map<Int, DownloadStates>
// private fun buildUnpassedLessonsMessage(): String
// private fun getUnpassedLessonTitle(): String
// private fun cancelUnitDownloads()
// fun afterLoadCourse()
// fun afterSwitchLevel()
// fun checkStatusForPassedActiveLevel()
// fun doRefreshProgressInViewModel()
// fun generateViewModel()
// fun reSyncEnrollment()
// fun refreshViewModel(i: Int)
// fun scrollToEnrolledUnit()
// fun scrollToUnitAfterSwitchLevel()
// fun switchLevel(i: Int)
// fun syncEnrollmentIfNeeded()
// fun updateViewModel()
// fun willShowToolsTip(): Boolean
// val view: ILevelView
// fun interceptContentUpgrade(presenter: LevelPresenter, event: ContentUpgradeEvent, point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any?
// fun interceptEnrollmentSync(presenter: LevelPresenter, event: EnrollmentSyncEvent, point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any?
// fun interceptAllBadgesEvent(presenter: LevelPresenter, event: GetAllBadgesEvent, point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any?
// fun aroundGetCommonTag(presenter: LevelPresenter, event: GetCommonTagEvent, point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any?
// fun aroundActiveUnitAdvanced(presenter: LevelPresenter, event: ActiveUnitAdvancedEvent, point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any?
// fun aroundLevelMoveOn(presenter: LevelPresenter, event: LevelMoveOnEvent, point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any?
// fun aroundLevelMoveOnResult(presenter: LevelPresenter, event: LevelMoveOnEventCompletion, point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any?
// fun aroundLoadingLevelMoveOnStatus(presenter: LevelPresenter, event: LoadingLevelMoveOnStatusEvent, point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any?
// fun aroundLowStorage(presenter: LevelPresenter, event: LowStorageEvent, point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any?
// fun aroundPreCheckLevelMoveOnStatus(presenter: LevelPresenter, event: PreCheckLevelMoveOnStatusEvent, point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any?
// fun handleLegalDisclaimerSticky(presenter: LevelPresenter, event: ConfirmLegalDisclaimerEvent, point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any?
// fun consumeContentUpgradeSticky(presenter: LevelPresenter, event: ContentUpgradeEventCompletion, point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any?
// fun aroundPassedUnitAchievement(presenter: LevelPresenter, event: GetPassedUnitAchievementEvent, point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any?
// fun aroundWeeklyReset(presenter: LevelPresenter, event: GetWeeklyResetInfoEvent, point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any?
// fun aroundLevelZeroComplete(presenter: LevelPresenter, event: LevelZeroCompleteEvent, point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any?
// fun aroundHomePageEvent(presenter: LevelPresenter, event: LevelZeroHomePageEvent, point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any?
// fun aroundSyncCenterClassEvent(presenter: LevelPresenter, event: LevelZeroSyncCenterClassEvent, point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any?
// fun aroundStudyPlanRefreshComplete(presenter: LevelPresenter, event: OnStudyPlanRefreshCompleteEvent, point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any?
// fun aroundSetCommonTagEvent(presenter: LevelPresenter, event: SetCommonTagEvent, point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any?
@Suppress("KotlinConstantConditions", "unchecked_cast")
public open class LevelPresenter : BasePresenter<ILevelView>(), AbstractEnrollmentSyncHandler.SyncResultListener {
    private var toolsTipDelayed: Boolean = false

    private var courseLoaded: Boolean = false

    @Inject
    open lateinit var smartEnglishService: AbstractSmartEnglishService

    /**
     * Volatile because it is written by moveToNextLevel and read in the enrollment callback, which
     * may run on another thread.
     */
    @Volatile
    private var isDownloadInProgress: Boolean = false

    @JvmField
    protected var fromLogin: Boolean = false

    @JvmField
    protected var newlyUnpassedLessonIds: MutableList<Int>? = null

    @JvmField
    protected var unitIds: MutableList<Int>? = null

    @JvmField
    protected var levelViewModel: LevelViewModel? = null

    @JvmField
    protected var targetLanguage: Language? = null

    private var runnable: Runnable? = null

    /**
     * Null until a start or failure handler assigns a value.
     */
    private var loadingStatus: LoadingStatus? = null

    enum class LoadingStatus {
        LOADING_NONE,
        LOADING_STARTUP,
        LOADING_SWITCH_LANGUAGE,
        LOADING_SWITCH_LEVEL
    }

    public open fun isFromLogin(): Boolean {
        return fromLogin
    }

    public open val isToolsTipDelayed: Boolean
        get() = toolsTipDelayed

    open fun isUpdateRequired(): Boolean {
        return engageUtilities!!.isUpdateRequired()
    }

    /**
     * Sync is disabled and pending unit downloads are cancelled before the loading page appears.
     * processChangeLevelEvent re-enables sync on both success and failure.
     */
    public open fun onChangeLevelStarted() {
        SyncStateManager.getInstance().disableSync()
        // NONE is the reset value. Failure branches set the specific status for the load that
        // failed.
        loadingStatus = LoadingStatus.LOADING_NONE

        cancelUnitDownloads()

        view.showLoadingPage()
        view.alertMessageComponent.dismissConfirmPopupWindow()
    }

    /**
     * Unlike a level change, a language change leaves unit downloads and the confirm popup alone.
     */
    public open fun onChangeLanguageStarted() {
        SyncStateManager.getInstance().disableSync()
        loadingStatus = LoadingStatus.LOADING_NONE

        view.showLoadingPage()
    }

    /**
     * A switch is requested only when the enrolled and active levels differ. Equal ids leave
     * everything as it is.
     */
    public override fun onChangeLevelCalled() {
        var enrolledLevelId: Int = domainProvider!!.enrolledLevel.levelId
        var activeLevelId: Int = domainProvider.activeLevel.levelId

        if (enrolledLevelId != activeLevelId) {
            switchLevel(enrolledLevelId)
        }
    }

    open fun preSwitchLanguage(languageId: Int) {
        // The unchecked cast throws if the lookup yields no Language for this id.
        this.targetLanguage = domainProvider.localizationService.languages[languageId] as Language
    }

    protected open fun onProgressSyncStepCompletion(event: BaseEvent) {
        if (event.taskResult.tag == TaskConstants.SYNC_PROGRESS_TASK.taskId) {
            // Only the progress-sync task's result replaces the list. The data is cast unchecked
            // to a list of lesson ids.
            newlyUnpassedLessonIds = event.taskResult.data as MutableList<Int>?
        }
    }

    protected open fun onProgressSyncSuccess() {
        // Nothing here runs until the app is initialised, including the predownload manager setup.
        if (EFDroidApp.get().isInitialised) {
            doRefreshProgressInViewModel()
            engageProvider.downloadProgressService
                    .initPredownloadManager(domainProvider.courseware.activeLevelId)
            val unitDownloadStatus = buildUnitDownloadStatusMap()
            levelViewModel!!.setPredownloadCondition(unitDownloadStatus)
            view.updateModelDataByUserProgressUpdate(levelViewModel)
            // The success callback is held back while a unit check is running. The rest of the
            // refresh still happens.
            if (!CheckUnitStateManager.getInstance().isCheckingUnit) {
                view.onProgressSyncSucceeded()
            }
            LogCat.e(TAG + "_onProgressSyncSuccess", "scrollToEnrolledUnit...")
            scrollToEnrolledUnit()
            // A local copy is needed for the smart cast because the property is a mutable var. The
            // list is cleared after the dialog so the same lessons do not trigger it twice.
            val newlyUnpassedLessonIds = this.newlyUnpassedLessonIds
            if (newlyUnpassedLessonIds != null && !newlyUnpassedLessonIds.isEmpty()) {
                view.showUnpassedDialog(
                        getUnpassedLessonTitle(),
                        buildUnpassedLessonsMessage())
                this.newlyUnpassedLessonIds!!.clear()
            }
        }
    }

    /**
     * A move-on started by moveToNextLevel sets isDownloadInProgress, so the next enrollment
     * change skips the base handling once. The flag is cleared afterwards whether or not it was
     * set, so only the first change after a move is skipped.
     */
    public override fun onActiveEnrollmentChangedAfterSync(languageChangeFlag: Int, event: BaseEvent) {
        Timber.i(">>> onActiveEnrollmentChangedAfterSync : %s", javaClass.simpleName)
        view.closeDrawer()

        if (!this.isDownloadInProgress) {
            super.onActiveEnrollmentChangedAfterSync(languageChangeFlag, event)
        }
        this.isDownloadInProgress = false
    }

    override fun onSucceed() {
        refreshViewModel(-1)
        Timber.i(">>> re-syncing enrollment succeeded.")
    }

    override fun onUnitUpToDate() {
        loadCoupons()
    }

    /**
     * Like onSucceed and onNetworkError, the view model is refreshed before the user is told the
     * result.
     */
    override fun onFail() {
        refreshViewModel(-1)

        Log.d("Popup", "Sync Enroll Failed.")

        view.showCriticalError(
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK),
                Utils.getStaticTranslation(
                        ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_FAILURE))
    }

    /**
     * All codes refresh the view model first. Only the two listed codes show an error, and any
     * other code returns silently.
     */
    override fun onNetworkError(statusCode: Int) {
        refreshViewModel(-1)

        when (statusCode) {
            20020 ->
                view.showCriticalError(
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK),
                        Utils.getStaticTranslation(
                                ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_FAILURE_CRITICAL))
            10001 -> view.showCriticalError(
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK),
                    Utils.getStaticTranslation(
                            ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK_BODY))
        }
    }

    override fun onAskForRetry(unitId: Int) {
        val staticTranslation = Utils.getStaticTranslation(
                ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_IN_PROGRESS)
        val staticTranslation1 = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT)
        val staticTranslation2 = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PLEASE_WAIT)
        view.alertMessageComponent
                .showAlertDialogOneButton(
                        staticTranslation2, staticTranslation, staticTranslation1,
                        object : MaterialDialog.ButtonCallback() {
                            public override fun onPositive(dialog: MaterialDialog) {
                                reSyncEnrollment()
                                val units: List<Unit>? = domainProvider
                                        .activeLevel.units

                                units?.let {
                                    val size = it.size

                                    var activeUnitId = 0
                                    for (index in 0 until size) {
                                        val unit = it[index]
                                        if (unit.unitId == unitId) {
                                            activeUnitId = index + 1
                                            break
                                        }
                                    }

                                    // activeUnitId is the matched index plus one, and 0 means no
                                    // match. Example: five units with the match at index 2 give 3,
                                    // which refreshes the view model. No match, or a match at
                                    // index 4 (giving 5, not below size), skips the refresh.
                                    // reSyncEnrollment has already run in both cases.
                                    if (activeUnitId > 0 && activeUnitId < size) {
                                        refreshViewModel(activeUnitId)
                                    }
                                }
                            }
                        })

        Log.d("Popup", "Sync Enroll ask for retry.")
    }

    /**
     * Each subscriber wraps the event in a join point built from its companion static part and
     * passes it to an around advice. That advice, not this method, decides what handling runs.
     */
    @Subscribe
    open fun processEnrollmentSyncEvent(event: EnrollmentSyncEvent) {
        val point = Factory.makeJP(enrollmentSyncPart, this, this, event)
        interceptEnrollmentSync(this, event,
                point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    /**
     * Sticky subscription means EventBus also delivers the last posted event of this type when the
     * presenter registers, not only new posts.
     */
    @Subscribe(sticky = true)
    open fun processLevelZeroSyncCenterClassEvent(event: LevelZeroSyncCenterClassEvent) {
        val point = Factory.makeJP(levelSwitchAspectStaticPart, this, this, event)
        aroundSyncCenterClassEvent(this, event,
                point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    open fun processSetCommonTagEvent(event: SetCommonTagEvent) {
        val point = Factory.makeJP(levelSwitchStaticPart, this, this, event)
        aroundSetCommonTagEvent(this, event,
                point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    /**
     * Status -130 marks the startup load as failed and reports the error. Status -100 finishes the
     * load. Any other status is ignored.
     */
    protected open fun processLoadCourseEvent(event: NotificationEvent) {
        if (event.status == -130) {
            loadingStatus = LoadingStatus.LOADING_STARTUP
            view.failLoadingPage()
            processError(event.errorCode, event.errorMessage)
        } else if (event.status == -100) {
            // resetPosition and afterLoadCourse run before updateModelData so the view receives
            // the freshly built model.
            view.showRestoreActivityProgressPopupIfNeeded()

            view.resetPosition()
            afterLoadCourse()

            view.updateModelData(levelViewModel)

            SyncStateManager.getInstance().enableSync()
            LogCat.e(TAG + "_processLoadCourseEvent", "scrollToEnrolledUnit...")
            scrollToEnrolledUnit()
            view.launchStudyPlanIfNeed()

            this.courseLoaded = true

            // When the tools tip will show, this returns before syncEnrollment or
            // updateUserContext and before checkStatusForPassedActiveLevel. courseLoaded and sync
            // are already set by then.
            if (willShowToolsTip()) {

                if (view.isShowingLoadingPage) {
                    view.initContentHolder(CourseOverviewActivity.PageType.STUDY_PLAN)
                    updateViewModel()
                    view.refreshView()
                    scrollToEnrolledUnit()
                    view.hideLoadingPage()
                }

                return
            }

            // fromLogin is cleared after one full enrollment sync, so later loads only update the
            // user context.
            if (fromLogin) {
                engageUtilities!!.syncEnrollment()
                fromLogin = false
            } else {
                engageUtilities.updateUserContext()
            }

            checkStatusForPassedActiveLevel()
        }
    }

    /**
     * Status -130 puts the active level back to preLevelId unless that is -1, then shows either
     * the failure page or, for set-enrollment and user-context task failures, just hides the
     * loading page. Both branches re-enable sync, undoing the disableSync from
     * onChangeLevelStarted.
     */
    protected open fun processChangeLevelEvent(event: BaseEvent) {
        if (event.status == -130) {
            loadingStatus = LoadingStatus.LOADING_SWITCH_LEVEL

            if (preLevelId != -1) domainProvider.courseware.activeLevelId = preLevelId

            if (event.taskResult.tag != TaskConstants.SET_ENROLLMENT_TASK.taskId && event.taskResult.tag != TaskConstants.UPDATE_USER_CONTEXT_TASK.taskId) {
                view.failLoadingPage()
            } else {
                view.hideLoadingPage()
            }

            SyncStateManager.getInstance().enableSync()
        } else if (event.status == -100) {
            view.resetPosition()
            afterSwitchLevel()

            view.hideLoadingPage()
            view.updateModelData(levelViewModel)

            SyncStateManager.getInstance().enableSync()

            // This runs after updateModelData, so the enrollment sync and the scroll act on the
            // switched level's view model.
            this.syncEnrollmentIfNeeded()
            this.scrollToUnitAfterSwitchLevel()
            view.launchStudyPlanIfNeed()
            view.processStudyPlanSetGoal()
        }
    }

    /**
     * The base handler runs first. Status -110 suspends sync and -100 turns it back on after the
     * view model is rebuilt. -130 leaves the sync state as it is.
     */
    public override fun processCheckUnitEvent(event: CheckUnitEvent) {
        super.processCheckUnitEvent(event)

        if (event.status == -130) {
            if (EFDroidApp.get().isInitialised) {
                // The unlock-failed dialog is not shown under unlock-by-stage policies. The view
                // is refreshed either way.
                if (!UserProductManager.getPolicy().isUnlockByStage) {
                    view.showUnlockFailedDialog()
                }

                view.updateModelData(levelViewModel)
            }
        } else if (event.status == -100) {
            if (EFDroidApp.get().isInitialised) {
                generateViewModel()

                val unitDownloadStatus = buildUnitDownloadStatusMap()
                levelViewModel!!.setPredownloadCondition(unitDownloadStatus)
                view.updateModelData(levelViewModel)
                SyncStateManager.getInstance().enableSync()

                loadCoupons()
            }
        } else if (event.status == -110) {
            SyncStateManager.getInstance().disableSync()
        }
    }

    @Subscribe(sticky = true)
    open fun onLevelMoveOn(event: LevelMoveOnEvent) {
        val point = Factory.makeJP(eventJoinPoint, this, this, event)
        aroundLevelMoveOn(this, event,
                point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    /**
     * The flag must be set before moveToNext starts so the enrollment change it causes is
     * recognised.
     */
    open fun moveToNextLevel() {
        isDownloadInProgress = true

        view.showLoadingPage()
        engageProvider.levelMovingOnService.moveToNext()
    }

    open fun processLevelMoveOnFailure() {
        view.hideLoadingPage()
        view.alertMessageComponent
                .showAlertDialogTwoButtons(
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_MOVEON_HEADER),
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_MOVEON_ERROR_MSG),
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETRY),
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TRY_LATER),
                        object : MaterialDialog.ButtonCallback() {
                            // Sync is re-enabled in onAny rather than in each button. Retry only
                            // dismisses the dialog and starts the move again, which sets the
                            // download flag again.
                            public override fun onAny(dialog: MaterialDialog) {
                                SyncStateManager.getInstance().enableSync()
                            }

                            public override fun onPositive(dialog: MaterialDialog) {
                                dialog.dismiss()
                                moveToNextLevel()
                            }

                            public override fun onNegative(dialog: MaterialDialog) {
                            }
                        })
    }

    @Subscribe(sticky = true)
    open fun onLevelMoveOnCompletionEvent(event: LevelMoveOnEventCompletion) {
        val point = Factory.makeJP(downloadStatusAdvice, this, this, event)
        aroundLevelMoveOnResult(this, event,
                point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    open fun onLevelMoveOnStatusEvent(event: LoadingLevelMoveOnStatusEvent) {
        val point = Factory.makeJP(downloadStatusStaticPart, this, this, event)
        aroundLoadingLevelMoveOnStatus(this, event,
                point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    open fun onPreCheckStatusEvent(event: PreCheckLevelMoveOnStatusEvent) {
        val point = Factory.makeJP(downloadEventAdvice, this, this, event)
        aroundPreCheckLevelMoveOnStatus(this, event,
                point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    open fun onLowStorageEvent(event: LowStorageEvent) {
        val point = Factory.makeJP(lowStoragePart, this, this, event)
        aroundLowStorage(this, event,
                point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    /**
     * If several units fail, the snackbar names only the last match in iteration order. Its number
     * is the unit's position in unitIds plus one. Example: unitIds [11, 12, 13] and failed {"13"}
     * give "Unit 3". Any id that does not parse throws NumberFormatException.
     */
    protected open fun processDownloadFailure(event: DownloadStatusEvent) {
        val unitIds = event.data as Set<String>
        var failedUnitNumber = -1

        for (id in unitIds) {
            // The event carries unit ids as strings, so they are parsed before comparing with the
            // Int ids in unitIds. A null unitIds throws here.
            val unitId = Integer.parseInt(id)

            if (this.unitIds!!.contains(unitId)) {
                failedUnitNumber = this.unitIds!!.indexOf(unitId)
                view.setItemsDownloadStatus(unitId, DownloadStates.FAILED)
            }
        }

        if (failedUnitNumber >= 0) {
            view.alertMessageComponent.showSnackBarError(
                    String.format(
                            "Failed to download content for Unit %d, please try again later.",
                            failedUnitNumber + 1))
        }
    }

    protected open fun processDownloadProgress(event: DownloadStatusEvent) {
        val unitDownloadPercent = event.data as Map<String, Int>

        for ((key, value) in unitDownloadPercent) {
            if (this.unitIds!!.contains(Integer.parseInt(key))) {
                view.updateDownloadingProgress(Integer.parseInt(key), value)
                // Exactly 100 marks the unit as downloaded. Lower values only move the progress
                // bar.
                if (value == 100) {
                    view.setItemsDownloadStatus(Integer.parseInt(key), DownloadStates.DOWNLOADED)
                }
            }
        }
    }

    protected open fun processDownloadCanceled(event: DownloadStatusEvent) {
        val unitIds = event.data as Set<String>

        for (unitId in unitIds) {
            if (this.unitIds!!.contains(Integer.parseInt(unitId))) {
                view.setItemsDownloadStatus(
                        Integer.parseInt(unitId), DownloadStates.CANCELLED)
            }
        }
    }

    @Subscribe(sticky = true)
    open fun processConfirmLegalDisclaimerEvent(event: ConfirmLegalDisclaimerEvent) {
        val point = Factory.makeJP(confirmLegalDisclaimerPart, this, this, event)
        handleLegalDisclaimerSticky(this, event,
                point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    open fun launchChangeCourse() {
        view.launchChangeCourse()
    }

    @Subscribe(sticky = true)
    open fun processContentUpgradeEvent(event: ContentUpgradeEvent) {
        val point = Factory.makeJP(commonTagStaticPart, this, this, event)
        interceptContentUpgrade(this, event,
                point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    open fun processContentUpgradeCompletionEvent(contentUpgradeEventCompletion: ContentUpgradeEventCompletion) {
        val point = Factory.makeJP(contentUpgradeCompletionPart, this, this, contentUpgradeEventCompletion)
        consumeContentUpgradeSticky(this, contentUpgradeEventCompletion,
                point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    open fun newContentUpgradeStrategy(taskId: String?) {
        smartEnglishService.contentUpgrade(taskId)
    }

    @Subscribe(sticky = true)
    public open fun processOnStudyPlanRefreshCompleteEvent(event: OnStudyPlanRefreshCompleteEvent) {
        val point = Factory.makeJP(studyPlanRefreshCompletePart, this, this, event)
        aroundStudyPlanRefreshComplete(this, event,
                point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    /**
     * courseLoaded is reset here and set again only by a successful course load.
     */
    public open fun onLoadingLevelStart() {
        loadingStatus = LoadingStatus.LOADING_NONE
        SyncStateManager.getInstance().disableSync()
        view.showLoadingPage()
        courseLoaded = false
    }

    @Subscribe(sticky = true)
    public open fun processLevelZeroCompleteEvent(event: LevelZeroCompleteEvent) {
        val point = Factory.makeJP(levelZeroCompletePart, this, this, event)
        aroundLevelZeroComplete(this, event,
                point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    public open fun processLevelZeroHomePageEvent(event: LevelZeroHomePageEvent) {
        val point = Factory.makeJP(levelZeroHomePagePart, this, this, event)
        aroundHomePageEvent(this, event,
                point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    open fun levelZeroSyncCenterClass() {
        domainProvider.levelZeroService.LevelZeroSyncCenterClass()
    }

    @Subscribe(sticky = true)
    open fun processGetCommonTagEvent(getCommonTagEvent: GetCommonTagEvent) {
        val point = Factory.makeJP(commonTagPoint, this, this, getCommonTagEvent)
        aroundGetCommonTag(this, getCommonTagEvent,
                point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    open fun processGetAllBadgesEvent(getAllBadgesEvent: GetAllBadgesEvent) {
        val point = Factory.makeJP(allBadgesPoint, this, this, getAllBadgesEvent)
        interceptAllBadgesEvent(this, getAllBadgesEvent,
                point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    open fun processGetWeeklyResetInfoEvent(getWeeklyResetInfoEvent: GetWeeklyResetInfoEvent) {
        val point = Factory.makeJP(interceptCommonTagStaticPart, this, this, getWeeklyResetInfoEvent)
        aroundWeeklyReset(this, getWeeklyResetInfoEvent,
                point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    public open fun processGetPassedUnitAchievementEvent(completion: GetPassedUnitAchievementEvent) {
        val point = Factory.makeJP(changeLanguageStaticPart, this, this, completion)
        aroundPassedUnitAchievement(this, completion,
                point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    open fun onActiveUnitChanged(data: ActiveUnitAdvancedEvent) {
        val point = Factory.makeJP(activeUnitChangedPart, this, this, data)
        aroundActiveUnitAdvanced(this, data,
                point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    /**
     * The static parts are shared by all instances of the presenter. Each subscriber passes its
     * own one to Factory.makeJP.
     */
    companion object {
        private var changeLanguageStaticPart: JoinPoint.StaticPart? = null
        private var getGraduationPoint: JoinPoint.StaticPart? = null
        private var activeUnitChangedPart: JoinPoint.StaticPart? = null
        private var downloadEventAdvice: JoinPoint.StaticPart? = null
        private var downloadStatusStaticPart: JoinPoint.StaticPart? = null
        private var downloadStatusAdvice: JoinPoint.StaticPart? = null
        private var eventJoinPoint: JoinPoint.StaticPart? = null
        private var contentUpgradeCompletionPart: JoinPoint.StaticPart? = null
        private var commonTagStaticPart: JoinPoint.StaticPart? = null
        private var interceptCommonTagStaticPart: JoinPoint.StaticPart? = null
        private var commonTagPoint: JoinPoint.StaticPart? = null
        private var levelSwitchStaticPart: JoinPoint.StaticPart? = null
        private var levelSwitchAspectStaticPart: JoinPoint.StaticPart? = null
        private var enrollmentSyncPart: JoinPoint.StaticPart? = null
        private var studyPlanRefreshCompletePart: JoinPoint.StaticPart? = null
        private var levelZeroHomePagePart: JoinPoint.StaticPart? = null
        private var lowStoragePart: JoinPoint.StaticPart? = null
        private var downloadStatusJoinPoint: JoinPoint.StaticPart? = null
        private var levelZeroCompletePart: JoinPoint.StaticPart? = null
        private var allBadgesPoint: JoinPoint.StaticPart? = null
        private var confirmLegalDisclaimerPart: JoinPoint.StaticPart? = null

        private lateinit var TAG: String
    }
}
