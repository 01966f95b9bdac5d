package com.ef.core.engage.deprecatedui.presenters

import android.util.Log
import com.ef.core.datalayer.repository.data.studyplan.UnitAchievementData
import com.ef.core.engage.aop.EventAspect
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.application.util.LogCat
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.deprecatedui.viewmodels.LevelViewModel
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.FlowConstants
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent
import com.ef.engage.domainlayer.execution.events.GetCommonTagEvent
import com.ef.engage.domainlayer.execution.events.GetPassedUnitAchievementEvent
import com.ef.engage.domainlayer.execution.events.GetWeeklyResetInfoEvent
import com.ef.engage.domainlayer.execution.events.GraduationEvent
import com.ef.engage.domainlayer.execution.events.LevelZeroCompleteEvent
import com.ef.engage.domainlayer.execution.events.LevelZeroHomePageEvent
import com.ef.engage.domainlayer.execution.events.NotificationEvent
import com.ef.engage.domainlayer.execution.events.UpdateGroupProgressEvent
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent
import com.ef.engage.domainlayer.model.SharingImageInfo
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

// This file shows part of the LevelPresenter class: the aspect-woven handlers for common tags,
// passed unit achievements, graduation, weekly reset, unit group progress, level zero events
// and notifications, plus helpers for active units.
// Members declared in other parts of the class that this part uses:
//   private fun handleCommonTagEvent(presenter: LevelPresenter, event: GetCommonTagEvent, point: JoinPoint)
//   private fun onNotificationEvent(event: NotificationEvent)
//   fun afterLevelCompleted()
//   protected fun processChangeLevelEvent(event: BaseEvent)
//   protected fun processLoadCourseEvent(event: NotificationEvent)
//   val view: ILevelView
open class LevelPresenter :
        BasePresenter<ILevelView>, AbstractEnrollmentSyncHandler.SyncResultListener {

    companion object {
        /**
         * Log tag for this class, taken from the class's simple name.
         */
        private val TAG: String = LevelPresenter::class.java.simpleName
    }

    /**
     * Unit IDs checked by collectActiveUnitOrders. They must be set before download status events
     * are handled.
     */
    protected var unitIds: List<Int>? = null
    /**
     * Read by onUnitGroupProgress. It must be set before group progress events arrive.
     */
    protected var levelViewModel: LevelViewModel? = null

    private fun aroundCommonTagEvent(presenter: LevelPresenter, event: GetCommonTagEvent, point: JoinPoint,
                                     aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any? {
        val methodSignature = joinPoint.signature as MethodSignature
        val aroundWatchInstanceText = methodSignature.declaringType.simpleName
        val aroundWatchMethodText = methodSignature.name
        val method = methodSignature.method
        val args = joinPoint.args
        // Only single-argument methods whose argument is a StickyEvent are inspected here; any
        // other call skips the sticky cleanup, but the handler below still runs.
        if (args != null && args.size == 1 && args[0] is StickyEvent) {
            val baseEvent = args[0] as StickyEvent
            val eventClassName = baseEvent.javaClass
            // Statuses -150, -130, -100 and 0 remove the sticky event, and -110 only logs and
            // leaves it posted for later subscribers. Any other status neither logs nor removes.
            when (baseEvent.status) {
                -150, -130 -> {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClassName.simpleName, baseEvent.status)
                    // Removal by class runs first and drops whatever sticky of this type is
                    // stored, even one posted after baseEvent. The removal by instance then only
                    // removes a stored event equal to baseEvent.
                    EventBus.getDefault().removeStickyEvent(eventClassName)
                    EventBus.getDefault().removeStickyEvent(baseEvent)
                }
                -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClassName.simpleName, method.name)
                -100, 0 -> {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClassName.simpleName, baseEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClassName)
                    EventBus.getDefault().removeStickyEvent(baseEvent)
                }
            }
        }
        // The handler runs whatever the status. The intercepted method is never proceeded, so the
        // result is always null.
        handleCommonTagEvent(presenter, event, joinPoint)
        return null
    }

    /**
     * Returns positions within the active level's unitIds, not unit IDs. Example: active unitIds
     * [12, 15, 18], this.unitIds containing 15 and 18, and data {"18", "15"} give [2, 1], in the
     * set's iteration order. An empty set gives an empty list.
     */
    private fun collectActiveUnitOrders(event: DownloadStatusEvent): List<Int> {
        val units = ArrayList<Int>()
        // Unchecked cast, so every element must be a numeric string. A non-numeric entry makes
        // toInt throw NumberFormatException.
        val resources = event.data as Set<String>
        for (resource in resources) {
            // unitIds must be set before a download event arrives, otherwise this throws. A
            // resource in unitIds but absent from the active level is skipped.
            if (unitIds!!.contains(resource.toInt())) {
                val currentCount = indexOfActiveUnit(resource.toInt())
                if (currentCount != -1) units.add(currentCount)
            }
        }
        return units
    }

    /**
     * Only statuses -100 and -130 are acted on. Other statuses are ignored.
     */
    private fun onPassedUnitAchievement(presenter: LevelPresenter, event: GetPassedUnitAchievementEvent, point: JoinPoint) {
        if (event.status == -100) {
            val levelId = event.levelId
            val activeUnitOrderByUnitId = Utils.getActiveUnitOrderByUnitId(event.unitId)
            // The achievement view is created before the popup is shown, and both use the same
            // level ID.
            presenter.view.createPassedUnitAchievementView(levelId, Utils.getLevelOrderById(levelId), activeUnitOrderByUnitId)
            // The task result must hold UnitAchievementData, otherwise the cast throws
            // ClassCastException.
            val data = event.taskResult.data as UnitAchievementData
            val sharingImageInfoData = data.sharingImageInfoData
            // The sharing info is passed on as a SharingImageInfo built by cloneFrom. When the
            // data has none, the popup receives null.
            val info = if (sharingImageInfoData != null) SharingImageInfo.cloneFrom(sharingImageInfoData) else null
            presenter.view.showPassedUnitAchievementPopupWindow(data.cando, info)
        } else if (event.status == -130) {
            presenter.processError(event.errorCode, event.errorMessage)
        }
    }

    /**
     * Forwards to processGraduationEvent with no status check. Any status reaching here is passed
     * on.
     */
    private fun onGraduation(presenter: LevelPresenter, event: GraduationEvent, point: JoinPoint) {
        presenter.processGraduationEvent(event)
    }

    private fun aroundPassedUnitAchievement(presenter: LevelPresenter, event: GetPassedUnitAchievementEvent, point: JoinPoint,
                                            aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any? {
        val methodSignature = joinPoint.signature as MethodSignature
        val aroundWatchInstanceText = methodSignature.declaringType.simpleName
        val aroundWatchMethodText = methodSignature.name
        val method = methodSignature.method
        val args = joinPoint.args
        if (args != null && args.size == 1 && args[0] is StickyEvent) {
            val baseEvent = args[0] as StickyEvent
            val eventClassName = baseEvent.javaClass
            when (baseEvent.status) {
                -150, -130 -> {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClassName.simpleName, baseEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClassName)
                    EventBus.getDefault().removeStickyEvent(baseEvent)
                }
                -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClassName.simpleName, method.name)
                -100, 0 -> {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClassName.simpleName, baseEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClassName)
                    EventBus.getDefault().removeStickyEvent(baseEvent)
                }
            }
        }
        onPassedUnitAchievement(presenter, event, joinPoint)
        return null
    }

    private fun aroundGraduation(presenter: LevelPresenter, event: GraduationEvent, point: JoinPoint,
                                 aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any? {
        val methodSignature = joinPoint.signature as MethodSignature
        val aroundWatchInstanceText = methodSignature.declaringType.simpleName
        val aroundWatchMethodText = methodSignature.name
        val method = methodSignature.method
        val args = joinPoint.args
        if (args != null && args.size == 1 && args[0] is StickyEvent) {
            val baseEvent = args[0] as StickyEvent
            val eventClassName = baseEvent.javaClass
            when (baseEvent.status) {
                -150, -130 -> {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClassName.simpleName, baseEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClassName)
                    EventBus.getDefault().removeStickyEvent(baseEvent)
                }
                -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClassName.simpleName, method.name)
                -100, 0 -> {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClassName.simpleName, baseEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClassName)
                    EventBus.getDefault().removeStickyEvent(baseEvent)
                }
            }
        }
        onGraduation(presenter, event, joinPoint)
        return null
    }

    /**
     * Status -130 reports the error. Status -100 shows the popup only while the user's weekly task
     * is not set. Other statuses do nothing.
     */
    private fun onWeeklyResetInfo(presenter: LevelPresenter, event: GetWeeklyResetInfoEvent, point: JoinPoint) {
        when (event.status) {
            -130 -> presenter.processError(event.errorCode, event.errorMessage)
            -100 -> if (!presenter.domainProvider.user.weeklyResetInfo.isHasSetWeeklyTask) {
                presenter.view.showWeeklyResetPopupWindow()
            }
        }
    }

    /**
     * Returns the first position of unitId in the active level, or -1 when it is absent. Example:
     * unitIds [12, 15, 18] and unitId 15 give 1, and unitId 20 gives -1.
     */
    private fun indexOfActiveUnit(unitId: Int): Int {
        val activeLevel = EFDroidApp.get().domainProvider.activeLevel
        return if (activeLevel.unitIds.contains(unitId)) activeLevel.unitIds.indexOf(unitId) else -1
    }

    private fun aroundWeeklyResetInfo(presenter: LevelPresenter, event: GetWeeklyResetInfoEvent, point: JoinPoint,
                                      aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any? {
        val methodSignature = joinPoint.signature as MethodSignature
        val aroundWatchInstanceText = methodSignature.declaringType.simpleName
        val aroundWatchMethodText = methodSignature.name
        val method = methodSignature.method
        val args = joinPoint.args
        if (args != null && args.size == 1 && args[0] is StickyEvent) {
            val baseEvent = args[0] as StickyEvent
            val eventClassName = baseEvent.javaClass
            when (baseEvent.status) {
                -150, -130 -> {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClassName.simpleName, baseEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClassName)
                    EventBus.getDefault().removeStickyEvent(baseEvent)
                }
                -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClassName.simpleName, method.name)
                -100, 0 -> {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClassName.simpleName, baseEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClassName)
                    EventBus.getDefault().removeStickyEvent(baseEvent)
                }
            }
        }
        onWeeklyResetInfo(presenter, event, joinPoint)
        return null
    }

    /**
     * Only status -100 updates the unit.
     */
    private fun onUnitGroupProgress(presenter: LevelPresenter, event: UpdateGroupProgressEvent, point: JoinPoint) {

        if (event.status == -100) {
            // levelViewModel must already be set, otherwise this throws. The unit is looked up by
            // the event's groupId.
            val unitViewModel = presenter.levelViewModel!!.getUnitViewModel(event.groupId)
            // The progress comes from the download progress service at the moment of the event,
            // not from the event itself.
            unitViewModel.setDownloadProgress(presenter.engageProvider.downloadProgressService.getItemProgress(event.groupId))
        }
    }

    /**
     * Only statuses -100 and -130 are acted on.
     */
    private fun onLevelZeroComplete(presenter: LevelPresenter, event: LevelZeroCompleteEvent, point: JoinPoint) {
        if (event.status == -100) {
            Log.d("LevelComplete", "LevelPresenter + received LevelZeroCompleteEvent while status is " + event.status)
            presenter.afterLevelCompleted()
        } else if (event.status == -130) {
            // The start-new-journey processing flag is cleared before the error is reported.
            presenter.view.setStartNewJourneyIsInProcessing(false)
            presenter.processError(event.errorCode, event.errorMessage)
        }
    }

    private fun aroundUnitGroupProgress(presenter: LevelPresenter, event: UpdateGroupProgressEvent, point: JoinPoint,
                                        aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any? {
        val methodSignature = joinPoint.signature as MethodSignature
        val aroundWatchInstanceText = methodSignature.declaringType.simpleName
        val aroundWatchMethodText = methodSignature.name
        val method = methodSignature.method
        val args = joinPoint.args
        if (args != null && args.size == 1 && args[0] is StickyEvent) {
            val baseEvent = args[0] as StickyEvent
            val eventClassName = baseEvent.javaClass
            when (baseEvent.status) {
                -150, -130 -> {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClassName.simpleName, baseEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClassName)
                    EventBus.getDefault().removeStickyEvent(baseEvent)
                }
                -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClassName.simpleName, method.name)
                -100, 0 -> {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClassName.simpleName, baseEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClassName)
                    EventBus.getDefault().removeStickyEvent(baseEvent)
                }
            }
        }
        onUnitGroupProgress(presenter, event, joinPoint)
        return null
    }

    private fun aroundLevelZeroComplete(presenter: LevelPresenter, event: LevelZeroCompleteEvent, point: JoinPoint,
                                        aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any? {
        val methodSignature = joinPoint.signature as MethodSignature
        val aroundWatchInstanceText = methodSignature.declaringType.simpleName
        val aroundWatchMethodText = methodSignature.name
        val method = methodSignature.method
        val args = joinPoint.args
        if (args != null && args.size == 1 && args[0] is StickyEvent) {
            val baseEvent = args[0] as StickyEvent
            val eventClassName = baseEvent.javaClass
            when (baseEvent.status) {
                -150, -130 -> {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClassName.simpleName, baseEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClassName)
                    EventBus.getDefault().removeStickyEvent(baseEvent)
                }
                -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClassName.simpleName, method.name)
                -100, 0 -> {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClassName.simpleName, baseEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClassName)
                    EventBus.getDefault().removeStickyEvent(baseEvent)
                }
            }
        }
        onLevelZeroComplete(presenter, event, joinPoint)
        return null
    }

    /**
     * A null tag returns without doing anything. A tag that is not an Int throws
     * ClassCastException.
     */
    private fun handleNotification(presenter: LevelPresenter, event: NotificationEvent, point: JoinPoint) {
        val tag = event.tag as Int? ?: return
        // Flows other than the four listed are ignored.
        when (FlowConstants.getFlow(tag)) {
            FlowConstants.CHANGE_LANGUAGE -> presenter.onNotificationEvent(event)
            FlowConstants.CHANGE_LEVEL, FlowConstants.CHANGE_ENROLLMENT_LEVEL -> presenter.processChangeLevelEvent(event)
            FlowConstants.LOAD_COURSE -> presenter.processLoadCourseEvent(event)
            else -> {
            }
        }
        if (FlowConstants.getFlow(tag) == FlowConstants.CHANGE_LANGUAGE) {
            event.status
        }
        if (FlowConstants.getFlow(tag) == FlowConstants.CHANGE_LEVEL) {
            event.status
        }
    }

    /**
     * Only statuses -130 and -100 are acted on.
     */
    private fun onLevelZeroHomePage(presenter: LevelPresenter, event: LevelZeroHomePageEvent, point: JoinPoint) {
        when (event.status) {
            -130 -> {
                LogCat.e(TAG + "_processLevelZeroHomePageEvent", "Failed to load Level Zero home page data")
                presenter.processError(event.errorCode, event.errorMessage)
            }
            -100 -> {
                Log.d(TAG, "Level Zero home page data load success")
                // The home page is updated before the hard switch confirm page check runs.
                presenter.view.updateLevelZeroHome()
                presenter.view.showNewHardSwitchConfirmPageIfNeeded()
            }
        }
    }

    private fun aroundNotification(presenter: LevelPresenter, event: NotificationEvent, point: JoinPoint,
                                   aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any? {
        val methodSignature = joinPoint.signature as MethodSignature
        val aroundWatchInstanceText = methodSignature.declaringType.simpleName
        val aroundWatchMethodText = methodSignature.name
        val method = methodSignature.method
        val args = joinPoint.args
        if (args != null && args.size == 1 && args[0] is StickyEvent) {
            val baseEvent = args[0] as StickyEvent
            val eventClassName = baseEvent.javaClass
            when (baseEvent.status) {
                -150, -130 -> {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClassName.simpleName, baseEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClassName)
                    EventBus.getDefault().removeStickyEvent(baseEvent)
                }
                -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClassName.simpleName, method.name)
                -100, 0 -> {
                    Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClassName.simpleName, baseEvent.status)
                    EventBus.getDefault().removeStickyEvent(eventClassName)
                    EventBus.getDefault().removeStickyEvent(baseEvent)
                }
            }
        }
        handleNotification(presenter, event, joinPoint)
        return null
    }

}
