package com.ef.core.engage.ui.presenters

import android.os.Handler
import android.os.Looper
import com.ef.core.engage.aop.EventAspect
import com.ef.core.engage.execution.events.ContentUpgradeEvent
import com.ef.core.engage.execution.events.ContentUpgradeEventCompletion
import com.ef.core.engage.execution.events.PreCheckLevelMoveOnStatusEvent
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.model.CheckLevelMoveOnStatus
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.ConfirmLegalDisclaimerEvent
import com.ef.engage.domainlayer.execution.events.GetAllBadgesEvent
import com.ef.engage.domainlayer.execution.events.GetCommonTagEvent
import com.ef.engage.domainlayer.execution.events.LowStorageEvent
import com.ef.engage.domainlayer.execution.events.NotificationEvent
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Presenter for the level screen. It reacts to bus events by status code and forwards results to
 * the ILevelView.
 */
open class LevelPresenter : BasePresenter<ILevelView>(), AbstractEnrollmentSyncHandler.SyncResultListener {
    enum class LoadingStatus {
        LOADING_NONE, LOADING_STARTUP, LOADING_SWITCH_LANGUAGE, LOADING_SWITCH_LEVEL
    }

    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * delivered the event.
     */
    protected val handler = Handler(Looper.getMainLooper())
    private var languageChangedSucceeded: Runnable? = null
    private var loadingStatus: LoadingStatus? = null
    private var contentUpgradeStrategy: String? = null
    /**
     * Marked volatile so a write on one thread is seen by reads on other threads without locking.
     */
    @Volatile
    private var status: CheckLevelMoveOnStatus? = null

    /**
     * Collects the unit ids that qualify for evaluation, then asks the view once. This happens
     * even when no id was added. If there is no evaluation list, it returns without touching the
     * view.
     */
    private fun popupEvaluationPageIfNeeded() {
        val levelZeroEvaluations = domainProvider.user.levelZeroEvaluations
        if (levelZeroEvaluations == null) {
            return
        }
        val levelZeroHomePage = domainProvider.user.levelZeroHomePage
        for (levelZeroEvaluation in levelZeroEvaluations.levelZeroEvaluations) {
            // A null home page gives a null progress, which rules out the progress route for every
            // unit.
            val unitProgress = levelZeroHomePage?.getUnitProgressByUnitId(levelZeroEvaluation.unitId)
            val isEvaluationAvailable = (unitProgress != null) && unitProgress.progressPercentage.equals(100)
            var isCTCompleted = false
            if (domainProvider.user.levelZeroClassProgress != null) {
                isCTCompleted = domainProvider.user
                        .levelZeroClassProgress
                        .getCenterClassByUnitId(levelZeroEvaluation.unitId)
                        .status.equals("Finished")
            }
            val unit = domainProvider.courseware.activeLevel.getUnitById(levelZeroEvaluation.unitId)
            // unitState 7 counts only together with a finished class. It cannot qualify a unit on
            // its own.
            val isDX3UnitFinished = unit?.unitState == 7

            // A unit qualifies through full progress, or through a finished class plus unitState
            // 7. Either way it must be neither skipped nor already set.
            val isLevelZeroAvailable = (isEvaluationAvailable
                    || (isCTCompleted && isDX3UnitFinished)
                    ) && !levelZeroEvaluation.hasSkiped && !levelZeroEvaluation.isSetEvaluation
            if (isLevelZeroAvailable) {
                Utils.addUnevaluatedUnitId(levelZeroEvaluation.unitId)
            }
        }
        view.popupEvaluationPageIfNeeded()
    }

    private fun processChangeLanguageEvent(event: NotificationEvent) {
        // Statuses other than -100 and -130 are ignored.
        when (event.status) {
            -100 -> {
                // The runnable is posted to the main thread rather than run here, so it runs after
                // this handler returns.
                handler.post(languageChangedSucceeded)
                checkStatusForPassedActiveLevel()
            }
            -130 -> {
                processError(event.errorCode, event.errorMessage)
                // Records which operation failed before the failure page is shown.
                loadingStatus = LoadingStatus.LOADING_SWITCH_LANGUAGE
                // Sync is turned back on before the failure page appears.
                SyncStateManager.getInstance().enableSync()
                view.failLoadingPage()
            }
        }
    }

    companion object {
        /**
         * Handler body called by the matching advice below. Status -110 starts the flow, -100
         * reports through confirmLegalDisclaimerSucceed, and -130 reports failure and then the
         * error.
         */
        private fun processConfirmLegalDisclaimerEvent_aroundBody28(presenter: LevelPresenter, event: ConfirmLegalDisclaimerEvent, point: JoinPoint?) {
            if (event.status == -100) {
                presenter.view.confirmLegalDisclaimerSucceed()
            } else if (event.status == -130) {
                presenter.view.confirmLegalDisclaimerFailed()
                presenter.processError(event.errorCode, event.errorMessage)
            } else if (event.status == -110) {
                presenter.view.confirmLegalDisclaimerStart()
            }
        }

        /**
         * Both -100 and -130 refresh the settings fragment from the user data already held, so the
         * fragment is redrawn even when the call fails. Only -130 also reports the error.
         */
        private fun processGetAllBadgesEvent_aroundBody26(presenter: LevelPresenter, event: GetAllBadgesEvent, point: JoinPoint?) {
            if (event.status == -100) {
                val user = presenter.domainProvider.user
                presenter.view.refreshSettingsFragment(user.actionBadgeList, user.userAchievementInfo)
            } else if (event.status == -130) {
                val user = presenter.domainProvider.user
                presenter.view.refreshSettingsFragment(user.actionBadgeList, user.userAchievementInfo)
                presenter.processError(event.errorCode, event.errorMessage)
            }
        }

        private fun onPreCheckStatusEvent_aroundBody36(presenter: LevelPresenter, event: PreCheckLevelMoveOnStatusEvent?, point: JoinPoint?) {
            presenter.checkStatusForPassedActiveLevel()
        }

        private fun processContentUpgradeCompletionEvent_aroundBody50(presenter: LevelPresenter, contentUpgradeEventCompletion: ContentUpgradeEventCompletion, point: JoinPoint?) {
            // Only a result tagged -100012 sets the strategy. The cast throws if the data is not a
            // String or null.
            if (contentUpgradeEventCompletion.taskResult.tag == -100012) {
                presenter.contentUpgradeStrategy = contentUpgradeEventCompletion.taskResult.data as String?
            }
        }

        /**
         * Expected order: -110 first, then -100 or -130. Sync is disabled at -110 and enabled
         * again on either outcome.
         */
        private fun processContentUpgradeEvent_aroundBody52(presenter: LevelPresenter, contentUpgradeEvent: ContentUpgradeEvent, point: JoinPoint?) {
            when (contentUpgradeEvent.status) {
                -100 -> {
                    // The popup flag is cleared before branching, so it is cleared on logout as
                    // well as on dismiss.
                    presenter.engageProvider.getDisplayNewContent().setNeedPopup(false)
                    // The assertion throws if no strategy was set beforehand. After a -110 the
                    // value is at least empty, so only an exact "now" leads to logout.
                    if (presenter.contentUpgradeStrategy!! == "now") {
                        presenter.logout()
                        presenter.view.afterLogout()
                    } else {
                        presenter.view.dismissContentUpgradeDialog()
                    }
                    SyncStateManager.getInstance().enableSync()
                }
                -130 -> {
                    presenter.view.dismissContentUpgradeDialog()
                    SyncStateManager.getInstance().enableSync()
                }
                -110 -> {
                    // Clears any earlier strategy so a stale "now" from a previous upgrade cannot
                    // force a logout.
                    presenter.contentUpgradeStrategy = ""
                    SyncStateManager.getInstance().disableSync()
                }
            }
        }

        private fun processGetCommonTagEvent_aroundBody58(presenter: LevelPresenter, event: GetCommonTagEvent, point: JoinPoint?) {
            when (event.status) {
                -100 -> presenter.handleGetCommonTagEvent(event)
                -130 -> presenter.processError(event.errorCode, event.errorMessage)
            }
        }

        // Each advice removes a finished sticky event from the bus before running the handler body.
        private fun onLowStorageEvent_aroundBody13Advice(presenter: LevelPresenter, event: LowStorageEvent, point: JoinPoint?, aspect: EventAspect?, joinPoint: ProceedingJoinPoint): Any? {
            // The event is read back from the join point arguments, not from the typed parameter.
            // Only a single argument that is a StickyEvent is inspected.
            val signature = joinPoint.signature as MethodSignature
            val cl: Class<*> = signature.declaringType
            val className = cl.simpleName
            val methodName = signature.name
            val m = signature.method
            val args = joinPoint.args
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickyEvent = args[0] as StickyEvent
                val clStk: Class<*> = stickyEvent.javaClass
                // Statuses -150, -130, -100 and 0 remove the sticky event, both by class and by
                // instance. -110 and any other status leave it on the bus for later subscribers.
                when (stickyEvent.getStatus()) {
                    -150, -130 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", clStk.simpleName, stickyEvent.getStatus())
                        // Removal by class drops the sticky currently stored for that type, even
                        // if it is a different instance from this one.
                        EventBus.getDefault().removeStickyEvent(clStk)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -100, 0 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", clStk.simpleName, stickyEvent.getStatus())
                        EventBus.getDefault().removeStickyEvent(clStk)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", clStk.simpleName, m.name)
                }
            }
            // The body is called directly with this join point instead of through proceed, and it
            // runs whether or not the event was removed.
            onLowStorageEvent_aroundBody12(presenter, event, joinPoint)
            // The handler body returns nothing, so the advice always hands back null.
            return null
        }

        private fun onPreCheckStatusEvent_aroundBody37Advice(presenter: LevelPresenter, event: PreCheckLevelMoveOnStatusEvent?, point: JoinPoint?, aspect: EventAspect?, joinPoint: ProceedingJoinPoint): Any? {
            val signature = joinPoint.signature as MethodSignature
            val cl: Class<*> = signature.declaringType
            val className = cl.simpleName
            val methodName = signature.name
            val m = signature.method
            val args = joinPoint.args
            // Same sticky removal rule as above. A null event fails the type check, so nothing is
            // removed and the body still runs.
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickyEvent = args[0] as StickyEvent
                val clStk: Class<*> = stickyEvent.javaClass
                when (stickyEvent.getStatus()) {
                    -150, -130 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", clStk.simpleName, stickyEvent.getStatus())
                        EventBus.getDefault().removeStickyEvent(clStk)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -100, 0 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", clStk.simpleName, stickyEvent.getStatus())
                        EventBus.getDefault().removeStickyEvent(clStk)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", clStk.simpleName, m.name)
                }
            }
            onPreCheckStatusEvent_aroundBody36(presenter, event, joinPoint)
            return null
        }

        private fun processConfirmLegalDisclaimerEvent_aroundBody29Advice(presenter: LevelPresenter, event: ConfirmLegalDisclaimerEvent, point: JoinPoint?, aspect: EventAspect?, joinPoint: ProceedingJoinPoint): Any? {
            val signature = joinPoint.signature as MethodSignature
            val cl: Class<*> = signature.declaringType
            val className = cl.simpleName
            val methodName = signature.name
            val m = signature.method
            val args = joinPoint.args
            // The removal happens before the body runs, so the -110 start callback keeps the
            // sticky event and the outcome callbacks consume it.
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickyEvent = args[0] as StickyEvent
                val clStk: Class<*> = stickyEvent.javaClass
                when (stickyEvent.getStatus()) {
                    -150, -130 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", clStk.simpleName, stickyEvent.getStatus())
                        EventBus.getDefault().removeStickyEvent(clStk)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -100, 0 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", clStk.simpleName, stickyEvent.getStatus())
                        EventBus.getDefault().removeStickyEvent(clStk)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", clStk.simpleName, m.name)
                }
            }
            processConfirmLegalDisclaimerEvent_aroundBody28(presenter, event, joinPoint)
            return null
        }

        private fun processGetAllBadgesEvent_aroundBody27Advice(presenter: LevelPresenter, event: GetAllBadgesEvent, point: JoinPoint?, aspect: EventAspect?, joinPoint: ProceedingJoinPoint): Any? {
            val signature = joinPoint.signature as MethodSignature
            val cl: Class<*> = signature.declaringType
            val className = cl.simpleName
            val methodName = signature.name
            val m = signature.method
            val args = joinPoint.args
            // Removal comes before the body, so a later subscriber does not receive the same badge
            // result again.
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickyEvent = args[0] as StickyEvent
                val clStk: Class<*> = stickyEvent.javaClass
                when (stickyEvent.getStatus()) {
                    -150, -130 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", clStk.simpleName, stickyEvent.getStatus())
                        EventBus.getDefault().removeStickyEvent(clStk)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -100, 0 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", clStk.simpleName, stickyEvent.getStatus())
                        EventBus.getDefault().removeStickyEvent(clStk)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", clStk.simpleName, m.name)
                }
            }
            processGetAllBadgesEvent_aroundBody26(presenter, event, joinPoint)
            return null
        }

        private fun processContentUpgradeCompletionEvent_aroundBody51Advice(presenter: LevelPresenter, contentUpgradeEventCompletion: ContentUpgradeEventCompletion, point: JoinPoint?, aspect: EventAspect?, joinPoint: ProceedingJoinPoint): Any? {
            val signature = joinPoint.signature as MethodSignature
            val cl: Class<*> = signature.declaringType
            val className = cl.simpleName
            val methodName = signature.name
            val m = signature.method
            val args = joinPoint.args
            // Completion results go through the same status switch, so removal depends on the
            // status the event reports, not on its tag.
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickyEvent = args[0] as StickyEvent
                val clStk: Class<*> = stickyEvent.javaClass
                when (stickyEvent.getStatus()) {
                    -150, -130 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", clStk.simpleName, stickyEvent.getStatus())
                        EventBus.getDefault().removeStickyEvent(clStk)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -100, 0 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", clStk.simpleName, stickyEvent.getStatus())
                        EventBus.getDefault().removeStickyEvent(clStk)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", clStk.simpleName, m.name)
                }
            }
            processContentUpgradeCompletionEvent_aroundBody50(presenter, contentUpgradeEventCompletion, joinPoint)
            return null
        }

        private fun processContentUpgradeEvent_aroundBody53Advice(presenter: LevelPresenter, contentUpgradeEvent: ContentUpgradeEvent, point: JoinPoint?, aspect: EventAspect?, joinPoint: ProceedingJoinPoint): Any? {
            val signature = joinPoint.signature as MethodSignature
            val cl: Class<*> = signature.declaringType
            val className = cl.simpleName
            val methodName = signature.name
            val m = signature.method
            val args = joinPoint.args
            // A -110 upgrade event stays sticky while sync is disabled. The -100 or -130 event
            // that follows removes it.
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickyEvent = args[0] as StickyEvent
                val clStk: Class<*> = stickyEvent.javaClass
                when (stickyEvent.getStatus()) {
                    -150, -130 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", clStk.simpleName, stickyEvent.getStatus())
                        EventBus.getDefault().removeStickyEvent(clStk)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -100, 0 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", clStk.simpleName, stickyEvent.getStatus())
                        EventBus.getDefault().removeStickyEvent(clStk)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", clStk.simpleName, m.name)
                }
            }
            processContentUpgradeEvent_aroundBody52(presenter, contentUpgradeEvent, joinPoint)
            return null
        }
    }
}
