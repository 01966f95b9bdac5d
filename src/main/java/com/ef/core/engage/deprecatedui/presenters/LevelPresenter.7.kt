package com.ef.core.engage.deprecatedui.presenters

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.ef.android.base.service.AndroidConnectivityService
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.aop.EventAspect
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog
import com.ef.core.engage.deprecatedui.utils.RestoreActivityProgressUtils
import com.ef.core.engage.deprecatedui.viewmodels.LevelViewModel
import com.ef.core.engage.execution.events.ContentUpgradeEvent
import com.ef.core.engage.execution.events.ContentUpgradeEventCompletion
import com.ef.core.engage.execution.events.GetCouponsEvent
import com.ef.core.engage.execution.events.GetCouponsEventCompletion
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.model.CheckLevelMoveOnStatus
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.Utils
import com.ef.efec.myec.net.BackEnd
import com.ef.efec.myec.net.checkNewCertificates
import com.ef.efec.myec.net.doRequestLoadNotificationMessage
import com.ef.efec.myec.net.processFatalErrors
import com.ef.efec.myec.servicebean.SettingsLoadNotificationMessageResponseBean
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.ef.engage.domainlayer.execution.events.ConfirmLegalDisclaimerEvent
import com.ef.engage.domainlayer.execution.events.DownloadEvent
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent
import com.ef.engage.domainlayer.execution.events.GraduationEvent
import com.ef.engage.domainlayer.execution.events.NotificationEvent
import com.ef.engage.domainlayer.execution.events.UpdateGroupProgressEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent
import com.ef.engage.domainlayer.model.EnrollableCourse
import com.ef.engage.domainlayer.model.EnrollableLevel
import com.ef.engage.domainlayer.model.Lesson
import com.ef.engage.domainlayer.model.Level
import com.ef.engage.domainlayer.model.Module
import com.ef.engage.domainlayer.model.Unit
import com.ef.engage.domainlayer.model.User

import java.util.Arrays

import javax.inject.Inject

import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

open class LevelPresenter : BasePresenter<ILevelView>(), AbstractEnrollmentSyncHandler.SyncResultListener {

    enum class LoadingStatus {
        LOADING_NONE,
        LOADING_STARTUP,
        LOADING_SWITCH_LANGUAGE,
        LOADING_SWITCH_LEVEL
    }

    @Inject
    protected lateinit var enrollmentSyncHandler: AbstractEnrollmentSyncHandler
    /**
     * Runnables posted here, such as levelLoadRunnable, run on the main thread.
     */
    protected var handler: Handler = Handler(Looper.getMainLooper())
    @Volatile private var isDownloadInProgress: Boolean = false
    protected var unitIds: List<Int>? = null
    protected var levelViewModel: LevelViewModel? = null
    protected var currentLevel: Level? = null
    @Volatile private var moveOnStatus: CheckLevelMoveOnStatus? = null
    private var contentUpgradeAction: String? = null
    private var loadingStatus: LoadingStatus? = null
    private var levelLoadRunnable: Runnable? = null
    @Volatile private var canMoveOn: Boolean = false
    /**
     * -1 means no pending target.
     */
    protected var targetUnitId: Int = -1
    protected var targetLessonId: Int = -1

    companion object {
        private var downloadEventStaticPart: JoinPoint.StaticPart? = null
        private var downloadStatusEventStaticPart: JoinPoint.StaticPart? = null
        private var graduationEventStaticPart: JoinPoint.StaticPart? = null
        private var groupProgressEventStaticPart: JoinPoint.StaticPart? = null
        private var notificationEventStaticPart: JoinPoint.StaticPart? = null
        private var getCouponsCompletionStaticPart: JoinPoint.StaticPart? = null
        private var getCouponsEventStaticPart: JoinPoint.StaticPart? = null
    }

    /**
     * Runs before onConfirmLegalDisclaimer and always returns null. When the single argument is a
     * StickyEvent, statuses -150, -130, -100 and 0 are removed from the bus first. Status -110 is
     * only logged and stays sticky. Any other status passes through untouched.
     */
    private fun aroundConfirmLegalDisclaimer(presenter: LevelPresenter, event: ConfirmLegalDisclaimerEvent, point: JoinPoint,
                                             aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any? {
        val methodSignature = joinPoint.signature as MethodSignature
        methodSignature.declaringType.simpleName
        methodSignature.name
        val method = methodSignature.method
        val args = joinPoint.args
        if (args != null && args.size == 1 && args[0] is StickyEvent) {
            val stickyEvent: BaseEvent = args[0] as StickyEvent
            val eventClass = stickyEvent.javaClass
            // Sticky events with these statuses are removed from the bus before the handler runs
            when (stickyEvent.status) {
                -150, -130 -> {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now",
                            eventClass.simpleName, stickyEvent.status)
                    // Removed both by class and by instance, so the bus keeps no sticky copy of
                    // this event type.
                    EventBus.getDefault().removeStickyEvent(eventClass)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                }
                -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.simpleName, method.name)
                -100, 0 -> {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now",
                            eventClass.simpleName, stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClass)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                }
            }
        }
        onConfirmLegalDisclaimer(presenter, event, joinPoint)
        return null
    }

    private fun onContentUpgradeCompletion(presenter: LevelPresenter, completion: ContentUpgradeEventCompletion, point: JoinPoint) {
        // Only a result tagged -100012 sets the action. Other tags leave the previous value in
        // place.
        if (completion.taskResult.tag == -100012) {
            // The data must be a String or null; any other type throws ClassCastException.
            presenter.contentUpgradeAction = completion.taskResult.data as String?
        }
    }

    /**
     * Same sticky handling as aroundConfirmLegalDisclaimer, but it hands off to
     * onContentUpgradeCompletion.
     */
    private fun aroundContentUpgradeCompletion(presenter: LevelPresenter, completion: ContentUpgradeEventCompletion, point: JoinPoint,
                                               aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any? {
        val methodSignature = joinPoint.signature as MethodSignature
        methodSignature.declaringType.simpleName
        methodSignature.name
        val method = methodSignature.method
        val args = joinPoint.args
        if (args != null && args.size == 1 && args[0] is StickyEvent) {
            val stickyEvent: BaseEvent = args[0] as StickyEvent
            val eventClass = stickyEvent.javaClass
            // Sticky events with these statuses are removed from the bus before the handler runs
            when (stickyEvent.status) {
                -150, -130 -> {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now",
                            eventClass.simpleName, stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClass)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                }
                -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.simpleName, method.name)
                -100, 0 -> {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now",
                            eventClass.simpleName, stickyEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClass)
                    EventBus.getDefault().removeStickyEvent(stickyEvent)
                }
            }
        }
        onContentUpgradeCompletion(presenter, completion, joinPoint)
        return null
    }

    /**
     * Sync is disabled at -110 and re-enabled at -130 or -100, so it stays off between the start
     * and the end of an upgrade. Other statuses are ignored.
     */
    private fun onContentUpgrade(presenter: LevelPresenter, event: ContentUpgradeEvent, point: JoinPoint) {
        when (event.status) {
            -130 -> {
                presenter.getView().dismissContentUpgradeDialog()
                SyncStateManager.getInstance().enableSync()
            }
            -110 -> {
                // Resetting to "" means -100 only dismisses the dialog unless a completion sets
                // "now" in between.
                presenter.contentUpgradeAction = ""
                SyncStateManager.getInstance().disableSync()
            }
            -100 -> {
                presenter.engageProvider.getDisplayNewContent().setNeedPopup(false)
                // Only the exact string "now" logs the user out. Any other value, including null,
                // just dismisses the dialog.
                if (presenter.contentUpgradeAction == "now") {
                    presenter.logout("")
                    presenter.getView().afterLogout()
                } else {
                    presenter.getView().dismissContentUpgradeDialog()
                }
                SyncStateManager.getInstance().enableSync()
            }
        }
    }

    /**
     * Only acts when the active level is level zero. Phoenix users move to their next enrolled
     * level, others to their current one. If that level is null, nothing changes.
     */
    fun afterLevelCompleted() {
        Log.d("LevelComplete", "Enter after level completed ")
        getView().hideLevelZeroStartNewJourneyDialog()
        getView().initContentHolder()
        getView().initMeWrapper()
        if (getDomainProvider().getCourseware().getActiveLevel().isLevelZero()) {
            val isPhoenix: Boolean = getDomainProvider().getUser().isPhoenix()
            val user: User = getDomainProvider().getUser()
            val enrolledLevel: EnrollableLevel? =
                if (isPhoenix) user.getNextEnrolledLevel() else user.getCurrentEnrolledLevel()

            if (enrolledLevel != null) {
                val enrolledLevelId = enrolledLevel.getLevelId()
                getDomainProvider().getCoursewareService().changeLevel(enrolledLevelId)
                this.onChangeLevelStarted()
            }
        }
    }

    /**
     * generateViewModel must run first, because it sets currentLevel and levelViewModel, which the
     * !! below require.
     */
    protected open fun afterLoadCourse() {
        generateViewModel()
        val activeLevelId = currentLevel!!.getLevelId()
        engageProvider.getDownloadProgressService().initPredownloadManager(activeLevelId)
        val unitDownloadStatusMap: Map<Int, DownloadStates> = buildUnitDownloadStatusMap()
        levelViewModel!!.setPredownloadCondition(unitDownloadStatusMap)
        unitIds = currentLevel!!.getUnitIds()
        // checkLevelMoveOnStatusIfNeeded depends on this flag. dispose clears it.
        EFDroidApp.get().setInitialised(true)
    }

    override fun afterSwitchLevel() {
        currentLevel = getDomainProvider().getActiveLevel()
        this.afterLoadCourse()
        getView().initContentHolder()

        // The target is one-shot. It is used only when both ids are set, then reset to -1 so a
        // later level switch does not navigate again.
        if (targetUnitId != -1 && targetLessonId != -1) {
            getView().gotoTargetLesson(targetUnitId, targetLessonId)
            targetUnitId = -1
            targetLessonId = -1
        }

        val enrolledLevelId = getDomainProvider().getEnrolledLevel().getLevelId()
        val enrolledUnitId = getDomainProvider().getEnrolledLevel().getUnitId()

        getView().setLastRequestCode(-1)
        isDownloadInProgress = false

        checkStatusForPassedActiveLevel()
        // While a load is in progress, the course tab is not forced.
        if (isLoadingInProgress()) return

        getView().goToCourseTabIfNeeded()
    }

    fun changeEnrollmentLoadLevel(targetLevelId: Int) {
        this.targetLevelId = targetLevelId
        getDomainProvider().getCoursewareService().changeEnrollmentLoadLevel(targetLevelId)
    }

    fun checkLevelMoveOnStatusIfNeeded() {
        // The volatile field is read once, so every check below sees the same status object.
        val currentStatus = this.moveOnStatus
        // Reloads only when a status was already fetched, the move is neither ready nor passed by
        // level test, the app is initialised and the active level is passed. A null status does
        // nothing.
        if (currentStatus != null
                && !currentStatus.isReadyToMove()
                && !currentStatus.isLevelTestPassed()
                && EFDroidApp.get().isInitialised() && isActiveLevelPassed()) {
            Timber.i(">>> Recheck the levelMoveOn status")
            engageProvider.getLevelMovingOnService().loadStatus()
        }
    }

    fun checkStatusForPassedActiveLevel() {
        val isPassed = this.isActiveLevelPassed()
        if (isPassed) {
            engageProvider.getLevelMovingOnService().loadStatus()
        }
    }

    fun checkUnit() {
        engageUtilities.syncEnrollment()
        updateViewModel()
    }

    fun closeCareerTrackBanner() {
        engageProvider.getCareerTrackBannerInfo().setShowCareerTrackBanner(false)
        val connectivityService = AndroidConnectivityService.getInstance(EFDroidApp.get().getContext())
        // The banner is hidden locally even when offline. The server is told only when online.
        if (!connectivityService.isAppOnline()) return
        engageProvider.getCareerTrackService().closeCareerTrackBanner()
    }

    fun completeLevelZero() {
        getDomainProvider().getLevelZeroService().completeLevelZero()
    }

    fun debugActivities(activityIds: List<Int>?) {
        // A null or empty list is ignored, so the module below never receives an empty activity
        // list.
        if (activityIds == null || activityIds.size == 0) return
        val activeLevel: Level = getDomainProvider().getActiveLevel()
        // This always targets the first module of the first lesson of the first unit. Any empty id
        // list there throws IndexOutOfBoundsException.
        val unit: Unit = activeLevel.getUnitById(activeLevel.getUnitIds()[0])
        val lesson: Lesson = unit.getLessonById(unit.getLessonIds()[0])
        val module: Module = lesson.getModuleById(lesson.getModuleIds()[0])
        val moduleId = module.getModuleId()
        module.setActivityIds(activityIds)
        module.resetLoadedStatus()
        // Cached progress for the active level is cleared, so it is recomputed for the replaced
        // activities.
        engageProvider.getDownloadProgressService().clearCachedDownloadProgress(Arrays.asList(activeLevel.getLevelId()))
        getDomainProvider().getCoursewareService().updateInternalActivityForModule(moduleId, activityIds)
    }

    override fun deleteDownloadedFiles() {
        cancelUnitDownloads()
        super.deleteDownloadedFiles()
        levelViewModel?.clearDownloadProgresses()
    }

    /**
     * Downloads are cancelled first. After that the pending level-load callback is removed, so it
     * cannot run on the main thread once the presenter is disposed.
     */
    override fun dispose() {
        this.cancelUnitDownloads()
        if (unitIds != null) {
            unitIds = null
        }
        EFDroidApp.get().setInitialised(false)
        levelViewModel = null
        enrollmentSyncHandler.stopBackgroundSync()
        levelLoadRunnable?.let { handler.removeCallbacks(it) }
        super.dispose()
    }

    protected open fun doRefreshProgressInViewModel() {
        // Does nothing before a view model exists or after dispose.
        if (this.levelViewModel == null) return

        currentLevel = getDomainProvider().getActiveLevel()
        levelViewModel!!.updateProgress(currentLevel)
        levelViewModel!!.updateCenterClasses(getDomainProvider().getUser().getLevelZeroClassProgress())
    }

    protected open fun downloadEventCancelled(unitId: Int) {
        Log.v("http>>>", "$unitId has been cancelled.")
        getView().updateItemsDownloadStatus(unitId, DownloadStates.NOT_DOWNLOADED)
        engageProvider.getDownloadProgressService().addItemDownloadState(unitId, DownloadStates.NOT_DOWNLOADED)
    }

    /**
     * The view and the progress service are both set to NOT_DOWNLOADED, so they agree after a
     * failure.
     */
    protected open fun downloadEventFailed(unitId: Int, errorCode: Int) {
        getView().updateItemsDownloadStatus(unitId, DownloadStates.NOT_DOWNLOADED)
        engageProvider.getDownloadProgressService().addItemDownloadState(unitId, DownloadStates.NOT_DOWNLOADED)

        // Error code 10004 shows the network-issue snackbar. Every other code goes to
        // processError.
        if (errorCode == 10004) {
            getView().getAlertMessageComponent().showSnackBarError(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOADING_FAILURE_NETWORK_ISSUE))
        } else {
            processError(errorCode, "")
        }
        val ids = ArrayList<Int>()
        ids.add(unitId)
        getView().refreshViewForDownloadProgress(ids)
    }

    protected open fun downloadEventStart(unitId: Int) {
        getView().updateItemsDownloadStatus(unitId, DownloadStates.INITIALISING)
        engageProvider.getDownloadProgressService().addItemDownloadState(unitId, DownloadStates.INITIALISING)
    }

    /**
     * A successful download event marks the unit as DOWNLOADING, not as finished.
     */
    protected open fun downloadEventSuccessful(unitId: Int) {
        getView().updateItemsDownloadStatus(unitId, DownloadStates.DOWNLOADING)
        engageProvider.getDownloadProgressService().addItemDownloadState(unitId, DownloadStates.DOWNLOADING)
    }

    fun enableContentPreview(enabled: Boolean) {
        getDomainProvider().getCoursewareService().enableContentPreview(enabled)
    }

    fun fetchNotificationNumber(pageName: String?) {
        // The application context is captured once and used by both callbacks below.
        val appContext = context.applicationContext
        doRequestLoadNotificationMessage(100, 0L, false, object : BackEnd.ResponseCallback<SettingsLoadNotificationMessageResponseBean> {
            override fun onSucceed(bean: SettingsLoadNotificationMessageResponseBean) {
                // The unread count is saved before the view check, so it is stored even if the
                // view is gone.
                saveUnreadNotificationCount(appContext, bean.body.notificationList)
                val isPhoenix: Boolean = getDomainProvider().getUser().isPhoenix()
                if (getView() == null) return
                val isCertificatePage = "page_certificate_earned" == pageName
                // Non-Phoenix users and the certificate page only refresh messages and skip the
                // certificate check.
                if (!isPhoenix || isCertificatePage) {
                    getView().onMessageUpdate()
                    return
                }
                checkNewCertificates(appContext) { hasCertificate ->
                    if (getView() == null) return@checkNewCertificates
                    getView().onMessageUpdate()
                    if (hasCertificate) {
                        getView().onCertificateReceived()
                    }
                }
            }

            override fun onError(i: Int, errorMsg: String?, map: Map<String, String>?) {
                processFatalErrors(i)
            }

            // Network errors are ignored and, unlike onError, do not go through
            // processFatalErrors.
            override fun onNetworkError(i: Int, throwable: Throwable) {
            }
        })
    }

    fun generateViewModel() {
        val enrolledCourse: EnrollableCourse = getDomainProvider().getEnrolledCourse()
        currentLevel = getDomainProvider().getActiveLevel()
        levelViewModel = LevelViewModel(currentLevel)
        levelViewModel!!.updateCenterClasses(getDomainProvider().getUser().getLevelZeroClassProgress())
        levelViewModel!!.setFirstLastLable(enrolledCourse.isLastEnrollableLevel(), enrolledCourse.isFirstEnrollableLevel())
    }

    override fun getCheckUnitResetCallback(): MaterialDialog.ButtonCallback {
        return object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) {
                getView().processStudyPlanSetGoal()
                RestoreActivityProgressUtils.removeCachedActivityInfo()
                getView().getAlertMessageComponent().dismissConfirmPopupWindow()
                getView().goToCourseTabIfNeeded()
            }
        }
    }

    /**
     * Returns -1 when no view model exists, which is the same "none" value used for targetUnitId
     * and targetLessonId.
     */
    fun getCurrentLevelId(): Int {
        val levelViewModel = this.levelViewModel
        if (levelViewModel != null) {
            return levelViewModel.getId()
        } else {
            return -1
        }
    }

    /**
     * Being a sticky subscriber, it also receives the last posted DownloadEvent when registered.
     * The join point is built by hand and passed straight to the intercepting body.
     */
    @Subscribe(sticky = true)
    fun getDownloadEvent(event: DownloadEvent) {
        val point = Factory.makeJP(downloadEventStaticPart, this, this, event)
        interceptDownloadEvent(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    @Synchronized
    fun getDownloadProgressEvent(event: DownloadStatusEvent) {
        val point = Factory.makeJP(downloadStatusEventStaticPart, this, this, event)
        interceptDownloadStatusEvent(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    override fun getEngageUtilities(): AbstractEngageUtilities {
        return engageUtilities
    }

    @Subscribe(sticky = true)
    fun getGraduationEvent(event: GraduationEvent) {
        val point = Factory.makeJP(graduationEventStaticPart, this, this, event)
        aroundGraduation(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun getItemProgressEvent(event: UpdateGroupProgressEvent) {
        val point = Factory.makeJP(groupProgressEventStaticPart, this, this, event)
        aroundUnitGroupProgress(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    fun getLevelTitle(): String {
        val levelViewModel = this.levelViewModel
        // Returns "" when there is no view model, so callers never get null.
        return if (levelViewModel == null) "" else levelViewModel.getLevelTitle()
    }

    fun getLoadingStatus(): LoadingStatus? {
        return loadingStatus
    }

    @Subscribe(sticky = true)
    fun getNotificationEvent(event: NotificationEvent) {
        val point = Factory.makeJP(notificationEventStaticPart, this, this, event)
        aroundNotification(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun handleGetCouponsCompletionEvent(completion: GetCouponsEventCompletion) {
        val point = Factory.makeJP(getCouponsCompletionStaticPart, this, this, completion)
        aroundGetCouponsEventCompletion(this, completion, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun handleGetCouponsEvent(event: GetCouponsEvent) {
        val point = Factory.makeJP(getCouponsEventStaticPart, this, this, event)
        consumeStickyGetCoupons(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    /**
     * Unlike changeEnrollmentLoadLevel, this calls changeEnrollmentLevel. Both record
     * targetLevelId first.
     */
    override fun handleUnsupportedCourse(targetLevelId: Int) {
        this.targetLevelId = targetLevelId
        getDomainProvider().getCoursewareService().changeEnrollmentLevel(targetLevelId)
    }

    override fun inProgress() {
        val mess = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_IN_PROGRESS)
        val btnTxt = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT)
        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PLEASE_WAIT)
        getView().getAlertMessageComponent().showAlertDialogOneButton(title, mess, btnTxt, null)
        Log.d("Popup", "Sync Enroll in Progress.")
    }

}
