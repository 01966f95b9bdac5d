package com.ef.core.engage.ui.presenters

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.aop.EventAspect
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.application.util.LogCat
import com.ef.core.engage.execution.events.ActiveUnitAdvancedEvent
import com.ef.core.engage.execution.events.CheckUnitEvent
import com.ef.core.engage.execution.events.ContentUpgradeEvent
import com.ef.core.engage.execution.events.ContentUpgradeEventCompletion
import com.ef.core.engage.execution.events.GetCouponsEvent
import com.ef.core.engage.execution.events.LevelMoveOnEvent
import com.ef.core.engage.execution.events.LevelMoveOnEventCompletion
import com.ef.core.engage.execution.events.LoadingLevelMoveOnStatusEvent
import com.ef.core.engage.execution.events.PreCheckLevelMoveOnStatusEvent
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.services.interfaces.AbstractSmartEnglishService
import com.ef.core.engage.ui.policy.NewUserProductManager
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.ui.screens.widget.MaterialDialog
import com.ef.core.engage.ui.viewmodels.LevelChangeBehaviorEnum
import com.ef.core.engage.ui.viewmodels.LevelViewModel
import com.ef.core.engage.utils.CheckUnitStateManager
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.ef.engage.domainlayer.execution.constants.TaskConstants
import com.ef.engage.domainlayer.execution.events.ConfirmLegalDisclaimerEvent
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent
import com.ef.engage.domainlayer.execution.events.GetAllBadgesEvent
import com.ef.engage.domainlayer.execution.events.GetCommonTagEvent
import com.ef.engage.domainlayer.execution.events.GetPassedUnitAchievementEvent
import com.ef.engage.domainlayer.execution.events.LowStorageEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.model.Language
import com.ef.evc2015.user.User
import javax.inject.Inject
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * Presenter for the level screen. It also receives enrollment re-sync results through
 * SyncResultListener.
 */
open class LevelPresenter : BasePresenter<ILevelView>(),
        AbstractEnrollmentSyncHandler.SyncResultListener {
    /**
     * Each change or load resets the status to LOADING_NONE. A failed level switch sets
     * LOADING_SWITCH_LEVEL.
     */
    enum class LoadingStatus {
        LOADING_NONE,
        LOADING_STARTUP,
        LOADING_SWITCH_LANGUAGE,
        LOADING_SWITCH_LEVEL
    }

    protected var fromLogin: Boolean = false
    private var isCourseLoaded: Boolean = false
    @Volatile
    private var levelMoveOnTriggeredManually: Boolean = false
    protected var newlyUnpassedLessonIds: MutableList<Int>? = null

    @Inject
    lateinit var smartEnglishService: AbstractSmartEnglishService

    protected var unitIds: MutableList<Int>? = null
    protected var levelViewModel: LevelViewModel? = null
    protected var targetLanguage: Language? = null
    private var loadingStatus: LoadingStatus? = null

    val isInLevelZero: Boolean
        get() = domainProvider.user.isLevelZero

    val isFromLogin: Boolean
        get() = fromLogin

    val isUpdateRequired: Boolean
        get() = engageUtilities.isUpdateRequired

    fun launchChangeCourse() {
        view.launchChangeCourse()
    }

    fun moveToNextLevel() {
        // The flag is set before the service call so that the enrollment-changed callback raised
        // by this move-on sees it.
        levelMoveOnTriggeredManually = true
        view.showLoadingPage()
        engageProvider.levelMovingOnService.moveToNext()
    }

    fun newContentUpgradeStrategy(strategy: String?) {
        smartEnglishService.contentUpgrade(strategy)
    }

    override fun onChangeLevelCalled() {
        val currentEnrolledLevel = domainProvider.enrolledLevel.levelId
        // A switch is requested only when the enrolled level differs from the active one.
        if (currentEnrolledLevel != domainProvider.activeLevel.levelId) {
            switchLevel(currentEnrolledLevel)
        }
    }

    fun preSwitchLanguage(languageId: Int) {
        // The language id must map to an existing Language, or the cast throws.
        this.targetLanguage = domainProvider.localizationService.languages[languageId] as Language
    }

    fun onChangeLanguageStarted() {
        // Sync stays disabled until processChangeLevelEvent or processCheckUnitEvent re-enables
        // it.
        SyncStateManager.getInstance().disableSync()
        loadingStatus = LoadingStatus.LOADING_NONE
        view.showLoadingPage()
    }

    fun onChangeLevelStarted() {
        SyncStateManager.getInstance().disableSync()
        loadingStatus = LoadingStatus.LOADING_NONE
        // Downloads are stopped before the level changes, and any open confirm popup is dismissed
        // so it cannot act on the old level.
        stopAllDownloadingTask()
        view.showLoadingPage()
        view.alertMessageComponent.dismissConfirmPopupWindow()
    }

    fun onLoadingLevelStart() {
        loadingStatus = LoadingStatus.LOADING_NONE
        SyncStateManager.getInstance().disableSync()
        view.showLoadingPage()
        // Clearing isCourseLoaded marks the course as needing a fresh load.
        isCourseLoaded = false
    }

    override fun handleUnsupportedCourse(targetLevelId: Int) {
        // The target level is recorded before the enrollment change is requested, so the result
        // handlers can read it.
        this.targetLevelId = targetLevelId
        domainProvider.coursewareService.changeEnrollmentLevel(targetLevelId)
    }

    override fun inProgress() {
        val innerMessage = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_IN_PROGRESS)
        val button = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT)
        val retry = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PLEASE_WAIT)
        view.alertMessageComponent.showAlertDialogOneButton(retry, innerMessage, button, null)
    }

    override fun onSucceed() {
        // Every sync outcome refreshes the view model with -1 before any dialog is shown.
        refreshViewModel(-1)
        Timber.i(">>> re-syncing enrollment succeeded.")
    }

    override fun onFail() {
        refreshViewModel(-1)
        view.showCriticalError(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK), Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_FAILURE))
    }

    override fun onNetworkError(errorCode: Int) {
        refreshViewModel(-1)
        // Error codes other than 10001 and 20020 only refresh the view model and show no error.
        when (errorCode) {
            10001 -> {
                view.showCriticalError(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK), Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK_BODY))
            }
            20020 -> {
                view.showCriticalError(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK), Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_FAILURE_CRITICAL))
            }
        }
    }

    override fun onAskForRetry(previousUnit: Int) {
        val innerMessage = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_IN_PROGRESS)
        val button = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT)
        val retry = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PLEASE_WAIT)
        view.alertMessageComponent.showAlertDialogOneButton(retry, innerMessage, button, object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) {
                // Re-syncing starts before the units are read, and the refresh below only runs
                // when the previous unit has a valid next position.
                reSyncEnrollment()
                val enrolledUnit = domainProvider.activeLevel.units
                enrolledUnit?.let {
                    val index = enrolledUnit.size
                    var enrolledUnitPosition = 0
                    for (i in 0 until index) {
                        if (enrolledUnit[i].unitId == previousUnit) {
                            enrolledUnitPosition = i + 1
                            break
                        }
                    }
                    // Position is one-based. For units [5, 8, 9] and previousUnit 8 it is 2, so
                    // refreshViewModel(2) runs. An id that is not found leaves 0, and the last
                    // unit gives 3, which equals the size, so neither refreshes.
                    if (enrolledUnitPosition > 0 && enrolledUnitPosition < index) {
                        refreshViewModel(enrolledUnitPosition)
                    }
                }
            }
        })
    }

    override fun onActiveEnrollmentChangedAfterSync(beforeSyncLevelId: Int, event: BaseEvent) {
        Timber.i(">>> onActiveEnrollmentChangedAfterSync : %s", javaClass.simpleName)
        var level = LevelChangeBehaviorEnum.SILENT
        var title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_AFTER)
        var content: String? = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_CHANGE)

        // When a move-on was started by moveToNextLevel, the status code is not read, so the
        // change is shown SILENT with the default title and content. Otherwise the code must be an
        // Int or the cast throws. -1 and -2 give CONFIRM, 1 gives SELECTABLE, and any other value
        // stays SILENT.
        if (!levelMoveOnTriggeredManually) {
            // The default title in the SILENT case is the "after" blurb.
            val code = event.taskResult.data as Int
            when (code) {
                -1 -> {
                    level = LevelChangeBehaviorEnum.CONFIRM
                    title = if (NewUserProductManager.getPolicy().isUnlockByStage) {
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_NEW_ONLINE)
                    } else {
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_BEFORE)
                    }
                }
                1 -> {
                    level = LevelChangeBehaviorEnum.SELECTABLE
                    title = if (NewUserProductManager.getPolicy().isUnlockByStage) {
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_NEW_ONLINE)
                    } else {
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_AFTER)
                    }
                }
                -2 -> {
                    level = LevelChangeBehaviorEnum.CONFIRM
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COURSE_CHANGED_INFO)
                    content = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COURSE_CHANGED)
                }
                else -> {
                }
            }
        }
        view.closeDrawer()
        view.showEnrollmentChangedInBackground(beforeSyncLevelId, level, content, title)
        // The flag is cleared after every notification, so one manual move-on silences exactly one
        // enrollment-changed callback.
        levelMoveOnTriggeredManually = false
    }

    fun levelZeroSyncCenterClass() {
        domainProvider.levelZeroService.LevelZeroSyncCenterClass()
    }

    override fun onUnitUpToDate() {
        getCoupons()
    }

    fun prefetchLatestBootstrap(showLoading: Boolean, runnable: Runnable?) {
        // If the bootstrap is already reloaded, the runnable runs at once on the calling thread
        // and no request is made. Otherwise it runs from onBootstrapPrefetched.
        if (User.isEvcBootstrapReloaded()) {
            runnable?.run()
            return
        }
        // The spinner is shown only when requested and when a view is attached.
        if (showLoading && view != null) {
            view.showLoadingSpinner(true)
        }
        loginHandler.startupService.doBootstrap({ response, integer ->
            onBootstrapPrefetched(runnable, response, integer)
        }, "HomeInit")
    }

    protected fun processChangeLevelEvent(event: BaseEvent) {
        when (event.status) {
            -130 -> {
                loadingStatus = LoadingStatus.LOADING_SWITCH_LEVEL
                // -1 means no earlier level was recorded. Otherwise the active level is rolled
                // back to it.
                if (preLevelId != -1) {
                    domainProvider.courseware.setActiveLevelId(preLevelId)
                }
                // For set-enrollment and update-user-context tasks the loading page is hidden
                // rather than shown as failed.
                if (event.taskResult.tag != TaskConstants.SET_ENROLLMENT_TASK.taskId
                        && event.taskResult.tag != TaskConstants.UPDATE_USER_CONTEXT_TASK.taskId) {
                    view.failLoadingPage()
                } else {
                    view.hideLoadingPage()
                }
                // Sync is re-enabled on this path and on the -100 path, ending the disableSync
                // calls made when a level change or load starts.
                SyncStateManager.getInstance().enableSync()
            }
            -100 -> {
                view.resetPosition()
                afterSwitchLevel()
                view.hideLoadingPage()
                // The view model is rebuilt before it is pushed to the view. Sync is enabled
                // before syncEnrollmentIfNeeded so that the enrollment check can run.
                updateViewModel()
                view.updateModelData(levelViewModel)
                view.refreshView()
                SyncStateManager.getInstance().enableSync()
                syncEnrollmentIfNeeded()
                scrollToUnitAfterSwitchLevel()
                view.launchStudyPlanIfNeed()
                view.processStudyPlanSetGoal()
            }
        }
    }

    override fun processCheckUnitEvent(event: CheckUnitEvent) {
        // The base handling runs before the status-specific view updates.
        super.processCheckUnitEvent(event)
        when (event.status) {
            -110 -> SyncStateManager.getInstance().disableSync()
            -130 -> if (EFDroidApp.get().isInitialised) {
                if (!NewUserProductManager.getPolicy().isUnlockByStage) {
                    view.showUnlockFailedDialog()
                }
                view.updateModelData(levelViewModel)
            }
            -100 -> if (EFDroidApp.get().isInitialised) {
                // generateViewModel runs first because the next line dereferences levelViewModel
                // with !!.
                generateViewModel()
                levelViewModel!!.setPredownloadCondition(getDownloadStatus())
                view.updateModelData(levelViewModel)
                SyncStateManager.getInstance().enableSync()
                getCoupons()
            }
        }
    }

    // The event handlers below run their bodies through EventAspect's around advice.

    @Subscribe(sticky = true)
    fun handleGetCouponsEvent(event: GetCouponsEvent) {
        // The join point carries this presenter as both this and target, and the event as its only
        // argument.
        val point = Factory.makeJP(`ajc$tjp_23`, this, this, event)
        `handleGetCouponsEvent_aroundBody47$advice`(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun processContentUpgradeEvent(event: ContentUpgradeEvent) {
        val point = Factory.makeJP(`ajc$tjp_26`, this, this, event)
        `processContentUpgradeEvent_aroundBody53$advice`(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun processContentUpgradeCompletionEvent(event: ContentUpgradeEventCompletion) {
        val point = Factory.makeJP(`ajc$tjp_25`, this, this, event)
        `processContentUpgradeCompletionEvent_aroundBody51$advice`(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun onActiveUnitChanged(event: ActiveUnitAdvancedEvent) {
        val point = Factory.makeJP(`ajc$tjp_17`, this, this, event)
        `onActiveUnitChanged_aroundBody35$advice`(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun onLevelMoveOn(event: LevelMoveOnEvent) {
        val point = Factory.makeJP(`ajc$tjp_21`, this, this, event)
        `onLevelMoveOn_aroundBody43$advice`(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun onLevelMoveOnCompletionEvent(completion: LevelMoveOnEventCompletion) {
        val point = Factory.makeJP(`ajc$tjp_20`, this, this, completion)
        `onLevelMoveOnCompletionEvent_aroundBody41$advice`(this, completion, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun onLevelMoveOnStatusEvent(event: LoadingLevelMoveOnStatusEvent) {
        val point = Factory.makeJP(`ajc$tjp_19`, this, this, event)
        `onLevelMoveOnStatusEvent_aroundBody39$advice`(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun onLowStorageEvent(event: LowStorageEvent) {
        val point = Factory.makeJP(`ajc$tjp_6`, this, this, event)
        `onLowStorageEvent_aroundBody13$advice`(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun onPreCheckStatusEvent(event: PreCheckLevelMoveOnStatusEvent) {
        val point = Factory.makeJP(`ajc$tjp_18`, this, this, event)
        `onPreCheckStatusEvent_aroundBody37$advice`(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun processConfirmLegalDisclaimerEvent(event: ConfirmLegalDisclaimerEvent) {
        val point = Factory.makeJP(`ajc$tjp_14`, this, this, event)
        `processConfirmLegalDisclaimerEvent_aroundBody29$advice`(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun processGetAllBadgesEvent(event: GetAllBadgesEvent) {
        val point = Factory.makeJP(`ajc$tjp_13`, this, this, event)
        `processGetAllBadgesEvent_aroundBody27$advice`(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun processGetCommonTagEvent(event: GetCommonTagEvent) {
        val point = Factory.makeJP(`ajc$tjp_29`, this, this, event)
        `processGetCommonTagEvent_aroundBody59$advice`(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun processGetPassedUnitAchievementEvent(event: GetPassedUnitAchievementEvent) {
        val point = Factory.makeJP(`ajc$tjp_15`, this, this, event)
        `processGetPassedUnitAchievementEvent_aroundBody31$advice`(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    protected fun processDownloadProgress(download: DownloadStatusEvent) {
        val map = download.getData() as Map<*, *>
        for (entry in map.entries) {
            // Keys must be numeric unit-id strings, or parseInt throws. unitIds must already be
            // set. A value of exactly 100 also marks the unit DOWNLOADED.
            if (unitIds!!.contains(Integer.parseInt(entry.key as String))) {
                view.updateDownloadingProgress(Integer.parseInt(entry.key as String), entry.value as Int)
                if ((entry.value as Int) == 100) {
                    view.setItemsDownloadStatus(Integer.parseInt(entry.key as String), DownloadStates.DOWNLOADED)
                }
            }
        }
    }

    protected fun processDownloadCanceled(download: DownloadStatusEvent) {
        val paths = download.getData() as Set<String>
        for (path in paths) {
            // Each path is parsed as a unit id, and only ids of this level are updated.
            if (unitIds!!.contains(Integer.parseInt(path))) {
                view.setItemsDownloadStatus(Integer.parseInt(path), DownloadStates.CANCELLED)
            }
        }
    }

    protected fun processDownloadFailure(download: DownloadStatusEvent) {
        var index = -1
        val paths = download.getData() as Set<String>
        for (path in paths) {
            val unitId = Integer.parseInt(path)
            if (unitIds!!.contains(unitId)) {
                index = unitIds!!.indexOf(unitId)
                view.setItemsDownloadStatus(unitId, DownloadStates.FAILED)
            }
        }
        // index keeps the position of the last matching unit found in the set, and the message
        // shows it one-based. For unitIds [12, 34, 56] and a failed "34" it reads "Unit 2". When
        // several units fail, only one is named.
        if (index >= 0) {
            view.alertMessageComponent.showSnackBarError(
                    String.format("Failed to download content for Unit %d, please try again later.", index + 1))
        }
    }

    protected fun onProgressSyncStepCompletion(event: BaseEvent) {
        if (event.taskResult.tag == TaskConstants.SYNC_PROGRESS_TASK.taskId) {
            // Only the sync-progress task sets the list. Its data may be null, which suppresses
            // the unpassed dialog.
            newlyUnpassedLessonIds = event.taskResult.data as MutableList<Int>?
        }
    }

    protected fun onProgressSyncSuccess() {
        if (EFDroidApp.get().isInitialised) {
            doRefreshProgressInViewModel()
            // The predownload manager is initialised for the current active level before the
            // download condition is read into the view model.
            engageProvider.downloadProgressService
                    .initPredownloadManager(domainProvider.courseware!!.activeLevelId)
            levelViewModel!!.setPredownloadCondition(getDownloadStatus())
            view.updateModelDataByUserProgressUpdate(levelViewModel)
            if (!CheckUnitStateManager.getInstance().isCheckingUnit) {
                view.onProgressSyncSucceeded()
            }
            LogCat.e(TAG + "_onProgressSyncSuccess", "scrollToEnrolledUnit...")
            scrollToEnrolledUnit()
            // The list is cleared after the dialog so that a later progress success does not
            // repeat it, unless a new sync step sets it again.
            if (newlyUnpassedLessonIds != null && !newlyUnpassedLessonIds!!.isEmpty()) {
                view.showUnpassedDialog(getUnpassedLessonTitle(), getUnpassedLessonMessage())
                newlyUnpassedLessonIds!!.clear()
            }
        }
    }

    companion object {
        private var `ajc$tjp_13`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_14`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_15`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_17`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_18`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_19`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_20`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_21`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_23`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_25`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_26`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_29`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_6`: JoinPoint.StaticPart? = null
        private lateinit var TAG: String
    }
}
