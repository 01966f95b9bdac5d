package com.ef.core.engage.ui.presenters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.ef.android.base.service.AndroidConnectivityService
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.basecomponent.utils.saveIntegerSP
import com.ef.core.engage.aop.EventAspect
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.execution.events.GetCouponsEventCompletion
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.model.CheckLevelMoveOnStatus
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.ui.screens.widget.MaterialDialog
import com.ef.core.engage.ui.utils.RestoreActivityProgressUtils
import com.ef.core.engage.ui.viewmodels.LevelViewModel
import com.ef.core.engage.utils.Utils
import com.ef.efec.myec.net.BackEnd
import com.ef.efec.myec.net.checkNewCertificates
import com.ef.efec.myec.net.doRequestLoadNotificationMessage
import com.ef.efec.myec.net.processFatalErrors
import com.ef.efec.myec.servicebean.SettingsLoadNotificationMessageResponseBean
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.ef.engage.domainlayer.execution.events.DownloadEvent
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent
import com.ef.engage.domainlayer.execution.events.GraduationEvent
import com.ef.engage.domainlayer.execution.events.NotificationEvent
import com.ef.engage.domainlayer.execution.events.UpdateGroupProgressEvent
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent
import com.ef.engage.domainlayer.model.Level
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException

import javax.inject.Inject

import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

/**
 * Presenter for the level screen. It holds the active level and its view model, tracks unit
 * downloads and level move-on checks, and receives sticky EventBus events and enrollment sync
 * results.
 */
open class LevelPresenter : BasePresenter<ILevelView>(), AbstractEnrollmentSyncHandler.SyncResultListener {
    protected lateinit var currentLevel: Level

    @Inject
    protected lateinit var enrollmentSyncHandler: AbstractEnrollmentSyncHandler

    @Volatile
    private var levelMoveOnTriggeredManually = false

    @Volatile
    private var status: CheckLevelMoveOnStatus? = null
    protected var unitIds: List<Int>? = null
    protected var levelViewModel: LevelViewModel? = null
    /**
     * -1 means no pending lesson. afterSwitchLevel navigates only when both ids are set, then
     * resets both to -1.
     */
    protected var targetUnitId = -1
    protected var targetLessonId = -1
    /**
     * Runnables posted here run on the main thread. dispose removes languageChangedSucceeded from
     * this handler.
     */
    protected val handler = Handler(Looper.getMainLooper())
    private var languageChangedSucceeded: Runnable? = null

    var loadingStatus: LoadingStatus? = null
        private set

    enum class LoadingStatus {
        LOADING_NONE, LOADING_STARTUP, LOADING_SWITCH_LANGUAGE, LOADING_SWITCH_LEVEL
    }

    companion object {
        private var `ajc$tjp_0`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_16`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_22`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_7`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_8`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_9`: JoinPoint.StaticPart? = null

        private fun `processUpdateUserContextEvent_aroundBody5$advice`(
            presenter: LevelPresenter,
            event: UpdateUserContextEvent,
            point: JoinPoint,
            aspect: EventAspect,
            joinPoint: ProceedingJoinPoint,
        ): Any? {
            val methodSignature = joinPoint.signature as MethodSignature
            methodSignature.declaringType.simpleName
            methodSignature.name
            val method = methodSignature.method
            val args = joinPoint.args
            // Only a call with exactly one argument that is a StickyEvent is inspected. Any other
            // call goes straight to the handler body.
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickyEvent: BaseEvent = args[0] as StickyEvent
                val eventClass = stickyEvent.javaClass
                val status = stickyEvent.status
                // Statuses -150, -130, -100 and 0 remove the event from the sticky store before
                // the body runs, so it is not delivered again to later subscribers. -110 only logs
                // and the event stays sticky. Any other status is left untouched.
                if (status != -150 && status != -130) {
                    if (status == -110) {
                        Timber.i(">>> processing initial event [%s] in method [%s] ",
                            eventClass.simpleName, method.name)
                    } else if (status == -100 || status == 0) {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now",
                            eventClass.simpleName, stickyEvent.status)
                        // The event is removed by its class and then by the instance. The second
                        // call does nothing once the first has already cleared that same instance.
                        EventBus.getDefault().removeStickyEvent(eventClass)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                } else {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now",
                        eventClass.simpleName, stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClass)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                }
            }
            // The handler body always runs after the sticky bookkeeping. Its result is not used,
            // and the advice returns null.
            processUpdateUserContextEvent_aroundBody4(presenter, event, joinPoint)
            return null
        }
    }

    private fun setMemberEvent(value: Boolean, key: String) {
        when (key) {
            "showCheckinTooltip" -> view.showMemberCheckinTooltip(value)
            "showSuperScholarPopup" -> view.showMemberInitialSuperScholarPopup(value)
        }
    }

    private fun setProgressIfNeeded(unitId: Int, state: DownloadStates) {
        when (state) {
            // Only downloading, cancelled or failed units take a stored progress value, and only
            // when the progress service has one. Other states leave the unit view model unchanged.
            DownloadStates.DOWNLOADING, DownloadStates.CANCELLED, DownloadStates.FAILED -> if (engageProvider.getDownloadProgressService().hasItemProgress(unitId))
                levelViewModel!!.getUnitViewModel(unitId).setDownloadProgress(
                    engageProvider.getDownloadProgressService().getItemProgress(unitId))
            else -> {
            }
        }
    }

    /**
     * Service tasks are cancelled first, then each unit is reset. A unit with a workflow becomes
     * NOT_DOWNLOADED, and a unit with only an ongoing service task becomes CANCELLED. The view and
     * the progress service both get the new state.
     */
    private fun stopAllDownloadingTask() {
        domainProvider.downloadService.cancelAllTasks()
        // With unitIds null, before afterLoadCourse or after dispose, only the service tasks are
        // cancelled.
        unitIds?.let {
            for (contentId in it) {
                if (domainProvider.hasFlow(contentId)) {
                    try {
                        domainProvider.cancelFlow(contentId)
                        view.updateItemsDownloadStatus(contentId, DownloadStates.NOT_DOWNLOADED)
                        engageProvider.getDownloadProgressService()
                            .addItemDownloadState(contentId, DownloadStates.NOT_DOWNLOADED)
                        Log.v("http>>>",
                            "The download task $contentId has been set to not downloaded")
                    } catch (e: WorkflowLifecycleException) {
                        Log.d("Flow", e.message)
                    }
                } else if (domainProvider.downloadService.hasOngoingTask(contentId.toString())) {
                    view.updateItemsDownloadStatus(contentId, DownloadStates.CANCELLED)
                    engageProvider.getDownloadProgressService()
                        .addItemDownloadState(contentId, DownloadStates.CANCELLED)
                    Log.v("http>>>", "The download task $contentId has been set to cancelled")
                }
            }
        }
        Log.v("http>>>", "All the downloading task has been cancelled.")
    }

    private fun updateBlurbTranslation() {
        currentLevel = domainProvider.activeLevel
        // The view model is built here if missing, so translations still apply when this runs
        // before the course has loaded.
        if (levelViewModel == null) {
            generateViewModel()
        }
        levelViewModel?.updateBlurbTranslation(currentLevel)
        view.setLastRequestCode(-1)
    }

    /**
     * Only one call at a time counts and stores the unread number.
     */
    @Synchronized
    private fun updateUnreadMessageNumber(
        context: Context,
        notifications: List<SettingsLoadNotificationMessageResponseBean.Body.Notification>,
    ) {
        // For example, 5 notifications with 2 already read store 3.
        var unreadNumber = 0
        for (notification in notifications) {
            if (!notification.isHasRead) {
                unreadNumber++
            }
        }
        saveIntegerSP(context, getNotificationSPFileName(),
            "notificationNumber", unreadNumber)
    }

    fun afterLevelCompleted() {
        Log.d("LevelComplete", "Enter after level completed ")
        view.hideLevelZeroStartNewJourneyDialog()
        view.initContentHolder()
        view.initMeWrapper()
        // On leaving level zero, Phoenix users move to nextEnrolledLevel and others to
        // currentEnrolledLevel. With no enrolled level, no change starts.
        if (domainProvider.courseware.activeLevel.isLevelZero) {
            val currentEnrolledLevel =
                if (domainProvider.user.isPhoenix) domainProvider.user.nextEnrolledLevel else domainProvider.user.currentEnrolledLevel
            if (currentEnrolledLevel != null) {
                domainProvider.coursewareService.changeLevel(currentEnrolledLevel.levelId)
                onChangeLevelStarted()
            }
        }
    }

    /**
     * The view model is built before the predownload status is read into it. unitIds is captured
     * for stopAllDownloadingTask. isInitialised gates checkLevelMoveOnStatusIfNeeded.
     */
    protected fun afterLoadCourse() {
        generateViewModel()
        engageProvider.getDownloadProgressService().initPredownloadManager(currentLevel.levelId)
        //Determine whether predownload is needed or not.
        val status = getDownloadStatus()
        levelViewModel?.setPredownloadCondition(status)
        unitIds = currentLevel.unitIds
        EFDroidApp.get().isInitialised = true
    }

    override fun afterSwitchLevel() {
        Log.d("Level_Change", "Level has been changed.")
        currentLevel = domainProvider.activeLevel
        view.initContentHolder()

        /* Update level view model */
        afterLoadCourse()

        // After we locate the correct level of target lesson,
        // we switch to target lesson here.
        if (targetUnitId != -1 && targetLessonId != -1) {
            view.gotoTargetLesson(targetUnitId, targetLessonId)
            targetUnitId = -1
            targetLessonId = -1
        }
        view.setLastRequestCode(-1)
        // The move-on flag is cleared and the status reloaded for the newly active level.
        levelMoveOnTriggeredManually = false
        checkStatusForPassedActiveLevel()
        // Graduated users stay where they are instead of being sent to the course tab.
        if (isUserGraduated())
            return
        view.goToCourseTabIfNeeded()
    }

    /**
     * Load level map by given level id
     */
    fun changeEnrollmentLoadLevel(levelId: Int) {
        this.targetLevelId = levelId
        domainProvider.coursewareService.changeEnrollmentLoadLevel(levelId)
    }

    fun checkLevelMoveOnStatusIfNeeded() {
        // A recheck needs a loaded status that is neither ready to move nor test-passed, an
        // initialised app, and needLoadLevelMoveOnStatus. A null status never triggers one.
        if (status != null && !status!!.isReadyToMove && !status!!.isLevelTestPassed
            && EFDroidApp.get().isInitialised
            && needLoadLevelMoveOnStatus()
        ) {
            Timber.i(">>> Recheck the levelMoveOn status")
            engageProvider.getLevelMovingOnService().loadStatus()
        }
    }

    fun checkStatusForPassedActiveLevel() {
        if (needLoadLevelMoveOnStatus()) {
            engageProvider.getLevelMovingOnService().loadStatus()
        }
    }

    fun checkUnit() {
        engageUtilities.syncEnrollment()
        updateViewModel()
    }

    fun closeCareerTrackBanner() {
        engageProvider
            .careerTrackBannerInfo
            .isShowCareerTrackBanner = false
        // The banner is hidden locally even when offline. The server is told only when the app is
        // online.
        if (!AndroidConnectivityService.getInstance(EFDroidApp.get().context).isAppOnline) return
        engageProvider.getCareerTrackService().closeCareerTrackBanner()
    }

    fun completeLevelZero() {
        domainProvider.levelZeroService.completeLevelZero()
    }

    /**
     * redirect user to lesson page they learning lately
     */
    fun continueLearning() {
        val overall = EFDroidApp.get().domainProvider.user.retrieveStudyPlanOverallInfo()
        if (overall != null) {
            val ge = overall.lastEnrolledGElessons
            val levelId = ge.levelId.toInt()
            val targetUnitId = ge.unitId.toInt()
            val targetLessonId = ge.lessonId.toInt()
            // A lesson in the active level opens directly. Otherwise the level is switched first,
            // and afterSwitchLevel opens the stored lesson.
            if (levelId == EFDroidApp.get().domainProvider.activeLevel.levelId) {
                view.gotoTargetLesson(targetUnitId, targetLessonId)
            } else {
                switchLevelWithTargetLesson(levelId, targetUnitId, targetLessonId)
            }
        } else {
            Timber.w(">>> Failed to load studyplan overall, aborting continue Learning")
        }
    }

    fun debugActivities(ids: List<Int>?) {
        // Null or empty ids do nothing. Otherwise the activities of the first module, in the first
        // lesson, of the first unit of the active level are replaced. Cached download progress for
        // that level is then dropped.
        if (ids == null || ids.isEmpty()) return
        val level = domainProvider.activeLevel
        val unit = level.getUnitById(level.unitIds[0])
        val lesson = unit.getLessonById(unit.lessonIds[0])
        val module = lesson.getModuleById(lesson.moduleIds[0])
        val moduleId = module.moduleId
        module.activityIds = ids
        module.resetLoadedStatus()
        engageProvider.getDownloadProgressService()
            .clearCachedDownloadProgress(listOf(level.levelId))
        domainProvider.coursewareService.updateInternalActivityForModule(moduleId, ids)
    }

    override fun deleteDownloadedFiles() {
        // Running downloads are stopped before files are deleted, and progress is cleared
        // afterwards.
        stopAllDownloadingTask()
        super.deleteDownloadedFiles()
        levelViewModel?.clearDownloadProgresses()
    }

    override fun dispose() {
        // This must run while unitIds is still set, because stopAllDownloadingTask walks it.
        // Clearing isInitialised afterwards stops further move-on rechecks.
        stopAllDownloadingTask()
        if (unitIds != null) {
            unitIds = null
        }
        EFDroidApp.get().isInitialised = false
        levelViewModel = null
        enrollmentSyncHandler.stopBackgroundSync()
        handler.removeCallbacks(languageChangedSucceeded)
        super.dispose()
    }

    protected fun doRefreshProgressInViewModel() {
        // Does nothing when there is no view model, either before loading or after dispose.
        levelViewModel?.let {
            currentLevel = domainProvider.activeLevel
            it.updateProgress(currentLevel)
            it.updateCenterClasses(domainProvider.user.levelZeroClassProgress)
        }
    }

    protected fun downloadEventCancelled(contentId: Int) {
        Log.v("http>>>", "$contentId has been cancelled.")
        view.updateItemsDownloadStatus(contentId, DownloadStates.NOT_DOWNLOADED)
        engageProvider.getDownloadProgressService()
            .addItemDownloadState(contentId, DownloadStates.NOT_DOWNLOADED)
    }

    protected fun downloadEventFailed(contentId: Int, errorCode: Int) {
        // A failed unit goes back to NOT_DOWNLOADED. Either error path ends by refreshing that
        // unit's view.
        view.updateItemsDownloadStatus(contentId, DownloadStates.NOT_DOWNLOADED)
        engageProvider.getDownloadProgressService()
            .addItemDownloadState(contentId, DownloadStates.NOT_DOWNLOADED)
        // 10004 is reported to the user as a network issue
        if (errorCode == 10004) {
            view.alertMessageComponent.showSnackBarError(
                Utils.getStaticTranslation(
                    ApplicationBlurbs.BLURB_DOWNLOADING_FAILURE_NETWORK_ISSUE))
        } else {
            processError(errorCode, "")
        }
        val contentIds: MutableList<Int> = ArrayList()
        contentIds.add(contentId)
        view.refreshViewForDownloadProgress(contentIds)
    }

    protected fun downloadEventStart(contentId: Int) {
        view.updateItemsDownloadStatus(contentId, DownloadStates.INITIALISING)
        engageProvider.getDownloadProgressService()
            .addItemDownloadState(contentId, DownloadStates.INITIALISING)
    }

    protected fun downloadEventSuccessful(contentId: Int) {
        view.updateItemsDownloadStatus(contentId, DownloadStates.DOWNLOADING)
        engageProvider.getDownloadProgressService()
            .addItemDownloadState(contentId, DownloadStates.DOWNLOADING)
    }

    fun enableContentPreview(enable: Boolean) {
        domainProvider.coursewareService.enableContentPreview(enable)
    }

    fun fetchNotificationNumber(jumpPageSrc: String?) {
        val appContext = context.applicationContext
        doRequestLoadNotificationMessage(100,
            0L,
            false,
            object :
                BackEnd.ResponseCallback<SettingsLoadNotificationMessageResponseBean>() {
                override fun onError(errorCode: Int, errorMsg: String?, details: Map<String, String>?) {
                    processFatalErrors(errorCode)
                }

                // Network errors are ignored, and the stored unread count is kept.
                override fun onNetworkError(errorCode: Int, e: Throwable?) {}
                override fun onSucceed(responseBean: SettingsLoadNotificationMessageResponseBean) {
                    // The count is stored through the application context before the view check,
                    // so it is saved even when the view is gone.
                    updateUnreadMessageNumber(appContext, responseBean.body.notificationList)

                    val isPhx = domainProvider.user.isPhoenix

                    view ?: return

                    // Arriving from page_certificate_earned skips the certificate check.
                    val skipCertificateCheck =
                        "page_certificate_earned" == jumpPageSrc
                    if (isPhx && !skipCertificateCheck) { //check certificate
                        checkNewCertificates(appContext) { isNew ->
                            view ?: return@checkNewCertificates
                            view.onMessageUpdate()
                            if (isNew) {
                                view.onCertificateReceived()
                            }
                        }
                    } else {
                        view.onMessageUpdate()
                    }
                }
            })
    }

    fun generateViewModel() {
        val enrolledCourse = domainProvider.enrolledCourse
        currentLevel = domainProvider.activeLevel
        // Center class progress is applied when the model is built. The first and last labels come
        // from the enrolled course.
        levelViewModel = LevelViewModel(currentLevel).apply {
            this.updateCenterClasses(domainProvider.user.levelZeroClassProgress)
        }
        levelViewModel?.setFirstLastLable(
            enrolledCourse.isLastEnrollableLevel,
            enrolledCourse.isFirstEnrollableLevel
        )
    }

    override fun getCheckUnitResetCallback(): MaterialDialog.ButtonCallback = object : MaterialDialog.ButtonCallback() {
        override fun onPositive(dialog: MaterialDialog) {
            view.processStudyPlanSetGoal()
            RestoreActivityProgressUtils.removeCachedActivityInfo()
            view.alertMessageComponent.dismissConfirmPopupWindow()
            view.goToCourseTabIfNeeded()
        }
    }

    /**
     * -1 when no view model exists.
     */
    fun getCurrentLevelId(): Int = levelViewModel?.id ?: -1

    /**
     * Each subscriber builds a join point and runs through EventAspect advice. That advice clears
     * or keeps the sticky event before the handler body runs.
     */
    @Subscribe(sticky = true)
    fun getDownloadEvent(event: DownloadEvent) {
        val point = Factory.makeJP(`ajc$tjp_9`, this, this, event)
        `getDownloadEvent_aroundBody19$advice`(this, event, point, EventAspect.aspectOf(),
            point as ProceedingJoinPoint)
    }

    @Synchronized
    @Subscribe(sticky = true)
    fun getDownloadProgressEvent(event: DownloadStatusEvent) {
        val point = Factory.makeJP(`ajc$tjp_8`, this, this, event)
        `getDownloadProgressEvent_aroundBody17$advice`(this, event, point, EventAspect.aspectOf(),
            point as ProceedingJoinPoint)
    }

    override val engageUtilities: AbstractEngageUtilities
        get() = super.engageUtilities

    @Subscribe(sticky = true)
    fun getGraduationEvent(event: GraduationEvent) {
        val point = Factory.makeJP(`ajc$tjp_16`, this, this, event)
        `getGraduationEvent_aroundBody33$advice`(this, event, point, EventAspect.aspectOf(),
            point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun getItemProgressEvent(event: UpdateGroupProgressEvent) {
        val point = Factory.makeJP(`ajc$tjp_7`, this, this, event)
        `getItemProgressEvent_aroundBody15$advice`(this, event, point, EventAspect.aspectOf(),
            point as ProceedingJoinPoint)
    }

    fun getLevelTitle(): String {
        return levelViewModel?.levelTitle ?: ""
    }

    @Subscribe(sticky = true)
    fun getNotificationEvent(event: NotificationEvent) {
        val point = Factory.makeJP(`ajc$tjp_0`, this, this, event)
        `getNotificationEvent_aroundBody1$advice`(this, event, point, EventAspect.aspectOf(),
            point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun handleGetCouponsCompletionEvent(completion: GetCouponsEventCompletion) {
        val point = Factory.makeJP(`ajc$tjp_22`, this, this, completion)
        `handleGetCouponsCompletionEvent_aroundBody45$advice`(this, completion, point, EventAspect.aspectOf(),
            point as ProceedingJoinPoint)
    }
}
