package com.ef.core.engage.ui.presenters

import com.ef.core.datalayer.exception.ErrorObject
import com.ef.core.engage.aop.EventAspect
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.application.util.LogCat
import com.ef.core.engage.execution.events.SyncFailureEvent
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.model.CheckLevelMoveOnStatus
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelView
import com.ef.engage.domainlayer.execution.constants.TaskConstants
import com.ef.engage.domainlayer.execution.events.SetWeeklyResetInfoEvent
import com.ef.engage.domainlayer.execution.events.StudyPlanOverallEvent
import com.ef.engage.domainlayer.execution.events.SwitchStudyGroupEvent
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEventCompletion
import com.ef.engage.domainlayer.execution.events.SyncProgressEventCompletion
import com.ef.engage.domainlayer.execution.events.UpdateMemberSettingEvent
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Presenter for the level screen. Each event handler is paired with a companion function ending in
 * "Advice" that first clears the sticky copy of the event from the default EventBus and then runs
 * the handler body ending in the matching number.
 */
open class LevelPresenter : BasePresenter<ILevelView>(), AbstractEnrollmentSyncHandler.SyncResultListener {

    companion object {
        /**
         * Both the member-setting and user-context handlers read this, so it must be assigned
         * before either runs; reading an unassigned lateinit property throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var TAG: String

        private fun processSetWeeklyResetInfoEvent_aroundBody57Advice(
            presenter: LevelPresenter,
            event: SetWeeklyResetInfoEvent,
            point: JoinPoint,
            stickyEventAspectInstance: EventAspect,
            thisJoinPoint: ProceedingJoinPoint
        ): Any? {
            // A non-method signature fails this cast with ClassCastException before the handler
            // body runs.
            val methodSignature = thisJoinPoint.signature as MethodSignature
            val clazz = methodSignature.declaringType
            clazz.simpleName
            methodSignature.name
            val method = methodSignature.method
            // The cleanup only applies when the join point has exactly one argument and that
            // argument is a StickyEvent; otherwise the bus is left alone and only the body runs.
            val jpArgs = thisJoinPoint.args
            // A sticky event is removed from the bus once it reaches a final or idle status
            if (jpArgs != null && jpArgs.size == 1 && jpArgs[0] is StickyEvent) {
                val stickyEvent: BaseEvent = jpArgs[0] as StickyEvent
                val stickyEventClazz = stickyEvent.javaClass
                when (stickyEvent.status) {
                    -150, -130 -> {
                        Timber.i(
                            ">>> consuming sticky event ( name : %s, status : %d), removed now",
                            stickyEventClazz.simpleName,
                            stickyEvent.status
                        )
                        // Removing by class drops whatever sticky event of this type the bus
                        // currently holds, even if a newer instance replaced the one being
                        // handled. The instance call after it then only matches if that same
                        // object is still stored.
                        EventBus.getDefault().removeStickyEvent(stickyEventClazz)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(
                        ">>> processing initial event [%s] in method [%s] ",
                        stickyEventClazz.simpleName,
                        method.name
                    )
                    -100, 0 -> {
                        Timber.i(
                            ">>> consuming sticky event ( name : %s, status : %d), removed now",
                            stickyEventClazz.simpleName,
                            stickyEvent.status
                        )
                        EventBus.getDefault().removeStickyEvent(stickyEventClazz)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                }
            }
            // Cleanup happens before the body, so nothing inside the handler can still read this
            // event back from the bus as sticky. The advice always returns null because the
            // handler returns nothing.
            processSetWeeklyResetInfoEvent_aroundBody56(presenter, event, thisJoinPoint)
            return null
        }

        private fun processStudyPlanOverallEvent_aroundBody6(levelPresenter: LevelPresenter, event: StudyPlanOverallEvent, joinPoint: JoinPoint) {
            // Only -130 and -100 are acted on; any other status is ignored. On -130 the study plan
            // is refreshed before the error is reported, so the view updates on both paths.
            when (event.status) {
                -130 -> {
                    levelPresenter.view.updateStudyPlan()
                    levelPresenter.processError(event.errorCode, event.errorMessage)
                }
                -100 -> levelPresenter.view.updateStudyPlan()
            }
        }

        private fun processStudyPlanOverallEvent_aroundBody7Advice(
            presenter: LevelPresenter,
            event: StudyPlanOverallEvent,
            point: JoinPoint,
            stickyEventAspectInstance: EventAspect,
            thisJoinPoint: ProceedingJoinPoint
        ): Any? {
            val methodSignature = thisJoinPoint.signature as MethodSignature
            val clazz = methodSignature.declaringType
            clazz.simpleName
            methodSignature.name
            val method = methodSignature.method
            val jpArgs = thisJoinPoint.args
            // The same sticky cleanup as the weekly-reset advice, applied before the study-plan
            // body.
            if (jpArgs != null && jpArgs.size == 1 && jpArgs[0] is StickyEvent) {
                val stickyEvent: BaseEvent = jpArgs[0] as StickyEvent
                val stickyEventClazz = stickyEvent.javaClass
                when (stickyEvent.status) {
                    -150, -130 -> {
                        Timber.i(
                            ">>> consuming sticky event ( name : %s, status : %d), removed now",
                            stickyEventClazz.simpleName,
                            stickyEvent.status
                        )
                        EventBus.getDefault().removeStickyEvent(stickyEventClazz)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(
                        ">>> processing initial event [%s] in method [%s] ",
                        stickyEventClazz.simpleName,
                        method.name
                    )
                    -100, 0 -> {
                        Timber.i(
                            ">>> consuming sticky event ( name : %s, status : %d), removed now",
                            stickyEventClazz.simpleName,
                            stickyEvent.status
                        )
                        EventBus.getDefault().removeStickyEvent(stickyEventClazz)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                }
            }
            processStudyPlanOverallEvent_aroundBody6(presenter, event, thisJoinPoint)
            return null
        }

        private fun processSwitchStudyGroupEvent_aroundBody20(levelPresenter: LevelPresenter, event: SwitchStudyGroupEvent, joinPoint: JoinPoint) {
            // On -130 the view resets its switch state before the error is reported; on -100 it is
            // told whether the group was joined.
            when (event.status) {
                -130 -> {
                    levelPresenter.view.switchStudyGroupFailure()
                    levelPresenter.processError(event.errorCode, event.errorMessage)
                }
                -100 -> levelPresenter.view.switchedStudyGroup(event.isJoinedGroup)
            }
        }

        private fun processSwitchStudyGroupEvent_aroundBody21Advice(
            presenter: LevelPresenter,
            event: SwitchStudyGroupEvent,
            point: JoinPoint,
            stickyEventAspectInstance: EventAspect,
            thisJoinPoint: ProceedingJoinPoint
        ): Any? {
            val methodSignature = thisJoinPoint.signature as MethodSignature
            val clazz = methodSignature.declaringType
            clazz.simpleName
            methodSignature.name
            val method = methodSignature.method
            val jpArgs = thisJoinPoint.args
            // The same sticky cleanup, applied before the study-group body.
            if (jpArgs != null && jpArgs.size == 1 && jpArgs[0] is StickyEvent) {
                val stickyEvent: BaseEvent = jpArgs[0] as StickyEvent
                val stickyEventClazz = stickyEvent.javaClass
                when (stickyEvent.status) {
                    -150, -130 -> {
                        Timber.i(
                            ">>> consuming sticky event ( name : %s, status : %d), removed now",
                            stickyEventClazz.simpleName,
                            stickyEvent.status
                        )
                        EventBus.getDefault().removeStickyEvent(stickyEventClazz)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(
                        ">>> processing initial event [%s] in method [%s] ",
                        stickyEventClazz.simpleName,
                        method.name
                    )
                    -100, 0 -> {
                        Timber.i(
                            ">>> consuming sticky event ( name : %s, status : %d), removed now",
                            stickyEventClazz.simpleName,
                            stickyEvent.status
                        )
                        EventBus.getDefault().removeStickyEvent(stickyEventClazz)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                }
            }
            processSwitchStudyGroupEvent_aroundBody20(presenter, event, thisJoinPoint)
            return null
        }

        private fun processSyncEnrollmentEventCompletion_aroundBody2(
            levelPresenter: LevelPresenter,
            event: SyncEnrollmentEventCompletion,
            joinPoint: JoinPoint
        ) {
            // The unit check and unit reset only run when the completed task is the enrollment
            // sync task.
            if (event.taskResult.tag == TaskConstants.SYNC_ENROLLMENT_TASK.taskId) {
                levelPresenter.processCheckUnit()
                levelPresenter.checkUnitReset(event, levelPresenter.checkUnitResetCallback)
            }
            // This runs for every enrollment completion whatever its tag, and after the unit steps
            // when those apply.
            levelPresenter.onProgressSyncStepCompletion(event)
        }

        private fun processSyncEnrollmentEventCompletion_aroundBody3Advice(
            presenter: LevelPresenter,
            event: SyncEnrollmentEventCompletion,
            point: JoinPoint,
            stickyEventAspectInstance: EventAspect,
            thisJoinPoint: ProceedingJoinPoint
        ): Any? {
            val methodSignature = thisJoinPoint.signature as MethodSignature
            val clazz = methodSignature.declaringType
            clazz.simpleName
            methodSignature.name
            val method = methodSignature.method
            val jpArgs = thisJoinPoint.args
            // The same sticky cleanup, applied before the enrollment-completion body.
            if (jpArgs != null && jpArgs.size == 1 && jpArgs[0] is StickyEvent) {
                val stickyEvent: BaseEvent = jpArgs[0] as StickyEvent
                val stickyEventClazz = stickyEvent.javaClass
                when (stickyEvent.status) {
                    -150, -130 -> {
                        Timber.i(
                            ">>> consuming sticky event ( name : %s, status : %d), removed now",
                            stickyEventClazz.simpleName,
                            stickyEvent.status
                        )
                        EventBus.getDefault().removeStickyEvent(stickyEventClazz)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(
                        ">>> processing initial event [%s] in method [%s] ",
                        stickyEventClazz.simpleName,
                        method.name
                    )
                    -100, 0 -> {
                        Timber.i(
                            ">>> consuming sticky event ( name : %s, status : %d), removed now",
                            stickyEventClazz.simpleName,
                            stickyEvent.status
                        )
                        EventBus.getDefault().removeStickyEvent(stickyEventClazz)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                }
            }
            processSyncEnrollmentEventCompletion_aroundBody2(presenter, event, thisJoinPoint)
            return null
        }

        private fun processSyncFailureEvent_aroundBody48(levelPresenter: LevelPresenter, event: SyncFailureEvent, joinPoint: JoinPoint) {
            // A null taskResult passes a null extra. A non-null data that is not an ErrorObject
            // fails the cast with ClassCastException.
            levelPresenter.processErrorWithExtra(event.errorMessage, event.errorCode, if (event.taskResult == null) null else (event.taskResult.data as ErrorObject?))
        }

        private fun processSyncFailureEvent_aroundBody49Advice(
            presenter: LevelPresenter,
            event: SyncFailureEvent,
            point: JoinPoint,
            stickyEventAspectInstance: EventAspect,
            thisJoinPoint: ProceedingJoinPoint
        ): Any? {
            val methodSignature = thisJoinPoint.signature as MethodSignature
            val clazz = methodSignature.declaringType
            clazz.simpleName
            methodSignature.name
            val method = methodSignature.method
            val jpArgs = thisJoinPoint.args
            // The same sticky cleanup, applied before the sync-failure body.
            if (jpArgs != null && jpArgs.size == 1 && jpArgs[0] is StickyEvent) {
                val stickyEvent: BaseEvent = jpArgs[0] as StickyEvent
                val stickyEventClazz = stickyEvent.javaClass
                when (stickyEvent.status) {
                    -150, -130 -> {
                        Timber.i(
                            ">>> consuming sticky event ( name : %s, status : %d), removed now",
                            stickyEventClazz.simpleName,
                            stickyEvent.status
                        )
                        EventBus.getDefault().removeStickyEvent(stickyEventClazz)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(
                        ">>> processing initial event [%s] in method [%s] ",
                        stickyEventClazz.simpleName,
                        method.name
                    )
                    -100, 0 -> {
                        Timber.i(
                            ">>> consuming sticky event ( name : %s, status : %d), removed now",
                            stickyEventClazz.simpleName,
                            stickyEvent.status
                        )
                        EventBus.getDefault().removeStickyEvent(stickyEventClazz)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                }
            }
            processSyncFailureEvent_aroundBody48(presenter, event, thisJoinPoint)
            return null
        }

        private fun processSyncProgressCompletionEvent_aroundBody10(presenter: LevelPresenter, event: SyncProgressEventCompletion, joinPoint: JoinPoint) {
            // Progress completion shares the same step callback as enrollment completion, but
            // without the tag check.
            presenter.onProgressSyncStepCompletion(event)
        }

        private fun processSyncProgressCompletionEvent_aroundBody11Advice(
            presenter: LevelPresenter,
            event: SyncProgressEventCompletion,
            point: JoinPoint,
            stickyEventAspectInstance: EventAspect,
            thisJoinPoint: ProceedingJoinPoint
        ): Any? {
            val methodSignature = thisJoinPoint.signature as MethodSignature
            val clazz = methodSignature.declaringType
            clazz.simpleName
            methodSignature.name
            val method = methodSignature.method
            val jpArgs = thisJoinPoint.args
            // The same sticky cleanup, applied before the progress-completion body.
            if (jpArgs != null && jpArgs.size == 1 && jpArgs[0] is StickyEvent) {
                val stickyEvent: BaseEvent = jpArgs[0] as StickyEvent
                val stickyEventClazz = stickyEvent.javaClass
                when (stickyEvent.status) {
                    -150, -130 -> {
                        Timber.i(
                            ">>> consuming sticky event ( name : %s, status : %d), removed now",
                            stickyEventClazz.simpleName,
                            stickyEvent.status
                        )
                        EventBus.getDefault().removeStickyEvent(stickyEventClazz)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(
                        ">>> processing initial event [%s] in method [%s] ",
                        stickyEventClazz.simpleName,
                        method.name
                    )
                    -100, 0 -> {
                        Timber.i(
                            ">>> consuming sticky event ( name : %s, status : %d), removed now",
                            stickyEventClazz.simpleName,
                            stickyEvent.status
                        )
                        EventBus.getDefault().removeStickyEvent(stickyEventClazz)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                }
            }
            processSyncProgressCompletionEvent_aroundBody10(presenter, event, thisJoinPoint)
            return null
        }

        private fun processUpdateMemberSettingEvent_aroundBody22(levelPresenter: LevelPresenter, event: UpdateMemberSettingEvent, joinPoint: JoinPoint) {
            LogCat.e(TAG + "_processUpdateMemberSettingEvent", "STATUS = " + event.status)
            when (event.status) {
                -100 -> levelPresenter.setMemberEvent(true, event.memberKey)
                -130 -> {
                    // For error code 10002 the member setting keeps its current state and is not
                    // reset to false; the error is still reported for every -130.
                    if (event.errorCode != 10002) {
                        levelPresenter.setMemberEvent(false, event.memberKey)
                    }
                    levelPresenter.processError(event.errorCode, event.errorMessage)
                }
            }
        }

        private fun processUpdateMemberSettingEvent_aroundBody23Advice(
            presenter: LevelPresenter,
            event: UpdateMemberSettingEvent,
            point: JoinPoint,
            stickyEventAspectInstance: EventAspect,
            thisJoinPoint: ProceedingJoinPoint
        ): Any? {
            val methodSignature = thisJoinPoint.signature as MethodSignature
            val clazz = methodSignature.declaringType
            clazz.simpleName
            methodSignature.name
            val method = methodSignature.method
            val jpArgs = thisJoinPoint.args
            // The same sticky cleanup, applied before the member-setting body.
            if (jpArgs != null && jpArgs.size == 1 && jpArgs[0] is StickyEvent) {
                val stickyEvent: BaseEvent = jpArgs[0] as StickyEvent
                val stickyEventClazz = stickyEvent.javaClass
                when (stickyEvent.status) {
                    -150, -130 -> {
                        Timber.i(
                            ">>> consuming sticky event ( name : %s, status : %d), removed now",
                            stickyEventClazz.simpleName,
                            stickyEvent.status
                        )
                        EventBus.getDefault().removeStickyEvent(stickyEventClazz)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(
                        ">>> processing initial event [%s] in method [%s] ",
                        stickyEventClazz.simpleName,
                        method.name
                    )
                    -100, 0 -> {
                        Timber.i(
                            ">>> consuming sticky event ( name : %s, status : %d), removed now",
                            stickyEventClazz.simpleName,
                            stickyEvent.status
                        )
                        EventBus.getDefault().removeStickyEvent(stickyEventClazz)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                }
            }
            processUpdateMemberSettingEvent_aroundBody22(presenter, event, thisJoinPoint)
            return null
        }

        private fun processUpdateUserContextEvent_aroundBody4(levelPresenter: LevelPresenter, event: UpdateUserContextEvent, joinPoint: JoinPoint) {
            LogCat.e(TAG + "_processUpdateUserContextEvent", "isLevelZero = " + levelPresenter.isInLevelZero())
            // The base handling runs first and for every status, including ones this switch
            // ignores.
            levelPresenter.superProcessUpdateUserContextEvent(event)
            when (event.status) {
                -130 -> {
                    // On -130 the loading page is hidden and the new-journey flag is cleared, so
                    // the view is not left waiting.
                    levelPresenter.view.hideLoadingPageReinit()
                    levelPresenter.view.setStartNewJourneyIsInProcessing(false)
                }
                -110 -> levelPresenter.getMobileBindStatus()
                -100 -> {
                    // The loading page is hidden before any of the popups below are requested.
                    levelPresenter.view.hideLoadingPageReinit()
                    levelPresenter.onProgressSyncSuccess()
                    levelPresenter.view.showLegalDisclaimerPopupIfNeeded()
                    levelPresenter.view.refreshStudyPlanNotice()
                    levelPresenter.view.showInitialSuperScholarPopupIfNeeded()
                    levelPresenter.view.showNewHardSwitchConfirmPageIfNeeded()
                    // The level move-on status is neither loaded nor cleared until the app reports
                    // that it is initialised.
                    if (EFDroidApp.get().isInitialised) {
                        if (levelPresenter.needLoadLevelMoveOnStatus()) {
                            levelPresenter.engageProvider.levelMovingOnService.loadStatus()
                        } else {
                            levelPresenter.view.clearLevelMoveInfo()
                        }
                    }
                    // The content-upgrade dialog depends only on the provider's isNeedPopup flag,
                    // independent of level move-on handling.
                    if (levelPresenter.engageProvider.displayNewContent.isNeedPopup) {
                        levelPresenter.view.showContentUpgradeDialog()
                    }
                    levelPresenter.popupEvaluationPageIfNeeded()
                    levelPresenter.view.updateStudyPlan()
                    LogCat.e("SMART_processUpdateUserContextEvent", "isLevelZero = " + levelPresenter.isInLevelZero())
                    levelPresenter.view.updateLevelZeroHome()
                    // The weekly reset is skipped when the user isPhoenix.
                    if (!levelPresenter.getDomainProvider().getUser().isPhoenix()) {
                        levelPresenter.view.processWeeklyReset()
                    }
                    levelPresenter.view.showCouponAwardingPageIfNeeded()
                }
            }
        }
    }

    /**
     * Volatile so that a write from one thread is visible to reads on other threads; it does not
     * make a read-then-write sequence atomic.
     */
    @Volatile
    private var status: CheckLevelMoveOnStatus? = null
}
