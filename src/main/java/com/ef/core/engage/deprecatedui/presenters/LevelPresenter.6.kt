package com.ef.core.engage.deprecatedui.presenters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.basecomponent.utils.saveIntegerSP
import com.ef.core.engage.aop.EventAspect
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.deprecatedui.viewmodels.CheckLevelMoveOnInfo
import com.ef.core.engage.deprecatedui.viewmodels.LevelViewModel
import com.ef.core.engage.execution.events.LevelMoveOnEvent
import com.ef.core.engage.execution.events.LoadingLevelMoveOnStatusEvent
import com.ef.core.engage.execution.events.PreCheckLevelMoveOnStatusEvent
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.model.CheckLevelMoveOnStatus
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.Utils
import com.ef.efec.myec.servicebean.SettingsLoadNotificationMessageResponseBean
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.ef.engage.domainlayer.execution.errors.AbstractDomainErrors
import com.ef.engage.domainlayer.execution.events.ConfirmLegalDisclaimerEvent
import com.ef.engage.domainlayer.execution.events.LowStorageEvent
import com.ef.engage.domainlayer.execution.events.NotificationEvent
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent
import com.ef.engage.domainlayer.model.Level
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException

import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Presenter for the level screen. Its bus events are wrapped so that sticky ones are consumed by
 * status before each handler runs.
 */
open class LevelPresenter : BasePresenter<ILevelView>(), AbstractEnrollmentSyncHandler.SyncResultListener {

    protected var currentLevel: Level? = null
    protected var unitIds: MutableList<Int>? = null
    protected var levelViewModel: LevelViewModel? = null
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread.
     */
    protected var handler = Handler(Looper.getMainLooper())
    private var levelLoadRunnable: Runnable? = null
    /**
     * Volatile so that a write made while handling one event is visible to the thread handling the
     * next.
     */
    @Volatile private var canMoveOn = false
    @Volatile private var loadingStatusCode: Int = 0
    private var loadingStatus: LoadingStatus? = null
    @Volatile private var moveOnStatus: CheckLevelMoveOnStatus? = null

    companion object {
        // Consumes the sticky event according to its status, then runs the handler.
        private fun aroundUpdateUserContext(presenter: LevelPresenter, event: UpdateUserContextEvent, point: JoinPoint,
                                            aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any? {
            val methodSignature = joinPoint.signature as MethodSignature
            methodSignature.declaringType.simpleName
            methodSignature.name
            val method = methodSignature.method
            val args = joinPoint.args
            // Only a single StickyEvent argument is inspected. Any other call skips consumption
            // and goes straight to the handler.
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickyEvent: BaseEvent = args[0] as StickyEvent
                val eventClass = stickyEvent.javaClass
                when (stickyEvent.status) {
                    -150, -130, -100, 0 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now",
                                eventClass.simpleName, stickyEvent.status)
                        // Removing by class and then by instance keeps a later subscriber from
                        // receiving this event again. Status -110 and any status not listed here
                        // leave the event sticky.
                        EventBus.getDefault().removeStickyEvent(eventClass)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.simpleName, method.name)
                }
            }
            // The handler runs whatever the status was, and the return value is always null.
            onUpdateUserContext(presenter, event, joinPoint)
            return null
        }

        private fun onLoadingLevelMoveOnStatus(presenter: LevelPresenter, event: LoadingLevelMoveOnStatusEvent, point: JoinPoint) {
            if (event.status == -100) {
                val taskResult = event.taskResult
                if (null != taskResult) {
                    // taskResult.data must hold a CheckLevelMoveOnStatus here, because the next
                    // line dereferences moveOnStatus with !!.
                    presenter.moveOnStatus = taskResult.data as CheckLevelMoveOnStatus?
                    presenter.updateLevelTestInfo(presenter.moveOnStatus!!.isLevelTestPassed)

                    event.activeLevelId
                    presenter.domainProvider.activeLevel.levelId

                    // show message popup depends on the status.
                    val info = CheckLevelMoveOnInfo().cloneFrom(presenter.moveOnStatus)
                    presenter.view.processLevelMoveInfo(info)
                }
            } else if (event.status == -150 || event.status == -130) {
                // Move-on check errors are shown only when this is the latest passed level.
                // Otherwise they are dropped without notice.
                if (presenter.isLatestPassedLevel) {
                    presenter.view.showLevelMoveOnCheckingError()
                }
            }
        }

        // Consumes the sticky event according to its status, then runs the handler.
        private fun aroundLoadingLevelMoveOnStatus(presenter: LevelPresenter, event: LoadingLevelMoveOnStatusEvent, point: JoinPoint,
                                                   aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any? {
            val methodSignature = joinPoint.signature as MethodSignature
            methodSignature.declaringType.simpleName
            methodSignature.name
            val method = methodSignature.method
            val args = joinPoint.args
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickyEvent: BaseEvent = args[0] as StickyEvent
                val eventClass = stickyEvent.javaClass
                when (stickyEvent.status) {
                    -150, -130, -100, 0 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now",
                                eventClass.simpleName, stickyEvent.status)
                        EventBus.getDefault().removeStickyEvent(eventClass)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.simpleName, method.name)
                }
            }
            onLoadingLevelMoveOnStatus(presenter, event, joinPoint)
            return null
        }

        private fun onLevelMoveOn(presenter: LevelPresenter, event: LevelMoveOnEvent, point: JoinPoint) {
            Timber.i(">>> LevelMoveOn Action triggered : %s, Evt status: %d", presenter.javaClass.simpleName, event.status)

            when (event.status) {
                -110 -> {
                    // Status -110 marks the start of a move-on and clears any pending target, so a
                    // stale one cannot be applied later.
                    presenter.canMoveOn = false
                    presenter.loadingStatusCode = -1
                }
                -150, -130 -> {
                    presenter.view.hideLoadingPage()
                    presenter.canMoveOn = false
                    presenter.loadingStatusCode = -1
                    // setErrorCode maps the event's code to a domain error that carries both the
                    // code and its message.
                    val eventError: AbstractDomainErrors = presenter.domainErrors.setErrorCode(event.errorCode)
                    presenter.processError(eventError.errorCode, eventError.errorMessage)
                }
                -100 -> {
                    // A level change happens only when canMoveOn is true and loadingStatusCode is
                    // not -1. Both -110 and -150/-130 reset these, so a -100 with no target set
                    // since the last reset falls through to processLevelMoveOnFailure.
                    if (presenter.canMoveOn && presenter.loadingStatusCode != -1) {
                        // The content holder and the me wrapper are set up before changeLevel
                        // starts, and onChangeLevelStarted runs only after the change has been
                        // requested.
                        presenter.view.initContentHolder()
                        presenter.view.initMeWrapper()

                        // loadingStatusCode is passed to changeLevel as the level to switch to, so
                        // any value other than -1 is treated as a level id.
                        presenter.domainProvider.coursewareService.changeLevel(presenter.loadingStatusCode)
                        presenter.onChangeLevelStarted()
                    } else {
                        presenter.processLevelMoveOnFailure()
                    }
                }

                else -> {
                }
            }
        }

        // Consumes the sticky event according to its status, then runs the handler.
        private fun aroundLevelMoveOn(presenter: LevelPresenter, event: LevelMoveOnEvent, point: JoinPoint,
                                      aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any? {
            val methodSignature = joinPoint.signature as MethodSignature
            methodSignature.declaringType.simpleName
            methodSignature.name
            val method = methodSignature.method
            val args = joinPoint.args
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickyEvent: BaseEvent = args[0] as StickyEvent
                val eventClass = stickyEvent.javaClass
                when (stickyEvent.status) {
                    -150, -130, -100, 0 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now",
                                eventClass.simpleName, stickyEvent.status)
                        EventBus.getDefault().removeStickyEvent(eventClass)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.simpleName, method.name)
                }
            }
            onLevelMoveOn(presenter, event, joinPoint)
            return null
        }

        private fun onLowStorage(presenter: LevelPresenter, event: LowStorageEvent, point: JoinPoint) {
            // A one-button alert whose button has a null listener.
            presenter.view.alertMessageComponent.showAlertDialogOneButton(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOW_STORAGE),
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOW_STORAGE_BODY),
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), null)
        }

        // Consumes the sticky event according to its status, then runs the handler.
        private fun aroundLowStorage(presenter: LevelPresenter, event: LowStorageEvent, point: JoinPoint,
                                     aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any? {
            val methodSignature = joinPoint.signature as MethodSignature
            methodSignature.declaringType.simpleName
            methodSignature.name
            val method = methodSignature.method
            val args = joinPoint.args
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickyEvent: BaseEvent = args[0] as StickyEvent
                val eventClass = stickyEvent.javaClass
                when (stickyEvent.status) {
                    -150, -130, -100, 0 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now",
                                eventClass.simpleName, stickyEvent.status)
                        EventBus.getDefault().removeStickyEvent(eventClass)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.simpleName, method.name)
                }
            }
            onLowStorage(presenter, event, joinPoint)
            return null
        }

        private fun preCheckLevelMoveOnStatus(presenter: LevelPresenter, event: PreCheckLevelMoveOnStatusEvent, point: JoinPoint) {
            presenter.checkStatusForPassedActiveLevel()
        }

        // Consumes the sticky event according to its status, then runs the handler.
        private fun aroundPreCheckLevelMoveOnStatus(presenter: LevelPresenter, event: PreCheckLevelMoveOnStatusEvent, point: JoinPoint,
                                                    aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any? {
            val methodSignature = joinPoint.signature as MethodSignature
            methodSignature.declaringType.simpleName
            methodSignature.name
            val method = methodSignature.method
            val args = joinPoint.args
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickyEvent: BaseEvent = args[0] as StickyEvent
                val eventClass = stickyEvent.javaClass
                when (stickyEvent.status) {
                    -150, -130, -100, 0 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now",
                                eventClass.simpleName, stickyEvent.status)
                        EventBus.getDefault().removeStickyEvent(eventClass)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.simpleName, method.name)
                }
            }
            preCheckLevelMoveOnStatus(presenter, event, joinPoint)
            return null
        }

        private fun onConfirmLegalDisclaimer(presenter: LevelPresenter, event: ConfirmLegalDisclaimerEvent, point: JoinPoint) {
            // Only -100, -130 and -110 are handled. Status -150 and any others do nothing here.
            when (event.status) {
                -100 -> {
                    presenter.view.confirmLegalDisclaimerSucceed()
                }
                -130 -> {
                    presenter.view.confirmLegalDisclaimerFailed()
                    presenter.processError(event.errorCode, event.errorMessage)
                }
                -110 -> {
                    presenter.view.confirmLegalDisclaimerStart()
                }
            }
        }
    }

    /**
     * Records which kind of load is in progress. A notification failure sets it to
     * LOADING_SWITCH_LANGUAGE.
     */
    enum class LoadingStatus {
        LOADING_NONE, LOADING_STARTUP, LOADING_SWITCH_LANGUAGE, LOADING_SWITCH_LEVEL
    }

    private fun showMemberPopup(first: Boolean, blur: String) {
        // Keys other than the two listed are ignored.
        when (blur) {
            "showCheckinTooltip" -> {
                view.showMemberCheckinTooltip(first)
            }
            "showSuperScholarPopup" -> {
                view.showMemberInitialSuperScholarPopup(first)
            }
            else -> {

            }
        }
    }

    private fun updateUnitDownloadProgress(unitId: Int, state: DownloadStates) {
        when (state) {
            DownloadStates.DOWNLOADING, DownloadStates.CANCELLED, DownloadStates.FAILED -> {
                if (engageProvider.downloadProgressService.hasItemProgress(unitId)) {
                    val progress = engageProvider.downloadProgressService.getItemProgress(unitId)
                    // levelViewModel must already exist and contain this unit. Only DOWNLOADING,
                    // CANCELLED and FAILED copy progress, and every other state is ignored.
                    levelViewModel!!.getUnitViewModel(unitId)!!.downloadProgress = progress
                }
            }
            else -> {
            }
        }
    }

    private fun cancelUnitDownloads() {
        /* Cancel all download task */
        domainProvider.downloadService.cancelAllTasks()

        /* Notify views to update their state. */
        unitIds?.let { ids ->
            ids.forEach {
                // A unit with a flow is cancelled and reset to NOT_DOWNLOADED. A unit with only an
                // ongoing download task is marked CANCELLED instead.
                if (domainProvider.hasFlow(it)) {
                    try {
                        domainProvider.cancelFlow(it)
                        view.updateItemsDownloadStatus(it, DownloadStates.NOT_DOWNLOADED)
                        engageProvider.downloadProgressService.addItemDownloadState(it, DownloadStates.NOT_DOWNLOADED)
                        Log.v("http>>>", "The download task " + it + " has been set to not downloaded")
                    } catch (ex: WorkflowLifecycleException) {
                        Log.d("Flow", ex.message!!)
                    }

                } else {
                    // The download service keys tasks by the unit id as a string, while flows take
                    // the int id.
                    if (domainProvider.downloadService.hasOngoingTask(it.toString())) {
                        view.updateItemsDownloadStatus(it, DownloadStates.CANCELLED)
                        engageProvider.downloadProgressService.addItemDownloadState(it, DownloadStates.CANCELLED)
                        Log.v("http>>>", "The download task " + it + " has been set to cancelled")
                    }
                }
            }
        }
        Log.v("http>>>", "All the downloading task has been cancelled.")
    }

    private fun refreshCurrentLevel() {
        currentLevel = domainProvider.activeLevel
        // The view model is created on demand so that the blurb update below never sees null.
        if (levelViewModel == null)
            generateViewModel()
        levelViewModel!!.updateBlurbTranslation(currentLevel)
        // Resets the view's last request code to -1 after every refresh.
        view.lastRequestCode = -1
    }

    /**
     * Synchronized on the presenter so that concurrent calls do not interleave their
     * count-and-save.
     */
    @Synchronized
    private fun saveUnreadNotificationCount(context: Context,
                                            notifications: MutableList<SettingsLoadNotificationMessageResponseBean.Body.Notification>) {
        // Counts entries that are not read. For example, three notifications with one read save 2,
        // and an empty list saves 0.
        var unreadCount = 0
        notifications.forEach {
            if (!it.isHasRead) unreadCount++
        }
        saveIntegerSP(context, getNotificationFileName(), "notificationNumber", unreadCount)
    }

    private fun checkLevelZeroEvaluations() {
        // Returns without touching the view when the user has no level zero evaluations.
        val evaluations = domainProvider.user.levelZeroEvaluations ?: return

        val homePage = domainProvider.user.levelZeroHomePage
        evaluations.levelZeroEvaluations.forEach {
            val unitCompleted: Boolean
            val classCompleted: Boolean
            val isLastUnitInLevel: Boolean
            val unitProgress = homePage?.getUnitProgressByUnitId(it.unitId)
            // Only exactly 100 counts as completed. A missing home page or missing unit progress
            // counts as not completed.
            unitCompleted = homePage != null && unitProgress != null && unitProgress.progressPercentage == 100

            classCompleted = if (domainProvider.user.levelZeroClassProgress != null) {
                val currentClass = domainProvider.user.levelZeroClassProgress!!.getCenterClassByUnitId(it.unitId)
                currentClass.status == "Finished"
            } else {
                false
            }
            val unit = domainProvider.courseware.activeLevel.getUnitById(it.unitId)

            // True only when the unit is found in the active level and its unitState equals 7.
            isLastUnitInLevel = unit != null && unit.unitState == 7

            // A unit qualifies if it is completed, or if it is the last unit in the level and its
            // class is finished. All other units are skipped.
            if (!unitCompleted && (!isLastUnitInLevel || !classCompleted)) return@forEach

            // Only units that were neither skipped nor already evaluated are queued. Queued ids
            // are kept in Utils.
            if (!it.hasSkiped && !it.isSetEvaluation)
                Utils.addUnevaluatedUnitId(it.unitId)

        }
        // This runs once after the loop even when nothing was queued. It does not run when the
        // user has no level zero evaluations.
        view.popupEvaluationPageIfNeeded()
    }


    private fun onNotificationEvent(event: NotificationEvent) {
        when (event.status) {
            -100 -> {
                // The runnable is posted to the main looper, so it runs after this handler
                // returns. By then checkStatusForPassedActiveLevel has already been called.
                handler.post(levelLoadRunnable)
                checkStatusForPassedActiveLevel()
            }
            -130 -> {
                processError(event.errorCode, event.errorMessage)
                // After a failure, loadingStatus becomes LOADING_SWITCH_LANGUAGE and sync is
                // re-enabled before the view shows the failed loading page.
                loadingStatus = LoadingStatus.LOADING_SWITCH_LANGUAGE
                SyncStateManager.getInstance().enableSync()
                view.failLoadingPage()
            }
            else -> {
            }
        }
    }


}
