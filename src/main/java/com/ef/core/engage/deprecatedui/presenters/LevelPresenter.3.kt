package com.ef.core.engage.deprecatedui.presenters

import android.text.TextUtils
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.engage.aop.EventAspect
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.execution.events.GetCouponsEventCompletion
import com.ef.core.engage.execution.events.OnStudyPlanRefreshCompleteEvent
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.services.interfaces.AbstractSmartEnglishService
import com.ef.core.engage.utils.Utils
import com.ef.efec.myec.net.getNotificationSPFileName
import com.ef.efekta.baas.retrofit.model.response.Coupon
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent
import com.ef.engage.domainlayer.execution.events.GetCommonTagEvent
import com.ef.engage.domainlayer.execution.events.LevelZeroHomePageEvent
import com.ef.engage.domainlayer.execution.events.LevelZeroSyncCenterClassEvent
import com.ef.engage.domainlayer.execution.events.SetCommonTagEvent
import com.ef.engage.domainlayer.execution.events.SetWeeklyResetInfoEvent
import com.ef.engage.domainlayer.execution.events.StudyPlanOverallEvent
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent
import com.ef.engage.domainlayer.model.Unit
import javax.inject.Inject
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Presenter for the level screen. Its event handlers live in the companion and take the presenter
 * explicitly, and each wrapper clears finished sticky events before calling its handler.
 */
open class LevelPresenter: BasePresenter<ILevelView>(), AbstractEnrollmentSyncHandler.SyncResultListener {

    private var toolTipPending = false
    private var courseLoaded = false
    private var coupons: List<Coupon>? = null
    private var contentUpgradeAction: String? = null
    /**
     * Volatile makes each write visible across threads. A read followed by a write on these flags
     * is still not atomic.
     */
    @Volatile
    private var syncInProgress = false
    @Volatile
    private var refreshRequested = false


    protected lateinit var newlyUnpassedLessonIds: List<Int>
    private var levelLoadRunnable: Runnable? = null
    protected lateinit var unitIds: List<Int>

    @Inject
    lateinit var smartEnglishService: AbstractSmartEnglishService

    private fun getNotificationFileName(): String {
        return getNotificationSPFileName()
    }

    /**
     * Builds positions in the active level for the downloaded units this presenter tracks. Result
     * order follows the map's iteration order.
     */
    private fun collectDownloadedUnitPositions(event: DownloadStatusEvent): List<Int> {
        val unitIndexes: MutableList<Int> = ArrayList()
        // The event data must be a Map. Its keys must be numeric strings, because toInt throws
        // NumberFormatException otherwise.
        val map = event.getData() as Map<*, *>
        for ((key) in map) {
            // Ids outside unitIds are skipped. unitIds is lateinit and throws if read before
            // assignment.
            if (unitIds.contains((key as String).toInt())) {
                val index = indexOfActiveUnit(key.toInt())
                // A tracked unit missing from the active level gives -1 and is left out.
                if (index != -1) {
                    unitIndexes.add(index)
                }
            }
        }
        return unitIndexes
    }

    private fun toolTipsShownKey(): String {
        // One key per member, so each account keeps its own tooltip state. Member id 42 gives
        // "tool_tips_has_shown_sp_key42".
        return String.format("tool_tips_has_shown_sp_key%s", getDomainProvider().getUser().getMemberId())
    }

    private fun getLessonIndexInUnit(unitIndex: Int, lessonId: Int): Int {
        val unit = getDomainProvider().getActiveLevel().getUnits()[unitIndex] as Unit
        // Returns -1 when the lesson is not in this unit, so callers end up showing position 0.
        return if (unit.getLessonIds().contains(lessonId)) unit.getLessonIds().indexOf(lessonId) else -1
    }

    private fun buildUnpassedLessonsMessage(): String {
        val unitStatement = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT)
        val lessonStatement = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LESSON)
        var result = ""
        // An empty list yields an empty string. The list is lateinit and must be assigned before
        // this runs.
        for (lessonId in newlyUnpassedLessonIds) {
            val unitIndex = getUnitIndexForLesson(lessonId)
            // Every id in newlyUnpassedLessonIds must belong to a unit of the active level.
            // Otherwise unitIndex is -1 and the getUnits lookup is given -1.
            val lessonIndex = getLessonIndexInUnit(unitIndex, lessonId)
            // Indexes are shown 1-based with no space after the unit text. Unit index 1 and lesson
            // index 0 give unitStatement + "2 " + lessonStatement + "1".
            result += unitStatement + Integer.toString(unitIndex + 1) + " " + lessonStatement + Integer.toString(lessonIndex + 1)
            // Entries are joined by newlines with none after the last. Position comes from
            // indexOf, so a repeated id always matches its first copy and each copy gets a
            // trailing newline.
            if (newlyUnpassedLessonIds.size > 1 && newlyUnpassedLessonIds.indexOf(lessonId) != newlyUnpassedLessonIds.size - 1) {
                result += '\n'
            }
        }
        return result
    }

    private val unpassedLessonTitle: String
        private get() = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNPASSED_LESSON_TITLE)

    private fun getUnitIndexForLesson(lessonId: Int): Int {
        val level = getDomainProvider().getActiveLevel()
        for (unit in level.getUnits()) {
            if (unit.getLessonIds().contains(lessonId)) {
                // This is a position in getUnitIds, not in getUnits. getLessonIndexInUnit indexes
                // getUnits with it, so both lists must keep the same order.
                return level.getUnitIds().indexOf(unit.getUnitId())
            }
        }
        return -1
    }

    private fun handleLevelCompletedTag(event: GetCommonTagEvent) {
        // With no task result the view is never told anything.
        val result = event.getTaskResult() ?: return
        val value = result.getData() as String?
        if (event.getTagType() == 1000) {
            // An empty or null tag value counts as not completed. A non-numeric value throws
            // NumberFormatException.
            val isLevelCompleted = if (!TextUtils.isEmpty(value)) Integer.valueOf(value).toInt() == getDomainProvider().getActiveLevel().getLevelId() else false
            getView().processGetLevelCompletedStatus(isLevelCompleted)
        }
    }

    companion object {
        /**
         * These static parts live in the companion, so all presenter instances share them.
         */
        private var syncCenterClassEventJoinPointPart: JoinPoint.StaticPart? = null
        private var contentUpgradeCompletionPart: JoinPoint.StaticPart? = null
        private var levelSwitchStaticPart: JoinPoint.StaticPart? = null
        private var levelSwitchAspectStaticPart: JoinPoint.StaticPart? = null

        // Sticky-event bookkeeping before the handler runs: finished events are removed from the bus.
        private fun aroundHomePageEvent(presenter: LevelPresenter, event: LevelZeroHomePageEvent, aspectJoinPointPart: JoinPoint?, eventAspect: EventAspect?, joinPoint: ProceedingJoinPoint): Any? {
            // Signature, args and status are read from the join point, not from the typed event
            // parameter.
            val methodSignature = joinPoint.getSignature() as MethodSignature
            @Suppress("UNUSED_VARIABLE") val targetClass = methodSignature.getDeclaringType().simpleName
            @Suppress("UNUSED_VARIABLE") val targetMethod = methodSignature.name
            val method = methodSignature.method
            val args: Array<Any?>? = joinPoint.getArgs()
            // Bookkeeping applies only to a single sticky argument. Any other call shape skips
            // straight to the handler, which runs for every status.
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickEvent: StickyEvent = args[0] as StickyEvent
                val eventClass: Class<*> = stickEvent.javaClass
                val status = stickEvent.getStatus()
                when (status) {
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.getSimpleName(), method.name)
                    -150, -130, -100, 0 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClass.getSimpleName(), stickEvent.getStatus())
                        // Both the class key and the instance are removed, so the event leaves the
                        // bus however it was posted. After this, subscribers that register later
                        // no longer receive it.
                        EventBus.getDefault().removeStickyEvent(eventClass)
                        EventBus.getDefault().removeStickyEvent(stickEvent)
                    }
                }
            }
            // The handler runs after the sticky cleanup, not instead of it. This wrapper always
            // returns null whatever the handler does.
            onLevelZeroHomePage(presenter, event, joinPoint)
            return null
        }

        private fun aroundSyncCenterClassEvent(presenter: LevelPresenter, event: LevelZeroSyncCenterClassEvent, aspectJoinPointPart: JoinPoint?, eventAspect: EventAspect?, joinPoint: ProceedingJoinPoint): Any? {
            val methodSignature = joinPoint.getSignature() as MethodSignature
            @Suppress("UNUSED_VARIABLE") val targetClass = methodSignature.getDeclaringType().simpleName
            @Suppress("UNUSED_VARIABLE") val targetMethod = methodSignature.name
            val method = methodSignature.method
            val args: Array<Any?>? = joinPoint.getArgs()
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickEvent: StickyEvent = args[0] as StickyEvent
                val eventClass: Class<*> = stickEvent.javaClass
                val status = stickEvent.getStatus()
                when (status) {
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.getSimpleName(), method.name)
                    -150, -130, -100, 0 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClass.getSimpleName(), stickEvent.getStatus())
                        EventBus.getDefault().removeStickyEvent(eventClass)
                        EventBus.getDefault().removeStickyEvent(stickEvent)
                    }
                }
            }
            onSyncCenterClassEvent(presenter, event, joinPoint)
            return null
        }

        private fun aroundStudyPlanRefreshComplete(presenter: LevelPresenter, event: OnStudyPlanRefreshCompleteEvent, aspectJoinPointPart: JoinPoint?, eventAspect: EventAspect?, joinPoint: ProceedingJoinPoint): Any? {
            val methodSignature = joinPoint.getSignature() as MethodSignature
            @Suppress("UNUSED_VARIABLE") val targetClass = methodSignature.getDeclaringType().simpleName
            @Suppress("UNUSED_VARIABLE") val targetMethod = methodSignature.name
            val method = methodSignature.method
            val args: Array<Any?>? = joinPoint.getArgs()
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickEvent: StickyEvent = args[0] as StickyEvent
                val eventClass: Class<*> = stickEvent.javaClass
                val status = stickEvent.getStatus()
                when (status) {
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.getSimpleName(), method.name)
                    -150, -130, -100, 0 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClass.getSimpleName(), stickEvent.getStatus())
                        EventBus.getDefault().removeStickyEvent(eventClass)
                        EventBus.getDefault().removeStickyEvent(stickEvent)
                    }
                }
            }
            onStudyPlanRefreshComplete(presenter, event, joinPoint)
            return null
        }

        private fun aroundSetCommonTagEvent(presenter: LevelPresenter, event: SetCommonTagEvent, aspectJoinPointPart: JoinPoint?, eventAspect: EventAspect?, joinPoint: ProceedingJoinPoint): Any? {
            val methodSignature = joinPoint.getSignature() as MethodSignature
            @Suppress("UNUSED_VARIABLE") val targetClass = methodSignature.getDeclaringType().simpleName
            @Suppress("UNUSED_VARIABLE") val targetMethod = methodSignature.name
            val method = methodSignature.method
            val args: Array<Any?>? = joinPoint.getArgs()
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickEvent: StickyEvent = args[0] as StickyEvent
                val eventClass: Class<*> = stickEvent.javaClass
                val status = stickEvent.getStatus()
                when (status) {
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.getSimpleName(), method.name)
                    -150, -130, -100, 0 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClass.getSimpleName(), stickEvent.getStatus())
                        EventBus.getDefault().removeStickyEvent(eventClass)
                        EventBus.getDefault().removeStickyEvent(stickEvent)
                    }
                }
            }
            onSetCommonTagEvent(presenter, event, joinPoint)
            return null
        }

        private fun aroundSetWeeklyResetInfoEvent(presenter: LevelPresenter, event: SetWeeklyResetInfoEvent, aspectJoinPointPart: JoinPoint?, eventAspect: EventAspect?, joinPoint: ProceedingJoinPoint): Any? {
            val methodSignature = joinPoint.getSignature() as MethodSignature
            @Suppress("UNUSED_VARIABLE") val targetClass = methodSignature.getDeclaringType().simpleName
            @Suppress("UNUSED_VARIABLE") val targetMethod = methodSignature.name
            val method = methodSignature.method
            val args: Array<Any?>? = joinPoint.getArgs()
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickEvent: StickyEvent = args[0] as StickyEvent
                val eventClass: Class<*> = stickEvent.javaClass
                val status = stickEvent.getStatus()
                when (status) {
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.getSimpleName(), method.name)
                    -150, -130, -100, 0 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClass.getSimpleName(), stickEvent.getStatus())
                        EventBus.getDefault().removeStickyEvent(eventClass)
                        EventBus.getDefault().removeStickyEvent(stickEvent)
                    }
                }
            }
            onSetWeeklyResetInfoEvent(presenter, event, joinPoint)
            return null
        }

        private fun aroundGetCouponsEventCompletion(presenter: LevelPresenter, completion: GetCouponsEventCompletion, aspectJoinPointPart: JoinPoint?, eventAspect: EventAspect?, joinPoint: ProceedingJoinPoint): Any? {
            val methodSignature = joinPoint.getSignature() as MethodSignature
            @Suppress("UNUSED_VARIABLE") val targetClass = methodSignature.getDeclaringType().simpleName
            @Suppress("UNUSED_VARIABLE") val targetMethod = methodSignature.name
            val method = methodSignature.method
            val args: Array<Any?>? = joinPoint.getArgs()
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickEvent: StickyEvent = args[0] as StickyEvent
                val eventClass: Class<*> = stickEvent.javaClass
                val status = stickEvent.getStatus()
                when (status) {
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.getSimpleName(), method.name)
                    -150, -130, -100, 0 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClass.getSimpleName(), stickEvent.getStatus())
                        EventBus.getDefault().removeStickyEvent(eventClass)
                        EventBus.getDefault().removeStickyEvent(stickEvent)
                    }
                }
            }
            storeCoupons(presenter, completion, joinPoint)
            return null
        }

        private fun onSyncCenterClassEvent(presenter: LevelPresenter, event: LevelZeroSyncCenterClassEvent, point: JoinPoint?) {
            when (event.getStatus()) {
                -100 -> {
                    // Evaluations are checked before the view model is rebuilt, and the view is
                    // refreshed only after both.
                    presenter.checkLevelZeroEvaluations()
                    presenter.updateViewModel()
                    presenter.getView().refreshView()
                }
                -130 -> presenter.processError(event.getErrorCode(), event.getErrorMessage())
            }
        }

        private fun onSetWeeklyResetInfoEvent(presenter: LevelPresenter, event: SetWeeklyResetInfoEvent, point: JoinPoint?) {
            when (event.getStatus()) {
                -100 -> if (presenter.getDomainProvider().getUser().isSuccessfultoSetWeeklyReset()) presenter.getView().stopLoadingAndDismissPopupWindow(
                    true
                )
                -130 -> {
                    // The error is processed before the loading popup is dismissed with false.
                    presenter.processError(event.getErrorCode(), event.getErrorMessage())
                    presenter.getView().stopLoadingAndDismissPopupWindow(false)
                }
            }
        }

        private fun onStudyPlanRefreshComplete(presenter: LevelPresenter, event: OnStudyPlanRefreshCompleteEvent, point: JoinPoint?) {
            // The tooltip needs the course to be loaded. Before that, this only records that a
            // tooltip is pending.
            if (presenter.courseLoaded) {
                presenter.showToolsTipFirstTimeIfNeeded()
                presenter.toolTipPending = false
            } else {
                presenter.toolTipPending = true
            }
        }

        private fun onSetCommonTagEvent(presenter: LevelPresenter, event: SetCommonTagEvent, point: JoinPoint?) {
            // Only the -130 status has an effect here.
            when (event.getStatus()) {
                -130 -> presenter.processError(event.getErrorCode(), event.getErrorMessage())
            }
        }

        private fun onStudyPlanOverallEvent(presenter: LevelPresenter, event: StudyPlanOverallEvent, point: JoinPoint?) {
            when (event.getStatus()) {
                -100 -> presenter.getView().updateStudyPlan()
                -130 -> {
                    // The study plan view is updated for both statuses. The error path also
                    // reports the error.
                    presenter.getView().updateStudyPlan()
                    presenter.processError(event.getErrorCode(), event.getErrorMessage())
                }
            }
        }

        private fun storeCoupons(presenter: LevelPresenter, completion: GetCouponsEventCompletion, point: JoinPoint?) {
            // Coupons are kept only for this result tag. A null list leaves any earlier coupons in
            // place.
            if (completion.getTaskResult().getTag() == -100015) {
                val coupons = completion.getTaskResult().getData() as List<Coupon>?
                if (coupons != null) {
                    presenter.coupons = coupons
                }
            }
        }
    }
}
