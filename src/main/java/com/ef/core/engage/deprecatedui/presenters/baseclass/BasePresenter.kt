/*
 * Base presenter for screens hosted by a FragmentActivity. It observes that activity's lifecycle
 * so that it registers with the domain event bus on resume and unregisters on pause. It reacts to
 * sticky sync, check-unit, user-context and content-update events by updating the shared
 * SyncStateManager and CheckUnitStateManager singletons and calling back into the view. The sync
 * state it writes also decides whether a check-unit result is shown, because a result is not
 * reported while the state is STATE_SYNCING. Error codes from events become fresh domain-error
 * objects; those with no handling strategy fall through to the LoginHandler. It also handles
 * logout cleanup, level switching, tracking settings and clearing the download cache.
 */
package com.ef.core.engage.deprecatedui.presenters.baseclass

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ef.android.base.ConnectedType
import com.ef.core.basecomponent.ServiceManager
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.basecomponent.model.InvalidReason
import com.ef.core.datalayer.exception.ErrorObject
import com.ef.core.engage.aop.annotations.EventBusMonitor
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.errors.EngageDomainErrors
import com.ef.core.engage.deprecatedui.policy.UserProductManager
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.interfaces.IBaseView
import com.ef.core.engage.deprecatedui.screens.components.BaseMeComponent
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog
import com.ef.core.engage.deprecatedui.utils.RestoreActivityProgressUtils
import com.ef.core.engage.deprecatedui.viewmodels.LevelChangeBehaviorEnum
import com.ef.core.engage.execution.events.ActiveUnitAdvancedEvent
import com.ef.core.engage.execution.events.CheckUnitEvent
import com.ef.core.engage.execution.events.PreCheckLevelMoveOnStatusEvent
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.utilities.EngageUtilities
import com.ef.core.engage.execution.utilities.LevelChangeRuleFactory
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities
import com.ef.core.engage.execution.utilities.interfaces.LevelChangedRule
import com.ef.core.engage.handlers.AppUpdateHandler
import com.ef.core.engage.providers.EngageProvider
import com.ef.core.engage.providers.interfaces.AbstractEngageProvider
import com.ef.core.engage.utils.CheckUnitStateManager
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.Utils
import com.ef.core.engage.utils.canGet
import com.ef.efec.myec.global.EventTracking
import com.ef.efekta.services.download.listener.CacheOperationListener
import com.ef.efekta.tracklayer.TrackConfig
import com.ef.efekta.tracklayer.TrackManager
import com.ef.engage.domainlayer.execution.constants.TaskConstants
import com.ef.engage.domainlayer.execution.errors.AbstractDomainErrors
import com.ef.engage.domainlayer.execution.errors.ErrorHandleDependencyException
import com.ef.engage.domainlayer.execution.errors.ErrorHandleNoStrategyException
import com.ef.engage.domainlayer.execution.events.ContentUpdateEvent
import com.ef.engage.domainlayer.execution.events.GraduationEvent
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEvent
import com.ef.engage.domainlayer.execution.events.SyncProgressEvent
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEventCompletion
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.execution.managers.CacheDataManager
import com.ef.engage.domainlayer.graduation.GraduationBundle
import com.ef.engage.domainlayer.graduation.ProgressUpdateStatus
import com.ef.engage.domainlayer.helpers.CenterClassHelper
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider
import com.google.common.base.Preconditions
import flutter.plugins.EngageFlutter
import flutter.plugins.handlers.LoginHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * The constructor casts context to FragmentActivity, so passing any other Context, or null, throws
 * during construction. V is the view contract that all UI callbacks go through.
 */
abstract class BasePresenter<V : IBaseView>(
    v: V?, protected var context: Context?
) : LifecycleObserver, LoginHandler.ChangeLevelCallBack {

    /**
     * Holds the view until dispose sets it to null. Reads go through the open view property, so
     * subclasses may supply a different view.
     */
    private var baseView: V?
    open val view: V?
        get() = baseView
    /**
     * Assigned from the EngageProvider singleton in init. It supplies the download-progress and
     * check-unit services used below.
     */
    protected var engageProvider: AbstractEngageProvider
    @JvmField
    var engageUtilities: AbstractEngageUtilities? = null
    /**
     * Built in init with the activity and its lifecycle. Its change-level callback points back to
     * this presenter, so onChangeLevelCalled leads to afterSwitchLevel. It also receives errors
     * that no domain-error strategy handles.
     */
    protected var loginHandler: LoginHandler
    private val lifecycle: Lifecycle
    /**
     * Read through isNeedBusListener. When false, subscribe never registers this presenter on the
     * event bus.
     */
    protected var needBusListener = true
    /**
     * Tracks bus registration so that resume does not register twice and pause does not unregister
     * a presenter that was never registered.
     */
    private var listenersRegistered = false
    /**
     * Holds -1 until switchLevel or setPreviousLevel stores a level id.
     */
    protected var preLevelId = -1
    protected var targetLevelId = -1

    /**
     * Looked up from the application on every access rather than cached, so it always reflects the
     * application's current provider.
     */
    open val domainProvider: AbstractDomainProvider
        get() = EFDroidApp.get().domainProvider

    open val userName: String?
        get() = domainProvider.user.userName

    protected open val domainErrors: AbstractDomainErrors
        /**
         * Each read builds a new EngageDomainErrors whose dependency is this presenter. The error
         * methods therefore read it once and chain their setters on that single instance; a second
         * read would start over without the code.
         */
        @Synchronized get() = EngageDomainErrors().setErrorHandleDependency(this)

    protected open val applicationBlurbIds: List<Int>
        get() = ApplicationBlurbs.getAllApplicationBlurbIds()

    /**
     * Chooses how showErrorMessage shows a message.
     */
    enum class ErrorMessageStyle {
        SHOW_SNACKBAR,
        SHOW_TOAST
    }

    /**
     * The lifecycle is fetched before LoginHandler is built because the handler needs it. The
     * observer is added last. AndroidX replays the events up to the current state to a new
     * observer, so in an already-resumed activity subscribe runs during addObserver.
     */
    init {
        engageProvider = EngageProvider.getInstance()
        engageUtilities = EngageUtilities.getInstance()
        this.baseView = v
        val activity = context as FragmentActivity
        lifecycle = activity.lifecycle
        loginHandler = LoginHandler(activity, false, lifecycle)
        loginHandler.changeLevelCallBack = this
        lifecycle.addObserver(this)
    }

    /**
     * The Flutter logout and the notification preference removal run only for a non-empty user.
     * The remaining cleanup always runs: sync time, flows, dead events, sync enablement, stored
     * preferences, the canGet flag and certificates. It ends by delegating to engageUtilities.
     */
    open fun doLogout() {
        if (domainProvider.user != null && !domainProvider.user.isEmpty) {
            EngageFlutter.logout(domainProvider.user.memberId)
            domainProvider.removeSP(
                "notification_" + domainProvider.user.memberId,
                "notificationNumber"
            )
        }
        clearLastSyncTime()
        domainProvider.cancelAllFlows()
        domainProvider.clearDeadEvents()
        SyncStateManager.getInstance().disableSync()
        domainProvider.saveStringSP(null, "sync_progress_time", null)
        domainProvider.saveSetsSP(null, "badge_anim_showed", null)
        domainProvider.saveSetsSP(null, "unevaluatedUnitIdSet", null)
        domainProvider.removeSP(null, "trackingConfiguration")
        canGet = true
        domainProvider.studyPlanService.clearCertificates()
        engageUtilities!!.doLogout()
    }

    /**
     * Removes the value that saveLastSyncTime writes, under the same cache key.
     */
    private fun clearLastSyncTime() {
        CacheDataManager.getInstance().removeKey("lastSyncTime")
    }

    /**
     * Stores today's date as a two-digit day, two-digit month and four-digit year joined by dots,
     * formatted with the default locale. It is called only from a successful user-context update.
     */
    private fun saveLastSyncTime() {
        val date = Date()
        val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

        val lastSyncTime = sdf.format(date)

        CacheDataManager.getInstance().setCacheValue("lastSyncTime", lastSyncTime)
    }

    /**
     * Delegates to engageUtilities. It throws if that field was set to null.
     */
    open fun doResync() {
        engageUtilities!!.doResync()
    }

    /**
     * Takes no action on the message. It logs the user out through the user service.
     */
    open fun navigateToEnroll(errorMessage: String?) {
        domainProvider.userService.logout()
    }

    protected open fun processCheckUnitFailed() {
        // A stale active unit gets a synthetic failed CheckUnitEvent (FAILURE, tag -1001).
        // processCheckUnitEvent then clears the checking flag and enables sync again instead of
        // leaving them stuck.
        if (domainProvider.activeLevel.getUnitById(domainProvider.courseware.activeUnitId)?.isUpToDate == false) {
            // An event is posted only when the active unit is found and is not up to date. A
            // missing unit makes the safe call yield null, and null == false is false, so nothing
            // is posted.
            domainProvider.postBusEvent(CheckUnitEvent().setStatus(BaseEvent.FAILURE).setTag(-1001))
        }
    }

    /**
     * Sticky subscription, so on registration the bus immediately delivers the last CheckUnitEvent
     * posted. STARTED turns syncing off for the duration of the check; SUCCESS and FAILURE turn it
     * back on.
     */
    @Subscribe(sticky = true)
    @EventBusMonitor
    open fun processCheckUnitEvent(event: CheckUnitEvent) {
        // STARTED, SUCCESS and FAILURE are the statuses handled throughout this class.
        when (event.status) {
            BaseEvent.STARTED -> SyncStateManager.getInstance().disableSync()
            BaseEvent.SUCCESS -> {
                CheckUnitStateManager.getInstance().setCheckingUnit(false)
                // View callbacks happen only once the application reports itself initialised. The
                // checking flag and the sync re-enable above and below run either way.
                if (EFDroidApp.get().isInitialised) {
                    // While the sync state is STATE_SYNCING, which is set when a sync starts, the running
                    // sync owns the progress UI and the check result does not report to the view.
                    if (SyncStateManager.getInstance().syncState != SyncStateManager.SyncState.STATE_SYNCING) view!!.onProgressSyncSucceeded()
                }
                SyncStateManager.getInstance().enableSync()
            }
            BaseEvent.FAILURE -> {
                CheckUnitStateManager.getInstance().setCheckingUnit(false)

                if (EFDroidApp.get().isInitialised) {
                    if (SyncStateManager.getInstance().syncState != SyncStateManager.SyncState.STATE_SYNCING) view!!.onProgressSyncStopped()
                }
                SyncStateManager.getInstance().enableSync()
            }
        }
    }

    /**
     * Sticky subscription. This handler keeps the shared sync state and the view's progress
     * indicator in step with the enrollment sync task chain.
     */
    @Subscribe(sticky = true)
    @EventBusMonitor
    open fun processSyncEnrollmentEvent(event: SyncEnrollmentEvent) {
        when (event.status) {
            BaseEvent.STARTED -> {
                SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_SYNCING)
                if (EFDroidApp.get().isInitialised) view!!.onProgressSyncStarted()
            }
            BaseEvent.SUCCESS -> {
                // isStartNextTask false means this task ends the chain, so the finishing logic
                // runs. True means more tasks follow, so only an intermediate success (STATE_SUCCESS) is
                // shown.
                if (!event.taskResult.isStartNextTask) {
                    afterEnrollmentSyncedSuccessfully(event)
                } else {
                    SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_SUCCESS)
                    if (EFDroidApp.get().isInitialised) view!!.onProgressSyncSucceeded()
                }
                // Runs after both success branches, so the active unit is checked whenever an
                // enrollment sync step succeeds. While the state is still STATE_SYNCING, the check
                // result is not reported to the view.
                processCheckUnit()
            }
            BaseEvent.FAILURE -> {
                // The failed state is recorded before processError runs, so any error handling
                // that reads the sync state sees the failure.
                SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_FAILED_ENROLLMENT)

                processError(event.errorCode, event.errorMessage)

                if (EFDroidApp.get().isInitialised) view!!.onProgressSyncFailed()

                // Only a failure tagged with the enrollment sync task id gets the synthetic
                // check-unit failure. Failures of other tasks leave the checking flag as it is.
                if (TaskConstants.SYNC_ENROLLMENT_TASK.taskId == event.taskResult.tag) {
                    processCheckUnitFailed()
                }
            }
        }
    }

    /**
     * Returns false whenever the active or enrolled level is null. With isAfterSyncEnrollment
     * true, the active level must also count as passed through Utils.isLevelPassed. For example,
     * active 5 and enrolled 5 give true with false, but false with true if level 5 is not passed.
     */
    private fun isEnrolledLevelActive(isAfterSyncEnrollment: Boolean): Boolean {
        val activeLevel = domainProvider.activeLevel
        val enrolledLevel = domainProvider.enrolledLevel
        val isActiveLevelAvailable = !isAfterSyncEnrollment || Utils.isLevelPassed(activeLevel)
        return if (activeLevel == null || enrolledLevel == null || !isActiveLevelAvailable) false else enrolledLevel.levelId == activeLevel.levelId
    }

    /**
     * Both the user and the active courseware level must be flagged as level zero. Then the unit
     * counts as passed if any center-class progress entry for that unit id is passed according to
     * CenterClassHelper.
     */
    private fun isLevelZeroUnitPassed(activeUnitId: Int): Boolean {
        val user = domainProvider.user
        if (!user.isLevelZero) {
            return false
        }
        if (!domainProvider.courseware.activeLevel.isLevelZero) {
            return false
        }
        val levelZeroClassProgressList = user.levelZeroClassProgress.centerClassProgressList
        return levelZeroClassProgressList.any { it.unitId == activeUnitId && CenterClassHelper.isCenterClassPassed(it) }
    }

    /**
     * A negative id returns false without any lookup; otherwise the unit's state is compared to 7.
     * The -1 that onGraduationStatusChanged substitutes for a missing unit id therefore always
     * counts as not completed.
     */
    private fun isUnitCompleted(activeUnitId: Int): Boolean {
        return if (activeUnitId < 0) false else domainProvider.courseware.activeLevel.getUnitById(activeUnitId).unitState == 7
    }

    /**
     * An empty or null message keeps whatever message setErrorCode set. The ErrorObject is
     * attached only when it and both its session and token are non-null, so a partial object is
     * dropped.
     */
    protected open fun processErrorWithExtra(errorMessage: String?, errorCode: Int, errorObject: ErrorObject?) {
        val domainError: AbstractDomainErrors = if (TextUtils.isEmpty(errorMessage)) {
            domainErrors.setErrorCode(errorCode)
        } else {
            domainErrors.setErrorCode(errorCode).setErrorMessage(errorMessage)
        }

        if (errorObject != null && errorObject.session != null && errorObject.token != null) {
            domainError.setExtra(errorObject)
        }
        handleDomainErrors(domainError)
    }

    /**
     * Same wrapping as the overloads with extras, but only the code and an optional message are
     * set.
     */
    open fun processError(errorCode: Int, errorMessage: String?) {
        val domainError: AbstractDomainErrors = if (TextUtils.isEmpty(errorMessage)) {
            domainErrors.setErrorCode(errorCode)
        } else {
            domainErrors.setErrorCode(errorCode).setErrorMessage(errorMessage)
        }

        handleDomainErrors(domainError)
    }

    /**
     * Each extra is attached only when non-null, so a caller may pass either one alone.
     */
    open fun processErrorWithExtra(errorMessage: String?, errorCode: Int, extra: Any?, extraParam: Any?) {
        val domainError: AbstractDomainErrors = if (TextUtils.isEmpty(errorMessage)) {
            domainErrors.setErrorCode(errorCode)
        } else {
            domainErrors.setErrorCode(errorCode).setErrorMessage(errorMessage)
        }

        if (extra != null) {
            domainError.setExtra(extra)
        }

        if (extraParam != null) {
            domainError.setExtraParameter(extraParam)
        }

        handleDomainErrors(domainError)
    }

    /**
     * The positive button clears the cached activity-restore data before sending the view to the
     * main page. processUpdateUserContextCompletionEvent passes this callback to checkUnitReset.
     */
    protected open fun getCheckUnitResetCallback(): MaterialDialog.ButtonCallback {
        return object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) {
                RestoreActivityProgressUtils.removeCachedActivityInfo()
                view!!.goBackToMainPage()
            }
        }
    }

    /**
     * A missing dependency is only logged. If no strategy matches, the code, message and extra go
     * to the LoginHandler, which becomes the fallback for unknown errors.
     */
    private fun handleDomainErrors(domainErrors: AbstractDomainErrors) {
        try {
            domainErrors.callErrorHandling()
        } catch (e: ErrorHandleDependencyException) {
            Log.e("DomainError", e.message!!)
        } catch (e: ErrorHandleNoStrategyException) {
            loginHandler.processError(domainErrors.errorCode, domainErrors.errorMessage, domainErrors.extra)
        }

    }

    /**
     * Empty hook for subclasses.
     */
    protected open fun doRetry() {
    }

    /**
     * Acts only when more tasks follow. The task data must be an Int here, or the cast throws.
     * Only the value -1 leads to action: without stage unlock, a one-button alert is shown with
     * the given callback; with stage unlock, the view goes to study-plan goal setting and the
     * cached restore data is cleared without a dialog.
     */
    protected open fun checkUnitReset(event: BaseEvent, callback: MaterialDialog.ButtonCallback) {
        if (!event.taskResult.isStartNextTask) {
            return
        }

        val resetType = event.taskResult.data as Int
        if (resetType == -1) {

            if (!UserProductManager.getPolicy().isUnlockByStage) {
                val changeLevelTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_CHANGE)
                val enrollmentLevelChanged = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_SAME)
                val gotIt = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT)

                view!!.alertMessageComponent
                    .showAlertDialogOneButton(changeLevelTitle, enrollmentLevelChanged, gotIt, callback)

            } else {
                view!!.processStudyPlanSetGoal()
                RestoreActivityProgressUtils.removeCachedActivityInfo()
            }
        }
    }

    /**
     * Called back by LoginHandler, set up in init.
     */
    override fun onChangeLevelCalled() {
        afterSwitchLevel()
    }

    /**
     * Clears the stored media size and all activity data, then the download cache for every level
     * of the enrolled course. The listener's callbacks are empty, so the outcome of the clearing
     * is not reported anywhere.
     */
    open fun deleteDownloadedFiles() {
        domainProvider.deleteSP("mediaSizeFileName")
        domainProvider.removeAllActivityData()
        val ec = domainProvider.enrolledCourse

        val levelIds = ec.levelIds

        engageProvider.downloadProgressService
            .clearAllDownloadCacheInfo(levelIds, object : CacheOperationListener<Boolean> {
                override fun onStart() {}

                override fun onSuccess(aBoolean: Boolean?) {}

                override fun onError(s: String?) {}
            })
    }

    /**
     * SHOW_TOAST goes to a toast and SHOW_SNACKBAR to a snackbar, both through the view's alert
     * component.
     */
    open fun showErrorMessage(errorMessage: String?, style: ErrorMessageStyle) {
        when (style) {
            ErrorMessageStyle.SHOW_TOAST -> showToastMessage(errorMessage)
            ErrorMessageStyle.SHOW_SNACKBAR -> showSnackBarError(errorMessage)
            else -> showToastMessage(errorMessage)
        }
    }

    protected open fun showSnackBarError(errorMessage: String?) {
        view!!.alertMessageComponent.showSnackBarError(errorMessage)
    }

    protected open fun showToastMessage(errorMessage: String?) {
        view!!.alertMessageComponent.showToastMessage(errorMessage)
    }

    /**
     * Read from the courseware service on every access. processGraduationEvent and
     * processActiveUnitChanged branch on it.
     */
    open val isInReviewMode: Boolean
        get() = domainProvider.coursewareService.isInReviewMode

    /**
     * True when the enrolled level is the active level, whether or not that level is passed.
     */
    open val isLatestLevel: Boolean
        get() = isEnrolledLevelActive(false)

    /**
     * Like isLatestLevel, but the active level must also be passed.
     */
    open val isLatestPassedLevel: Boolean
        get() = isEnrolledLevelActive(true)

    /**
     * Builds a fresh domain error only to read the message held for code 10002. No error handling
     * runs; the message goes straight into the view's token dialog.
     */
    open fun tokenInvalid() {
        val errorMsg = domainErrors.setErrorCode(10002).errorMessage
        view!!.showTokenInvalidDialog(errorMsg)
    }

    /**
     * Local cleanup runs first, then the authentication service is invalidated with LOGOUT, and
     * only then is the view told.
     */
    open fun logout(errorMessage: String?) {
        doLogout()
        ServiceManager.authenticationService.invalid(InvalidReason.LOGOUT)

        view!!.afterLogout()
    }

    /**
     * The task data must be an Int. -1 gives CONFIRM with a text that depends on stage unlock; 1
     * gives SELECTABLE; -2 gives CONFIRM with the course-changed title and text. Any other value
     * stays SILENT with the default level-change title and text. oldLevelId is passed through
     * unchanged.
     */
    open fun onActiveEnrollmentChangedAfterSync(oldLevelId: Int, event: BaseEvent) {
        var behavior = LevelChangeBehaviorEnum.SILENT

        var levelTitle = Utils
            .getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_AFTER)
        var popupTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_CHANGE)

        val typeOfEnrollmentChanging = event.taskResult.data as Int

        when (typeOfEnrollmentChanging) {
            -1 -> {
                levelTitle = if (UserProductManager.getPolicy().isUnlockByStage) {
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_NEW_ONLINE)
                } else {
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_BEFORE)
                }
                behavior = LevelChangeBehaviorEnum.CONFIRM
            }
            1 -> {
                behavior = LevelChangeBehaviorEnum.SELECTABLE

                levelTitle = if (UserProductManager.getPolicy().isUnlockByStage) {
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_NEW_ONLINE)
                } else {
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_AFTER)
                }
            }
            -2 -> {
                popupTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COURSE_CHANGED)
                levelTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COURSE_CHANGED_INFO)
                behavior = LevelChangeBehaviorEnum.CONFIRM
            }
        }

        view!!.showEnrollmentChangedInBackground(oldLevelId, behavior, popupTitle, levelTitle)
    }

    /**
     * Registers this presenter as a bus subscriber. Sticky events already posted are delivered to
     * it right away.
     */
    open fun registerListeners() {
        domainProvider.registerBusSubscriber(this)
        listenersRegistered = true
    }

    open fun isListenersRegistered(): Boolean {
        return listenersRegistered
    }

    /**
     * Clears the flag so that the next resume registers again.
     */
    open fun unregisterLiseners() {
        domainProvider.unregisterBusSubscriber(this)
        listenersRegistered = false
    }

    /**
     * True if cellular downloading is configured as enabled or the connection is not MOBILE. For
     * example, a MOBILE connection with no stored setting gives false, while any non-mobile type
     * gives true whatever the setting.
     */
    open fun isNetworkAvailableForDownloading(): Boolean {
        val configuration = CacheDataManager.getInstance()
            .getCacheValue("cellularDataConfiguration")

        val type = engageUtilities!!.connectedType

        return configuration == "cellularDataEnabled" || type != ConnectedType.MOBILE
    }

    /**
     * On resume it registers only when needed and not already registered. Pending bus events are
     * cleared right after registering, and only in that case.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected open fun subscribe() {

        if (isNeedBusListener() && !isListenersRegistered()) {
            registerListeners()
            getEngageUtilities()!!.clearPendingBusEvents()
        }

    }

    /**
     * Runs on every pause, so the presenter gets no bus events while the activity is paused.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected open fun unsubscribe() {
        if (isListenersRegistered()) {
            unregisterLiseners()
        }
    }

    /**
     * Removing the observer stops any further lifecycle events, including the resume that would
     * otherwise register on the bus again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun dispose() {
        // After this, view and context are null, so every view!! in a late callback
        // throws.
        lifecycle.removeObserver(this)
        baseView = null
        context = null
    }

    /**
     * Default reaction to the LoginHandler level-change callback; it forwards to the view.
     */
    protected open fun afterSwitchLevel() {
        view!!.afterSwitchLevel()
    }

    /**
     * Records the current active level as the previous one before anything changes. Download state
     * is stored before the flows are cancelled, and the level change is requested last.
     */
    open fun switchLevel(targetLevelId: Int) {
        preLevelId = domainProvider.courseware.activeLevelId
        this.targetLevelId = targetLevelId
        engageProvider.downloadProgressService.storeDownloadStateAndProgress()
        EFDroidApp.get().domainProvider.cancelAllFlows()
        EFDroidApp.get().domainProvider.coursewareService.changeLevel(targetLevelId)

    }

    /**
     * Lets a caller override the previous level that switchLevel would record.
     */
    open fun setPreviousLevel(preLevelId: Int) {
        this.preLevelId = preLevelId
    }

    /**
     * Carries no subscription annotation here, so it runs only when called. It returns early if
     * the app is not initialised, the status is not SUCCESS or the tag is null, and the tag must
     * be a GraduationBundle. onGraduationStatusChanged runs before the sync request is chosen.
     */
    protected open fun processGraduationEvent(event: GraduationEvent) {

        if (!EFDroidApp.get().isInitialised) return

        if (event.status == BaseEvent.SUCCESS) {
            val bundle = (event.tag ?: return) as GraduationBundle
            val graduationStatus: ProgressUpdateStatus

            graduationStatus = bundle.getGraduationStatus()

            onGraduationStatusChanged(graduationStatus, bundle)
            when (graduationStatus) {
                // A module update submits and syncs progress with the second flag false; a lesson
                // update passes true for both.
                ProgressUpdateStatus.UPDATE_MODULE
                -> engageUtilities!!.submitAndSyncProgress(true, false)

                ProgressUpdateStatus.UPDATE_LESSON -> {
                    engageUtilities!!.submitAndSyncProgress(true, true)
                }

                // Unit and level updates end with an enrollment sync. Any unevaluated level-zero
                // unit mark or achievement request is issued before that sync starts.
                ProgressUpdateStatus.UPDATE_UNIT, ProgressUpdateStatus.UPDATE_LEVEL -> {

                    if (isLevelZeroUnitPassed(bundle.getActiveUnitId())) {
                        Utils.addUnevaluatedUnitId(bundle.getActiveUnitId())
                    }

                    // The achievement is requested only outside review mode, for a GE course, for
                    // a unit not yet completed and when the study plan is enabled.
                    if (!isInReviewMode && isGE() && !isUnitCompleted(bundle.getActiveUnitId())) {
                        if (domainProvider.user.isStudyPlanEnabled) {
                            val activeLevelId = bundle.getActivieLevelId()
                            val activeUnitId = bundle.getActiveUnitId()

                            domainProvider.coursewareService.getPassedUnitAchievement(
                                activeLevelId,
                                activeUnitId
                            )
                        }
                    }

                    // sync the enrollment
                    engageUtilities!!.submitAndSyncEnrollment(true, true)

                }
                else -> {
                }
            }
        }
    }

    /**
     * Case-insensitive, so "ge" also counts. A null course type code compares as not equal and
     * gives false.
     */
    protected open fun isGE(): Boolean {
        val courseTypeCode = EFDroidApp.get().domainProvider.enrolledCourse.courseTypeCode
        return "GE".equals(courseTypeCode, ignoreCase = true)
    }

    /**
     * The setting is written in two places, as a string in the cache and as a boolean in
     * preferences, and then applied to TrackManager. initTrackConfig and doLogout both depend on
     * the cache key "trackingConfiguration".
     */
    open fun setTrackConfig(config: TrackConfig) {
        val configuration = if (config.isTrackingEnabled)
            "trackingEnabled"
        else
            "trackingDisabled"
        CacheDataManager.getInstance()
            .setCacheValue("trackingConfiguration", configuration)
        domainProvider.saveBooleanSP(
            null, "trackingConfiguration", config.isTrackingEnabled
        )

        TrackManager.getInstance().setTrackConfig(config)
    }

    /**
     * Starts from the default TrackConfig built from the context. Only when a cached setting
     * exists do both the config and EventTracking follow it. Either way setTrackConfig writes the
     * result back, so the default is saved when nothing was cached.
     */
    open fun initTrackConfig() {
        val cacheDataManager = CacheDataManager.getInstance()
        val config = TrackConfig(context)
        if (cacheDataManager.isContainsKey("trackingConfiguration")) {
            val configuration = cacheDataManager.getCacheValue("trackingConfiguration")

            config.setTrackingEnabled(configuration == "trackingEnabled")

            EventTracking.enabled = (configuration == "trackingEnabled")
        }

        setTrackConfig(config)
    }

    /**
     * True only when the migration status is exactly "completed" and the stored migration-popup
     * flag is false.
     */
    open fun needShowMigrationPopup(): Boolean {
        val s18UserSettings = domainProvider.user.settings
        val migrationStatus = s18UserSettings.s18PhoenixMigrationStatus

        val hasShowMigrationPopup = domainProvider
            .getBooleanSP(
                null,
                Utils.getPhoenixMigrationKey()
            )

        return !TextUtils.isEmpty(migrationStatus) && migrationStatus == "completed" && !hasShowMigrationPopup
    }

    /**
     * Called by processGraduationEvent before its sync request. For a unit update, a missing unit
     * id becomes -1 and is therefore treated as not completed. The enrolled level and unit ids are
     * captured into ActiveUnitAdvancedEvent before the enrollment sync starts.
     */
    protected open fun onGraduationStatusChanged(
        status: ProgressUpdateStatus, eventData: GraduationBundle
    ) {
        Timber.d(
            ">>><<< ProgressUpdateStatus fired with value : %s, current handler : %s",
            status.toString(),
            javaClass.simpleName
        )
        if (ProgressUpdateStatus.UPDATE_LEVEL == status && isGE()) {
            domainProvider.postBusEvent(PreCheckLevelMoveOnStatusEvent())
        }
        if (ProgressUpdateStatus.UPDATE_UNIT == status) {
            val activeUnitId = if (eventData.activeUnitId == null) -1 else eventData.activeUnitId.toInt()

            if (isUnitCompleted(activeUnitId)) {
                return
            }

            val enrollableLevel = domainProvider.enrolledLevel

            val originalLevelId = enrollableLevel.levelId
            val originalUnitId = enrollableLevel.unitId
            domainProvider.postBusEvent(ActiveUnitAdvancedEvent(originalLevelId, originalUnitId))
        }
    }

    /**
     * Throws if the handler is null. The original ids are handed to the handler only outside
     * review mode.
     */
    protected open fun processActiveUnitChanged(
        handler: AbstractEnrollmentSyncHandler, event: ActiveUnitAdvancedEvent
    ) {
        Preconditions.checkNotNull(handler)
        // do nothing for reviewer
        if (!isInReviewMode) {
            handler.setEnrollmentInfoBeforeSync(event.originalLevelId, event.originalUnitId)
        }
    }

    /**
     *
     *
     * if need to costomize rule, override this method
     */
    protected open fun provideLevelChangeRule(): LevelChangedRule {
        return LevelChangeRuleFactory.createRuleByDefault()
    }

    /**
     * Empty hook that runs when the active unit needs no check.
     */
    protected open fun onUnitUpToDate() {
    }

    /**
     * Skipped only in debug builds with the debug switch set. A unit that is found but not up to
     * date starts a check and sets the checking flag. A missing unit, like an up-to-date one, goes
     * to onUnitUpToDate.
     */
    protected open fun processCheckUnit() {
        if (EFDroidApp.isDebug() && BaseMeComponent.debugUnitCheckDisable) {
            return
        }

        val levelId = domainProvider.activeLevel.levelId
        val unit = domainProvider.activeLevel.getUnitById(domainProvider.courseware.activeUnitId)
        if (unit != null && !unit.isUpToDate) {

            engageProvider.checkUnitService.checkUnit(levelId, unit.unitId)
            // This flag is cleared again by a CheckUnitEvent with status SUCCESS or FAILURE.
            CheckUnitStateManager.getInstance().setCheckingUnit(true)
            view!!.refreshView()
            Log.d("UnitMoveOn", ">>> Doing Unit checking")
        } else {
            onUnitUpToDate()
            Log.d("UnitMoveOn", ">>> Refresh UI for up-to-date unit")
        }
    }

    /**
     * Sticky subscription, so a ContentUpdateEvent posted before registration still runs the
     * content handling and the app restart on the next resume.
     */
    @Subscribe(sticky = true)
    @EventBusMonitor
    open fun onHandleContentUpdate(contentUpdateEvent: ContentUpdateEvent) {
        engageUtilities!!.handleContentUpdate()
        view!!.restartApp()
    }

    /**
     * Subscribe reads this through an open method, so subclasses can override it as well as the
     * field.
     */
    open fun isNeedBusListener(): Boolean {
        return needBusListener
    }

    /**
     * Titles come from static translations and are shown through the view's critical-error UI.
     */
    open fun showProgressSyncCriticalErrorDialog() {
        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UPDATE_PROGRESS_ERROR_TITLE)
        val content = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UPDATE_PROGRESS_ERROR_CONTENT)

        view!!.showCriticalError(title, content)
    }

    /**
     * The positive button calls the base callback and then sends the view back.
     */
    open fun showStudyPlanReturnErrorMessage(errorMessage: String?) {
        val buttonTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETRY)
        view!!.alertMessageComponent.showAlertDialogOneButton(null, errorMessage, buttonTitle,
            object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog?) {
                    super.onPositive(dialog)
                    view!!.goBack()
                }
            })
    }

    /**
     * No callback is passed, so closing the dialog takes no further action.
     */
    open fun showStudyPlanErrorMessage(errorMessage: String?) {
        val buttonTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        view!!.alertMessageComponent.showAlertDialogOneButton(null, errorMessage, buttonTitle, null)
    }

    /**
     * The caller's callback handles both the retry and the cancel buttons.
     */
    open fun showStudyPlanRetryWithCancelErrorMessage(
        errorMessage: String?, buttonCallback: MaterialDialog.ButtonCallback?
    ) {
        val okTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETRY)
        val cancelTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL)
        view!!.alertMessageComponent
            .showAlertDialogTwoButtons(null, errorMessage, okTitle, cancelTitle, buttonCallback)
    }

    open fun showStudyPlanRetryErrorMessage(
        errorMessage: String?, buttonCallback: MaterialDialog.ButtonCallback?
    ) {
        val buttonTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETRY)
        view!!.alertMessageComponent
            .showAlertDialogOneButton(null, errorMessage, buttonTitle, buttonCallback)
    }

    open fun showNetworkErrorMessage(errorMessage: String?) {
        view!!.alertMessageComponent.showNetworkAlertDialog(errorMessage)
    }

    /**
     * Subscribe goes through this open getter rather than the field, so an override changes which
     * utilities clear pending events.
     */
    open fun getEngageUtilities(): AbstractEngageUtilities? {
        return engageUtilities
    }

    open fun handleUnsupportedCourse(activeLevelId: Int) {
        view!!.goBackToMainPageWithEnrollmentChange(activeLevelId)
    }

    /**
     * Sticky subscription. Only a completion tagged with the enrollment sync task id leads to a
     * unit check and then the reset check with the default callback.
     */
    @Subscribe(sticky = true)
    @EventBusMonitor
    open fun processUpdateUserContextCompletionEvent(completion: UpdateUserContextEventCompletion) {
        if (completion.taskResult.tag == TaskConstants.SYNC_ENROLLMENT_TASK.taskId) {
            this.processCheckUnit()

            this.checkUnitReset(completion, getCheckUnitResetCallback())
        }
    }

    /**
     * Sticky subscription. It follows the same STARTED and SUCCESS pattern as the enrollment sync,
     * and adds forced-update handling on failure.
     */
    @Subscribe(sticky = true)
    @EventBusMonitor
    open fun processUpdateUserContextEvent(event: UpdateUserContextEvent) {
        when (event.status) {
            BaseEvent.STARTED -> {
                SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_SYNCING)
                if (EFDroidApp.get().isInitialised) view!!.onProgressSyncStarted()
            }
            BaseEvent.SUCCESS -> {
                // When an update is required, the sync stops (STATE_NONE) and the enrollment-change
                // handling is skipped.
                if (engageUtilities!!.isUpdateRequired) {
                    SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_NONE)
                    if (EFDroidApp.get().isInitialised) view!!.onProgressSyncStopped()
                } else {
                    if (!event.taskResult.isStartNextTask) {
                        afterEnrollmentSyncedSuccessfully(event)
                    } else {
                        SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_SUCCESS)
                        if (EFDroidApp.get().isInitialised) view!!.onProgressSyncSucceeded()
                    }
                }

                // Runs on every success, including when an update is required, so the stored sync
                // date moves forward even when the sync stopped.
                this.saveLastSyncTime()
            }
            BaseEvent.FAILURE -> {
                SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_FAILED_ENROLLMENT)

                // A forced update replaces all other failure handling: no error processing, no
                // view failure callback and no synthetic check-unit failure.
                if (this.needForceUpdate(event)) {
                    AppUpdateHandler.getInstance()!!.forceUpdate()
                } else {
                    // The task data must be an ErrorObject or null, or the cast throws.
                    this.processErrorWithExtra(
                        event.errorMessage, event.errorCode, event.taskResult.data as ErrorObject?
                    )
                    if (EFDroidApp.get().isInitialised) view!!.onProgressSyncFailed()

                    if (TaskConstants.SYNC_ENROLLMENT_TASK.taskId == event.taskResult.tag) {
                        this.processCheckUnitFailed()
                    }
                }
            }
        }
    }

    /**
     * Subclasses may override which error code forces an update; by default only 70001 does.
     */
    protected open fun needForceUpdate(event: BaseEvent): Boolean {
        return event.errorCode == 70001
    }

    /**
     * Resets the state to STATE_NONE before any view work. If the active level differs from the
     * enrolled one, the enrolled level's id is reported as oldLevelId; for example, active 3 and
     * enrolled 4 give onActiveEnrollmentChangedAfterSync(4, event).
     */
    protected open fun afterEnrollmentSyncedSuccessfully(event: BaseEvent) {
        SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_NONE)
        if (EFDroidApp.get().isInitialised) {
            view!!.onProgressSyncStopped()
            if (domainProvider.courseware.activeLevelId != domainProvider.enrolledLevel.levelId) {
                onActiveEnrollmentChangedAfterSync(domainProvider.enrolledLevel.levelId, event)
            }
        }
    }

    /**
     * Sticky subscription for progress sync. STARTED also checks the active unit, but the state is
     * already STATE_SYNCING at that point, so the check result is not reported to the view.
     */
    @Subscribe(sticky = true)
    @EventBusMonitor
    open fun processSyncProgressEvent(event: SyncProgressEvent) {
        when (event.status) {
            BaseEvent.STARTED -> {
                SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_SYNCING)
                if (EFDroidApp.get().isInitialised) view!!.onProgressSyncStarted()
                processCheckUnit()
            }
            BaseEvent.SUCCESS -> {
                SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_SUCCESS)
                // A successful progress sync clears the stored update-dialog timestamp.
                domainProvider.saveStringSP(
                    null, "display_update_dialog_timestamp", null
                )
                if (EFDroidApp.get().isInitialised) view!!.onProgressSyncSucceeded()
            }
            BaseEvent.FAILURE -> {
                // STATE_FAILED_PROGRESS marks a failed progress sync, as distinct from STATE_FAILED_ENROLLMENT for failed
                // enrollment or user-context syncs.
                SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_FAILED_PROGRESS)

                processError(event.errorCode, event.errorMessage)

                // Unlike the enrollment and user-context handlers, this one posts the synthetic
                // check-unit failure for every progress-sync failure without checking a task tag.
                processCheckUnitFailed()

                if (EFDroidApp.get().isInitialised) view!!.onProgressSyncFailed()
            }
        }
    }
}
