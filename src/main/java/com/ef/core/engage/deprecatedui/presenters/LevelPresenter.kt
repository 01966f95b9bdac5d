package com.ef.core.engage.deprecatedui.presenters

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ef.core.basecomponent.ServiceManager
import com.ef.core.engage.aop.EventAspect
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.application.util.LogCat
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.deprecatedui.viewmodels.LevelViewModel
import com.ef.core.engage.execution.events.ContentUpgradeEvent
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.model.CheckLevelMoveOnStatus
import com.ef.core.engage.execution.services.interfaces.AbstractSmartEnglishService
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.Utils
import com.ef.efekta.baas.retrofit.model.response.Coupon
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.ef.engage.domainlayer.execution.events.DownloadEvent
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent
import com.ef.engage.domainlayer.execution.events.EnrollmentSyncEvent
import com.ef.engage.domainlayer.execution.events.GetAllBadgesEvent
import com.ef.engage.domainlayer.execution.events.GetCommonTagEvent
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent
import com.ef.engage.domainlayer.execution.tasks.DownloadContentTask
import com.ef.engage.domainlayer.model.Language
import com.ef.engage.domainlayer.model.Level
import com.google.gson.internal.LinkedHashTreeMap
import javax.inject.Inject
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.reflect.MethodSignature
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

open class LevelPresenter(view: ILevelView, context: Context) : BasePresenter<ILevelView>(view, context),
    AbstractEnrollmentSyncHandler.SyncResultListener {

    @Inject
    internal lateinit var smartEnglishService: AbstractSmartEnglishService
    private var isDownloadInProgress: Boolean = false
    private var refreshPending: Boolean = false
    @Volatile
    private var switchPending: Boolean = false
    private var coupons: List<Coupon>? = null

    @Volatile
    private var loadingStatusCode = -1
    private var loadingStatus: LoadingStatus? = LoadingStatus.LOADING_NONE
    @Volatile
    private var canMoveOn: Boolean = false
    @Volatile
    private var moveOnStatus: CheckLevelMoveOnStatus? = null

    protected var currentLevel: Level? = null
    protected var levelViewModel: LevelViewModel? = null
    protected var targetLanguage: Language? = null
    protected var unitIds: List<Int>? = null
    /**
     * Work posted here runs on the main thread, where view calls must happen.
     */
    protected var handler: Handler = Handler(Looper.getMainLooper())
    protected var targetUnitId: Int = -1
    protected var noSync: Boolean = false
    protected var fromLogin: Boolean = false
    protected var newlyUnpassedLessonIds: List<Int>? = null
    protected var targetLessonId: Int = -1
    protected var isFromLevelZero: Boolean = false
    private var contentUpgradeAction: String? = null
    /**
     * This is held as a single instance, so the same object can be posted to and removed from the
     * handler.
     */
    private val levelLoadRunnable = Runnable { reloadLanguageResources() }
    @Inject
    protected lateinit var enrollmentSyncHandler: AbstractEnrollmentSyncHandler

    /**
     * LOADING_NONE is the state both at construction and when no load is running.
     */
    enum class LoadingStatus {
        LOADING_NONE,
        LOADING_STARTUP,
        LOADING_SWITCH_LANGUAGE,
        LOADING_SWITCH_LEVEL
    }

    init {
        loadingStatusCode = -1
        loadingStatus = LoadingStatus.LOADING_NONE
        // Injection runs before anything reads the injected lateinit fields. Touching them earlier
        // throws UninitializedPropertyAccessException.
        EFDroidApp.get().appComponent.inject(this)
        isFromLevelZero = domainProvider.user.isLevelZero
        val cultureCode = domainProvider.currentLanguage
            .cultureCode
        // The language service is told the current culture as soon as the presenter exists.
        ServiceManager
            .getLanguageService()
            .notifyCurrentLanguage(cultureCode)

    }

    private fun applyLanguageChange(cultureCode: String) {
        // The language service and the content reader switch before the level is rebuilt. This way
        // refreshCurrentLevel reads content in the new language.
        ServiceManager.getLanguageService().notifyCurrentLanguage(cultureCode)
        this.engageUtilities.contentReaderImpl.setLanguage(cultureCode)
        refreshCurrentLevel()

        // View updates run after refreshCurrentLevel so that levelViewModel already holds the
        // rebuilt data.
        view.resetPosition()
        view.hideLoadingPage()
        view.updateModelData(levelViewModel)
        view.notifyChangeLanguage()
        LogCat.e(
            TAG + "_processChangeLanguageEvent",
            "scrollToEnrolledUnit..."
        )

        scrollToEnrolledUnit()
        // The stored language comes from the user's current language, not from the cultureCode
        // argument.
        domainProvider.saveStringSP(
            null, "app_language",
            domainProvider.user
                .currentLanguage.cultureCode
        )
        // Sync is re-enabled only after the view and the stored language have been updated.
        SyncStateManager.getInstance().enableSync()
    }

    private fun loadCoupons() {
        // Level zero never requests coupons.
        if (domainProvider.courseware.activeLevel.isLevelZero) {
            return
        }
        engageProvider.couponService
            .getCoupons(
                Utils.getActiveLevelOrder(),
                Utils.getActiveUnitIndexByUnitId(
                    domainProvider.courseware
                        .activeUnitId
                )
            )
    }

    /**
     * Builds the download state of every unit in the active level and pushes each state to the unit's progress.
     */
    private fun buildUnitDownloadStatusMap(): Map<Int, DownloadStates> {
        val unitIds = domainProvider.activeLevel.unitIds
        // LinkedHashTreeMap keeps units in insertion order, which is the level's unit order. An
        // empty unit list yields an empty map. A repeated unit id keeps its last status.
        val unitDownloadStatusMap = LinkedHashTreeMap<Int, DownloadStates>()

        for (unitId in unitIds) {
            val latestStatusMap = LinkedHashTreeMap<Int, DownloadStates>()
            // The default group status is computed first and then passed in to produce the unit's
            // current status.
            val defaultStatusMap = engageProvider.downloadProgressService
                .configureGroupDownloadStatus(unitId)
            val latestStatus = engageProvider.downloadProgressService
                .updateGroupDownloadStatus(unitId, defaultStatusMap)
            latestStatusMap.put(unitId, latestStatus)
            unitDownloadStatusMap.putAll(latestStatusMap)
            // Progress is pushed per unit inside the loop, so the view is updated even before the
            // whole map is returned.
            updateUnitDownloadProgress(unitId, latestStatus)
        }

        return unitDownloadStatusMap
    }


    companion object {

        const val UPDATE_NOW_STRATEGY = "now"
        const val FUTURE_STRATEGY = "future"
        private val TOOL_TIPS_SP_FILE_NAME = "tool_tips_sp_filename"
        private val TOOL_TIPS_HAS_SHOWN_SP_KEY_PREFIX = "tool_tips_has_shown_sp_key"

        private val TAG = LevelPresenter::class.java!!.getSimpleName()

        private fun handleEnrollmentSync(presenter: LevelPresenter, event: EnrollmentSyncEvent, point: JoinPoint) {
            // The task result must carry an Int. Any other type fails this cast.
            presenter.enrollmentSyncHandler!!.processEnrollmentResult(event.taskResult.data as Int)
        }

        private fun handleAllBadgesEvent(
            presenter: LevelPresenter,
            event: GetAllBadgesEvent,
            point: JoinPoint
        ) {
            if (event.status == -100) {
                val user = presenter.domainProvider.user
                presenter.getView()
                    .refreshSettingsFragment(user.actionBadgeList, user.userAchievementInfo)
            } else if (event.status == -130) {
                val user = presenter.domainProvider.user
                presenter.getView()
                    .refreshSettingsFragment(user.actionBadgeList, user.userAchievementInfo)
                presenter.processError(event.errorCode, event.errorMessage)
            }
        }

        private fun handleDownloadStatusEvent(
            presenter: LevelPresenter,
            event: DownloadStatusEvent,
            point: JoinPoint
        ) {

            // Events that arrive before the application has finished initialising are dropped, not
            // queued.
            if (!EFDroidApp.get().isInitialised) {
                return
            }
            // Status codes not listed here are ignored.
            when (event.status) {
                -100 -> {
                    presenter.processDownloadProgress(event)
                    presenter.getView()
                        .refreshViewForDownloadProgress(presenter.collectDownloadedUnitPositions(event))
                }
                -130 -> {
                    presenter.processDownloadFailure(event)
                    presenter.processError(event.errorCode, "")
                    presenter.getView()
                        .refreshViewForDownloadProgress(presenter.collectActiveUnitOrders(event))
                }
                -110 -> {
                    presenter.processDownloadCanceled(event)
                    presenter.getView()
                        .refreshViewForDownloadProgress(presenter.collectActiveUnitOrders(event))
                }
            }
        }

        private fun handleDownloadEvent(
            presenter: LevelPresenter, event: DownloadEvent,
            point: JoinPoint
        ) {

            if (!EFDroidApp.get().isInitialised) {
                return
            }

            // A null tag makes this a no-op. A non-null tag that is not an Int throws
            // ClassCastException here.
            val unitId = event.tag as Int?

            if (unitId == null) {
                return
            }
            // Status codes not listed here are ignored.
            when (event.status) {

                -110 -> presenter.downloadEventStart(unitId)

                -100 -> if (!(event.taskResult).isStartNextTask) {
                    val initData = (event.taskResult)
                        .data as DownloadContentTask.InitData
                    val size = initData.size
                    presenter.showDownloadSizeDialogBox(size, unitId)
                } else {
                    presenter.downloadEventSuccessful(unitId)
                }

                -130 -> presenter.downloadEventFailed(unitId, event.errorCode)

                -150 -> presenter.downloadEventCancelled(unitId)
            }
        }

        private fun handleCommonTagEvent(
            presenter: LevelPresenter,
            event: GetCommonTagEvent,
            point: JoinPoint
        ) {
            // Status codes not listed here are ignored.
            when (event.status) {
                -100 -> presenter.handleLevelCompletedTag(event)

                -130 -> presenter.processError(event.errorCode, event.errorMessage)
            }
        }

        private fun interceptContentUpgrade(
            presenter: LevelPresenter,
            event: ContentUpgradeEvent,
            point: JoinPoint,
            aspect: EventAspect?,
            joinPoint: ProceedingJoinPoint
        ): Any? {
            val signature = joinPoint.getSignature() as MethodSignature
            val className = signature.getDeclaringType().getSimpleName()
            val methodName = signature.getName()
            val method = signature.getMethod()
            val args = joinPoint.getArgs()

            // Only a call whose single argument is a StickyEvent has its sticky copy cleared; any
            // other call goes straight to the handler below. Status -110 leaves the sticky in
            // place, so it is delivered again to the next registering subscriber.
            if (null != args && args.size == 1 && args[0] is StickyEvent) {

                val joinPointEvent = args[0] as StickyEvent
                val joinPointEventClass = joinPointEvent.javaClass

                when (joinPointEvent.status) {
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", joinPointEventClass.getSimpleName(), method.getName())

                    -100, 0 -> {
                        //delete sticky event
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", joinPointEventClass.getSimpleName(), joinPointEvent.status)

                        // The stored sticky for this event type is removed by class and then by
                        // instance. After this, a later subscriber does not receive a result that
                        // has already been handled.
                        EventBus.getDefault().removeStickyEvent(joinPointEventClass)
                        EventBus.getDefault().removeStickyEvent(joinPointEvent)
                    }

                    -150, -130 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", joinPointEventClass.getSimpleName(), joinPointEvent.status)

                        EventBus.getDefault().removeStickyEvent(joinPointEventClass)
                        EventBus.getDefault().removeStickyEvent(joinPointEvent)
                    }
                }

            }

            handleContentUpgradeEvent(presenter, event, joinPoint)
            // Returning null without proceeding means the intercepted method body never runs. The
            // handler call above does all the work for this event.
            return null
        }

        private fun interceptEnrollmentSync(
            presenter: LevelPresenter,
            event: EnrollmentSyncEvent,
            point: JoinPoint,
            aspect: EventAspect?,
            joinPoint: ProceedingJoinPoint
        ): Any? {

            val signature = joinPoint.getSignature() as MethodSignature
            val className = signature.getDeclaringType().getSimpleName()
            val methodName = signature.getName()
            val method = signature.getMethod()
            val args = joinPoint.getArgs()

            // This applies the same sticky-clearing rules as the content-upgrade interceptor, then
            // hands off to the enrollment-sync handler.
            if (null != args && args.size == 1 && args[0] is StickyEvent) {

                val joinPointEvent = args[0] as StickyEvent
                val joinPointEventClass = joinPointEvent.javaClass

                when (joinPointEvent.status) {
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", joinPointEventClass.getSimpleName(), method.getName())

                    -100, 0 -> {
                        //delete sticky event
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", joinPointEventClass.getSimpleName(), joinPointEvent.status)

                        EventBus.getDefault().removeStickyEvent(joinPointEventClass)
                        EventBus.getDefault().removeStickyEvent(joinPointEvent)
                    }

                    -150, -130 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", joinPointEventClass.getSimpleName(), joinPointEvent.status)

                        EventBus.getDefault().removeStickyEvent(joinPointEventClass)
                        EventBus.getDefault().removeStickyEvent(joinPointEvent)
                    }
                }
            }

            handleEnrollmentSync(presenter, event, joinPoint)
            return null
        }

        private fun interceptDownloadEvent(
            presenter: LevelPresenter,
            event: DownloadEvent,
            point: JoinPoint,
            aspect: EventAspect?,
            joinPoint: ProceedingJoinPoint
        ): Any? {
            val signature = joinPoint.getSignature() as MethodSignature
            val className = signature.getDeclaringType().getSimpleName()
            val methodName = signature.getName()
            val method = signature.getMethod()
            val args = joinPoint.getArgs()

            // This applies the same sticky-clearing rules, then hands off to the download handler.
            if (null != args && args.size == 1 && args[0] is StickyEvent) {

                val joinPointEvent = args[0] as StickyEvent
                val joinPointEventClass = joinPointEvent.javaClass

                when (joinPointEvent.status) {
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", joinPointEventClass.getSimpleName(), method.getName())

                    -100, 0 -> {
                        //delete sticky event
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", joinPointEventClass.getSimpleName(), joinPointEvent.status)

                        EventBus.getDefault().removeStickyEvent(joinPointEventClass)
                        EventBus.getDefault().removeStickyEvent(joinPointEvent)
                    }

                    -150, -130 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", joinPointEventClass.getSimpleName(), joinPointEvent.status)

                        EventBus.getDefault().removeStickyEvent(joinPointEventClass)
                        EventBus.getDefault().removeStickyEvent(joinPointEvent)
                    }
                }

            }

            handleDownloadEvent(presenter, event, joinPoint)
            return null
        }

        private fun interceptAllBadgesEvent(
            presenter: LevelPresenter,
            event: GetAllBadgesEvent,
            point: JoinPoint,
            aspect: EventAspect?,
            joinPoint: ProceedingJoinPoint
        ): Any? {
            val signature = joinPoint.getSignature() as MethodSignature
            val className = signature.getDeclaringType().getSimpleName()
            val methodName = signature.getName()
            val method = signature.getMethod()
            val args = joinPoint.getArgs()

            // This applies the same sticky-clearing rules, then hands off to the badges handler.
            if (null != args && args.size == 1 && args[0] is StickyEvent) {

                val joinPointEvent = args[0] as StickyEvent
                val joinPointEventClass = joinPointEvent.javaClass

                when (joinPointEvent.status) {
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", joinPointEventClass.getSimpleName(), method.getName())

                    -100, 0 -> {
                        //delete sticky event
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", joinPointEventClass.getSimpleName(), joinPointEvent.status)

                        EventBus.getDefault().removeStickyEvent(joinPointEventClass)
                        EventBus.getDefault().removeStickyEvent(joinPointEvent)
                    }

                    -150, -130 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", joinPointEventClass.getSimpleName(), joinPointEvent.status)

                        EventBus.getDefault().removeStickyEvent(joinPointEventClass)
                        EventBus.getDefault().removeStickyEvent(joinPointEvent)
                    }
                }

            }

            handleAllBadgesEvent(presenter, event, joinPoint)
            return null
        }

        private fun interceptDownloadStatusEvent(
            presenter: LevelPresenter,
            event: DownloadStatusEvent,
            point: JoinPoint,
            aspect: EventAspect?,
            joinPoint: ProceedingJoinPoint
        ): Any? {
            val signature = joinPoint.getSignature() as MethodSignature
            val className = signature.getDeclaringType().getSimpleName()
            val methodName = signature.getName()
            val method = signature.getMethod()
            val args = joinPoint.getArgs()

            // This applies the same sticky-clearing rules, then hands off to the download-status
            // handler.
            if (null != args && args.size == 1 && args[0] is StickyEvent) {

                val joinPointEvent = args[0] as StickyEvent
                val joinPointEventClass = joinPointEvent.javaClass

                when (joinPointEvent.status) {
                    -110 -> Timber.i(">>> processing initial event [%s] in method [%s] ", joinPointEventClass.getSimpleName(), method.getName())

                    -100, 0 -> {
                        //delete sticky event
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", joinPointEventClass.getSimpleName(), joinPointEvent.status)

                        EventBus.getDefault().removeStickyEvent(joinPointEventClass)
                        EventBus.getDefault().removeStickyEvent(joinPointEvent)
                    }

                    -150, -130 -> {
                        Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", joinPointEventClass.getSimpleName(), joinPointEvent.status)

                        EventBus.getDefault().removeStickyEvent(joinPointEventClass)
                        EventBus.getDefault().removeStickyEvent(joinPointEvent)
                    }
                }

            }

            handleDownloadStatusEvent(presenter, event, joinPoint)
            return null
        }
    }

}
