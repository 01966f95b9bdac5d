package com.ef.core.engage.deprecatedui.presenters

import com.ef.core.engage.aop.EventAspect
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.execution.events.GetCouponsEvent
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.model.CheckLevelMoveOnStatus
import com.ef.efekta.baas.retrofit.model.response.Coupon
import com.ef.engage.domainlayer.execution.constants.TaskConstants
import com.ef.engage.domainlayer.execution.events.StudyPlanOverallEvent
import com.ef.engage.domainlayer.execution.events.SwitchStudyGroupEvent
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEventCompletion
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

open class LevelPresenter : BasePresenter<ILevelView>(), AbstractEnrollmentSyncHandler.SyncResultListener {

    /**
     * This stays null until set. handleGetCouponsEventBody clears it on status -110 and reads it
     * on -100.
     */
    private var coupons: List<Coupon>? = null
    @Volatile
    private var moveOnStatus: CheckLevelMoveOnStatus? = null

    @Volatile
    private var loadingStatusCode = 0

    /**
     * loading status
     */
    private var loadingStatus: LoadingStatus? = null

    /**
     * is from level zero page (used for study plan)
     *
     */
    protected var isFromLevelZero: Boolean = false

    /**
     * This is true only when the user has study plan enabled and the screen was opened from level
     * zero. Either condition alone gives false.
     */
    private val isLoadingInProgress: Boolean
        get() = domainProvider.user.isStudyPlanEnabled && isFromLevelZero

    companion object {
        /**
         * Every static part below is lateinit and is assigned only in initJoinPoints. Reading one
         * before that has run throws UninitializedPropertyAccessException. Go by initJoinPoints
         * rather than the field name to see which handler each one describes.
         */
        private lateinit var changeLanguageStaticPart: JoinPoint.StaticPart
        private lateinit var getGraduationPoint: JoinPoint.StaticPart
        private lateinit var activeUnitChangedPart: JoinPoint.StaticPart
        private lateinit var downloadEventAdvice: JoinPoint.StaticPart
        private lateinit var downloadStatusStaticPart: JoinPoint.StaticPart
        private lateinit var downloadStatusAdvice: JoinPoint.StaticPart
        private lateinit var eventJoinPoint: JoinPoint.StaticPart
        private lateinit var commonTagJoinPoint: JoinPoint.StaticPart
        private lateinit var couponsEventPoint: JoinPoint.StaticPart
        private lateinit var allBadgesStaticPart: JoinPoint.StaticPart
        private lateinit var contentUpgradeCompletionPart: JoinPoint.StaticPart
        private lateinit var commonTagStaticPart: JoinPoint.StaticPart
        private lateinit var interceptCommonTagStaticPart: JoinPoint.StaticPart
        private lateinit var contentUpgradeStaticPart: JoinPoint.StaticPart
        private lateinit var commonTagPoint: JoinPoint.StaticPart
        private lateinit var levelSwitchStaticPart: JoinPoint.StaticPart
        private lateinit var levelSwitchAspectStaticPart: JoinPoint.StaticPart
        private lateinit var enrollmentSyncPart: JoinPoint.StaticPart
        private lateinit var getNotificationPoint: JoinPoint.StaticPart
        private lateinit var syncEnrollmentCompletionJoinPoint: JoinPoint.StaticPart
        private lateinit var syncStaticPartM: JoinPoint.StaticPart
        private lateinit var studyPlanOverallJoinPoint: JoinPoint.StaticPart
        private lateinit var studyPlanRefreshCompletePart: JoinPoint.StaticPart
        private lateinit var levelZeroHomePagePart: JoinPoint.StaticPart
        private lateinit var syncProgressCompletionJoinPoint: JoinPoint.StaticPart
        private lateinit var lowStoragePart: JoinPoint.StaticPart
        private lateinit var downloadStatusJoinPoint: JoinPoint.StaticPart
        private lateinit var downloadStatusPart: JoinPoint.StaticPart
        private lateinit var downloadPart: JoinPoint.StaticPart
        private lateinit var switchStudyGroupJoinPoint: JoinPoint.StaticPart
        private lateinit var syncStaticPartW: JoinPoint.StaticPart
        private lateinit var levelZeroCompletePart: JoinPoint.StaticPart
        private lateinit var allBadgesPoint: JoinPoint.StaticPart
        private lateinit var confirmLegalDisclaimerPart: JoinPoint.StaticPart

        /**
         * Sticky event handling woven around processStudyPlanOverallEvent.
         */
        @JvmStatic
        private fun processStudyPlanOverallEventAdvice(presenter: LevelPresenter, event: StudyPlanOverallEvent,
                point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any? {
            // The cast to MethodSignature holds because every static part here is a
            // method-execution join point. The resolved method supplies the name in the -110 log
            // line.
            val methodSignature = joinPoint.signature as MethodSignature
            val declaringType = methodSignature.declaringType
            declaringType.simpleName
            methodSignature.name
            val method = methodSignature.method
            val args = joinPoint.args

            // Sticky bookkeeping only applies when the advised method got exactly one argument and
            // that argument is a StickyEvent. Otherwise the status switch is skipped, but the body
            // still runs.
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickyEvent = args[0] as StickyEvent
                val eventCls = stickyEvent.javaClass
                // Statuses -150, -130, -100 and 0 remove the sticky copy. Status -110 only logs
                // and leaves the event posted. Any other status leaves the bus untouched.
                when (stickyEvent.status) {
                    // clean sticky event
                    -150, -130 -> {
                        Timber.i(
                                ">>> consuming sticky event ( name : %s, status : %d), removed now",
                                eventCls.simpleName, stickyEvent.status)
                        // Removing by class clears whatever sticky instance of this type the
                        // default EventBus holds, so subscribers that register later don't receive
                        // it again. The call by instance then removes only an event equal to the
                        // one still stored.
                        EventBus.getDefault().removeStickyEvent(eventCls)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(
                            ">>> processing initial event [%s] in method [%s] ",
                            eventCls.simpleName, method.name)
                    -100, 0 -> {
                        Timber.i(
                                ">>> consuming sticky event ( name : %s, status : %d), removed now",
                                eventCls.simpleName, stickyEvent.status)
                        EventBus.getDefault().removeStickyEvent(eventCls)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                }
            }

            // The body runs after the sticky removal, so if it throws, the event has already been
            // removed and won't reach later subscribers. The advised handlers are described as
            // returning void, hence the null result.
            processStudyPlanOverallEventBody(presenter, event, joinPoint)
            return null
        }

        @JvmStatic
        private fun handleGetCouponsEventBody(presenter: LevelPresenter, event: GetCouponsEvent, point: JoinPoint) {
            // Only -110 and -100 do anything here. Because -110 drops the cached list, a later
            // -100 with no list set in between shows nothing.
            when (event.status) {
                -110 -> presenter.coupons = null
                -100 -> {
                    val coupons = presenter.coupons
                    if (coupons != null) {
                        // Coupons are shown only when their counts add up to more than zero. For
                        // example, counts 0 and 2 give 2 and the list is shown. An empty list or
                        // all-zero counts give 0 and nothing is shown. A null list skips the sum
                        // entirely.
                        var couponTotalCount = 0
                        for (coupon in coupons) {
                            couponTotalCount += coupon.count
                        }
                        if (couponTotalCount > 0) {
                            // The view gets the presenter's current list, the same list whose
                            // counts were just summed.
                            presenter.view.showCoupons(presenter.coupons)
                        }
                    }
                }
            }
        }

        @JvmStatic
        private fun processSwitchStudyGroupEventBody(presenter: LevelPresenter, event: SwitchStudyGroupEvent,
                point: JoinPoint) {
            // Statuses other than -100 and -130 are ignored, so the view hears nothing for them.
            if (event.status == -100) {
                presenter.view.switchedStudyGroup(event.isJoinedGroup)
            } else if (event.status == -130) {
                // The view is told about the failure before processError runs with the event's
                // error code and message.
                presenter.view.switchStudyGroupFailure()
                presenter.processError(event.getErrorCode(), event.getErrorMessage())
            }
        }

        /**
         * Creates the static join point parts of the event handling methods.
         */
        @JvmStatic
        private fun initJoinPoints() {
            // Each makeSJP builds an AspectJ static part for a method-execution join point on
            // LevelPresenter. Factory parses the modifier string as a hexadecimal mask, so "1" is
            // public and "21" is public synchronized. Method names, parameter types and the "void"
            // return are plain strings with no compile-time check, so renaming a handler or its
            // event class means updating the matching entry here.
            val factory = Factory("LevelPresenter.java", LevelPresenter::class.java)
            enrollmentSyncPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processEnrollmentSyncEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.EnrollmentSyncEvent", "event", "", "void"), 551)
            getNotificationPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getNotificationEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.NotificationEvent", "event", "", "void"), 556)
            // This one is described with "21", public synchronized, while every other handler here
            // is plain public.
            downloadStatusPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("21", "getDownloadProgressEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.DownloadStatusEvent", "event", "", "void"), 1174)
            downloadPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getDownloadEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.DownloadEvent", "event", "", "void"), 1222)
            switchStudyGroupJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processSwitchStudyGroupEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.SwitchStudyGroupEvent", "event", "", "void"), 1426)
            // syncStaticPartW holds processUpdateMemberSettingEvent, and syncStaticPartM holds
            // processUpdateUserContextEvent.
            syncStaticPartW = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processUpdateMemberSettingEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.UpdateMemberSettingEvent", "event", "", "void"), 1436)
            levelZeroCompletePart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processLevelZeroCompleteEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.LevelZeroCompleteEvent", "event", "", "void"), 1449)
            allBadgesPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processGetAllBadgesEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.GetAllBadgesEvent", "event", "", "void"), 1471)
            confirmLegalDisclaimerPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processConfirmLegalDisclaimerEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.ConfirmLegalDisclaimerEvent", "event", "", "void"), 1483)
            // changeLanguageStaticPart holds the signature of
            // processGetPassedUnitAchievementEvent.
            changeLanguageStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processGetPassedUnitAchievementEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.GetPassedUnitAchievementEvent", "event", "", "void"), 1495)
            getGraduationPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getGraduationEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.GraduationEvent", "event", "", "void"), 1615)
            activeUnitChangedPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onActiveUnitChanged",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.core.engage.execution.events.ActiveUnitAdvancedEvent", "event", "", "void"), 1620)
            syncEnrollmentCompletionJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processSyncEnrollmentEventCompletion",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.SyncEnrollmentEventCompletion", "event", "", "void"), 671)
            // downloadEventAdvice holds onPreCheckStatusEvent, and the two downloadStatus fields
            // that follow hold the level move-on handlers.
            downloadEventAdvice = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onPreCheckStatusEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.core.engage.execution.events.PreCheckLevelMoveOnStatusEvent", "event", "", "void"), 1626)
            downloadStatusStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onLevelMoveOnStatusEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.core.engage.execution.events.LoadingLevelMoveOnStatusEvent", "event", "", "void"), 1642)
            downloadStatusAdvice = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onLevelMoveOnCompletionEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.core.engage.execution.events.LevelMoveOnEventCompletion", "event", "", "void"), 1702)
            eventJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onLevelMoveOn", "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.core.engage.execution.events.LevelMoveOnEvent", "event", "", "void"), 1717)
            // commonTagJoinPoint holds handleGetCouponsCompletionEvent. The common tag handlers
            // are in commonTagPoint and levelSwitchStaticPart.
            commonTagJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "handleGetCouponsCompletionEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.core.engage.execution.events.GetCouponsEventCompletion", "event", "", "void"), 1778)
            couponsEventPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "handleGetCouponsEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.core.engage.execution.events.GetCouponsEvent", "event", "", "void"), 1788)
            // allBadgesStaticPart holds processSyncFailureEvent. The badges handler is in
            // allBadgesPoint.
            allBadgesStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processSyncFailureEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.core.engage.execution.events.SyncFailureEvent", "event", "", "void"), 1879)
            contentUpgradeCompletionPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processContentUpgradeCompletionEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.core.engage.execution.events.ContentUpgradeEventCompletion", "event", "", "void"), 1885)
            commonTagStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processContentUpgradeEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.core.engage.execution.events.ContentUpgradeEvent", "event", "", "void"), 1892)
            // interceptCommonTagStaticPart and contentUpgradeStaticPart hold the get and set
            // weekly reset info handlers.
            interceptCommonTagStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processGetWeeklyResetInfoEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.GetWeeklyResetInfoEvent", "event", "", "void"), 1982)
            syncStaticPartM = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processUpdateUserContextEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent", "event", "", "void"), 724)
            contentUpgradeStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processSetWeeklyResetInfoEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.SetWeeklyResetInfoEvent", "event", "", "void"), 1996)
            commonTagPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processGetCommonTagEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.GetCommonTagEvent", "event", "", "void"), 2011)
            levelSwitchStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processSetCommonTagEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.SetCommonTagEvent", "event", "", "void"), 2023)
            // levelSwitchAspectStaticPart holds processLevelZeroSyncCenterClassEvent.
            levelSwitchAspectStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processLevelZeroSyncCenterClassEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.LevelZeroSyncCenterClassEvent", "event", "", "void"), 2032)
            studyPlanOverallJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processStudyPlanOverallEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.StudyPlanOverallEvent", "event", "", "void"), 817)
            studyPlanRefreshCompletePart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processOnStudyPlanRefreshCompleteEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.core.engage.execution.events.OnStudyPlanRefreshCompleteEvent", "event", "", "void"), 830)
            levelZeroHomePagePart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processLevelZeroHomePageEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.LevelZeroHomePageEvent", "event", "", "void"), 841)
            syncProgressCompletionJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "processSyncProgressCompletionEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.SyncProgressEventCompletion", "event", "", "void"), 897)
            lowStoragePart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onLowStorageEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.LowStorageEvent", "event", "", "void"), 1158)
            downloadStatusJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "getItemProgressEvent",
                    "com.ef.core.engage.deprecatedui.presenters.LevelPresenter",
                    "com.ef.engage.domainlayer.execution.events.UpdateGroupProgressEvent", "event", "", "void"), 1165)
        }

        /**
         * Sticky event handling woven around handleGetCouponsEvent.
         */
        @JvmStatic
        private fun handleGetCouponsEventAdvice(presenter: LevelPresenter, event: GetCouponsEvent, point: JoinPoint,
                aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any? {
            // Same signature handling as the study plan advice. The method name is needed only for
            // the -110 log message.
            val methodSignature = joinPoint.signature as MethodSignature
            val declaringType = methodSignature.declaringType
            declaringType.simpleName
            methodSignature.name
            val method = methodSignature.method
            val args = joinPoint.args

            // This uses the same sticky rules as processStudyPlanOverallEventAdvice. Only a single
            // StickyEvent argument is inspected, and -110 is the one handled status that keeps the
            // event posted.
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickyEvent = args[0] as StickyEvent
                val eventCls = stickyEvent.javaClass
                when (stickyEvent.status) {
                    // clean sticky event
                    -150, -130 -> {
                        Timber.i(
                                ">>> consuming sticky event ( name : %s, status : %d), removed now",
                                eventCls.simpleName, stickyEvent.status)
                        EventBus.getDefault().removeStickyEvent(eventCls)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(
                            ">>> processing initial event [%s] in method [%s] ",
                            eventCls.simpleName, method.name)
                    -100, 0 -> {
                        Timber.i(
                                ">>> consuming sticky event ( name : %s, status : %d), removed now",
                                eventCls.simpleName, stickyEvent.status)
                        EventBus.getDefault().removeStickyEvent(eventCls)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                }
            }

            // The coupon body runs only after any sticky removal has happened.
            handleGetCouponsEventBody(presenter, event, joinPoint)
            return null
        }

        /**
         * Sticky event handling woven around processSwitchStudyGroupEvent.
         */
        @JvmStatic
        private fun processSwitchStudyGroupEventAdvice(presenter: LevelPresenter, event: SwitchStudyGroupEvent,
                point: JoinPoint, aspect: EventAspect, joinPoint: ProceedingJoinPoint): Any? {
            val methodSignature = joinPoint.signature as MethodSignature
            val declaringType = methodSignature.declaringType
            declaringType.simpleName
            methodSignature.name
            val method = methodSignature.method
            val args = joinPoint.args

            // This also uses the same sticky rules. The -130 status removes the sticky copy here
            // as well, before the body reports the failure.
            if (args != null && args.size == 1 && args[0] is StickyEvent) {
                val stickyEvent = args[0] as StickyEvent
                val eventCls = stickyEvent.javaClass
                when (stickyEvent.status) {
                    // clean sticky event
                    -150, -130 -> {
                        Timber.i(
                                ">>> consuming sticky event ( name : %s, status : %d), removed now",
                                eventCls.simpleName, stickyEvent.status)
                        EventBus.getDefault().removeStickyEvent(eventCls)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                    -110 -> Timber.i(
                            ">>> processing initial event [%s] in method [%s] ",
                            eventCls.simpleName, method.name)
                    -100, 0 -> {
                        Timber.i(
                                ">>> consuming sticky event ( name : %s, status : %d), removed now",
                                eventCls.simpleName, stickyEvent.status)
                        EventBus.getDefault().removeStickyEvent(eventCls)
                        EventBus.getDefault().removeStickyEvent(stickyEvent)
                    }
                }
            }

            processSwitchStudyGroupEventBody(presenter, event, joinPoint)
            return null
        }

        @JvmStatic
        private fun processSyncEnrollmentEventCompletionBody(presenter: LevelPresenter,
                completion: SyncEnrollmentEventCompletion, point: JoinPoint) {
            // Unit reset is checked only when the completion's tag equals the enrollment sync task
            // id. Completions with any other tag skip it.
            if (completion.taskResult.tag == TaskConstants.SYNC_ENROLLMENT_TASK.taskId) {
                // The presenter's own checkUnitResetCallback receives the reset result.
                presenter.checkUnitReset(completion, presenter.checkUnitResetCallback)
            }
            // Progress step completion is reported for every completion, whatever its tag, and
            // only after checkUnitReset has returned.
            presenter.onProgressSyncStepCompletion(completion)
        }
    }
}
