/*
 * Presenter base that binds a view to the domain layer and follows the hosting activity's
 * lifecycle: construction adds it as a lifecycle observer, ON_RESUME registers it on the domain
 * event bus, ON_PAUSE unregisters it, and ON_DESTROY drops the view and context. While it is
 * registered, sticky bus events for enrollment sync, progress sync, user-context updates, unit
 * checks and content updates drive the shared SyncStateManager and CheckUnitStateManager
 * singletons and call back into the view. Errors go through a fresh domain-error object whose
 * handling falls back to LoginHandler.processError when no strategy matches. Subclasses adjust
 * behaviour through open hooks such as doRetry, onUnitUpToDate, provideLevelChangeRule and
 * processGraduationEvent, which is not itself a bus subscriber.
 */
package com.ef.core.engage.ui.presenters.baseclass

import android.app.Activity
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
import com.ef.core.engage.application.EFDroidApp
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
import com.ef.core.engage.ui.errors.EngageDomainErrors
import com.ef.core.engage.ui.events.ForceLogoutEvent
import com.ef.core.engage.ui.policy.NewUserProductManager
import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView
import com.ef.core.engage.ui.screens.components.AlertMessageComponent
import com.ef.core.engage.ui.screens.components.BaseMeFragment
import com.ef.core.engage.ui.screens.widget.ErrorDialogBoxView
import com.ef.core.engage.ui.screens.widget.MaterialDialog
import com.ef.core.engage.ui.utils.RestoreActivityProgressUtils
import com.ef.core.engage.deprecatedui.viewmodels.LevelChangeBehaviorEnum
import com.ef.core.engage.utils.CheckUnitStateManager
import com.ef.core.engage.utils.canGet
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.Utils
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
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * V is the concrete view contract. Implementing LoginHandler.ChangeLevelCallBack lets the
 * LoginHandler built in init call onChangeLevelCalled on this presenter.
 */
abstract class BasePresenter<V : @JvmSuppressWildcards IBaseView>(baseView: V?, context: Context?) : @JvmSuppressWildcards LifecycleObserver, LoginHandler.ChangeLevelCallBack {

    /**
     * Set in init and cleared in dispose. Every method that dereferences view or baseView with !!
     * needs dispose not to have run yet.
     */
    private var baseView: V? = null
    /**
     * Open so subclasses can return a narrower view, but it reads the same private field that
     * dispose nulls.
     */
    open val view: V?
        get() {
            return this.baseView
        }

    /**
     * Passed to TrackConfig in initTrackConfig and nulled in dispose.
     */
    protected var context: Context? = null

    /**
     * Captured once from the activity in init. It is used for observer registration and handed to
     * the LoginHandler.
     */
    protected val lifecycle: Lifecycle
    /**
     * Stops subscribe from registering twice and unsubscribe from unregistering when nothing is
     * registered. Only registerListeners and unregisterLiseners change it.
     */
    private var listenersRegistered: Boolean? = false

    /**
     * Assigned by initLoginHandler during init. An override of initLoginHandler must still assign
     * it, or processError and tokenInvalid will hit an uninitialised lateinit.
     */
    lateinit var loginHandler: LoginHandler
        protected set
    protected val engageProvider: AbstractEngageProvider = EngageProvider.getInstance()
    open val engageUtilities: AbstractEngageUtilities = EngageUtilities.getInstance()

    /**
     * Looked up again from the application on every access instead of being cached in a field.
     */
    open val domainProvider: AbstractDomainProvider
        get() = EFDroidApp.get().domainProvider

    /**
     * -1 means no previous level has been recorded. switchLevel or setPreviousLevel sets it.
     */
    protected var preLevelId = -1
    /**
     * -1 until switchLevel stores the level it was asked to change to.
     */
    protected var targetLevelId = -1

    protected var needBusListener: Boolean = true

    /**
     * Throws when the view has already been released by dispose.
     */
    open val alertMessageComponent: AlertMessageComponent
        get() = view!!.alertMessageComponent

    /**
     * Each read builds a new EngageDomainErrors wired back to this presenter. The setter chains in
     * the processError overloads therefore configure a single object per call, and nothing carries
     * over between calls. The getter is synchronized on the presenter.
     */
    protected open val domainErrors: AbstractDomainErrors
        @Synchronized get() = EngageDomainErrors().setErrorHandleDependency(this)

    /**
     * Order matters here. The fields are set first. The context must be a FragmentActivity, and a
     * null or other context makes the cast throw. The lifecycle is captured before
     * initLoginHandler, which passes it to LoginHandler. addObserver runs last because the
     * lifecycle library replays events up to the current state straight away, and that can reach
     * subscribe.
     */
    init {
        this.baseView = baseView
        this.context = context
        val activity = context as FragmentActivity
        lifecycle = activity.lifecycle
        initLoginHandler(activity)
        lifecycle.addObserver(this)
    }

    /**
     * Whether the active level is the enrolled level.
     */
    open val isLatestLevel: Boolean
        get() = isLatestLevel(false)

    /**
     * Whether the active level is the enrolled level and has been passed.
     */
    open val isLatestPassedLevel: Boolean
        get() = isLatestLevel(true)

    /**
     * Reads both levels from the domain provider and compares their level ids. For example, active
     * 4 and enrolled 4 gives true, unless requirePassed is set and Utils.isLevelPassed(active) is
     * false. A missing active or enrolled level gives false.
     */
    private fun isLatestLevel(requirePassed: Boolean): Boolean {

        val activeLevel = domainProvider.activeLevel
        val enrolledLevel = domainProvider.enrolledLevel

        // When requirePassed is false this is true without checking the level, so only the id
        // comparison decides.
        val passed = !requirePassed || Utils.isLevelPassed(activeLevel)
        return if (activeLevel == null || enrolledLevel == null || !passed) {
            false
        } else enrolledLevel.levelId == activeLevel.levelId
    }

    protected open val applicationBlurbIds: List<Int>
        get() = ApplicationBlurbs.getAllApplicationBlurbIds()

    open val userName: String
        get() = domainProvider.user.userName

    /**
     * Delegates entirely to the rule that provideLevelChangeRule returns, so subclasses change the
     * outcome by overriding that factory method.
     */
    private fun applyRulesForLevelChangedStatus(): Boolean {
        return provideLevelChangeRule().hasLevelChanged()
    }

    /**
     * Returns true only when the user is a level-zero user, the courseware's active level is level
     * zero, and some centre-class progress entry with this unit id passes CenterClassHelper.
     * Matching entries that do not pass are skipped, and the scan continues until a passing one is
     * found.
     */
    private fun isLevelZeroUnitPassed(unitId: Int): Boolean {
        val user = domainProvider.user
        if (user.isLevelZero) {
            if (domainProvider.courseware.activeLevel.isLevelZero) {
                val userLevelZeroClassProgresses = user.levelZeroClassProgress.centerClassProgressList
                for (progress in userLevelZeroClassProgresses) {
                    if (progress.unitId == unitId) {
                        if (CenterClassHelper.isCenterClassPassed(progress)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Negative ids, including the -1 used for a missing active unit, count as not passed without
     * touching the courseware. Other ids are compared directly against unit state 7, and the unit
     * must exist in the active level.
     */
    private fun isUnitPassed(unitId: Int): Boolean {
        if (unitId < 0) {
            return false
        }

        return domainProvider.courseware.activeLevel.getUnitById(unitId).unitState == 7
    }

    /**
     * A dependency exception from the error handling is only logged. A no-strategy exception hands
     * the code, message and extra to the LoginHandler instead.
     */
    private fun processError(errors: AbstractDomainErrors) {
        try {
            errors.callErrorHandling()
        } catch (e: ErrorHandleDependencyException) {
            Log.e("DomainError", e.message)
        } catch (e: ErrorHandleNoStrategyException) {
            loginHandler.processError(errors.errorCode, errors.errorMessage, errors.extra)
        }

    }

    /**
     * Empty hook for subclasses. Nothing in this class calls it.
     */
    protected open fun doRetry() {

    }

    /**
     * Stops the sync state and, if the UI is alive and the enrolled level differs from the active level,
     * reports the enrollment change.
     *
     * @param event
     */
    protected open fun afterEnrollmentSyncedSuccessfully(event: BaseEvent) {
        // The sync state is set to STATE_NONE even when the app is not initialised. Only the UI callbacks
        // and the level check depend on initialisation.
        SyncStateManager.getInstance().syncState = SyncStateManager.SyncState.STATE_NONE
        if (EFDroidApp.get().isInitialised) {
            baseView!!.onProgressSyncStopped()
            // For example, active level 5 and enrolled level 6 shows the enrollment-changed dialog
            // for level 6. When both ids are equal, only the stop callback runs.
            if (domainProvider.courseware.activeLevelId != domainProvider.enrolledLevel.levelId) {
                onActiveEnrollmentChangedAfterSync(domainProvider.enrolledLevel.levelId, event)
            }
        }
    }


    /**
     * handle logic after switch level
     */
    protected open fun afterSwitchLevel() {
        // Reached through onChangeLevelCalled when the LoginHandler reports a level change.
        view!!.afterSwitchLevel()
    }

    open fun backToPreviousPage() {
        view!!.finishSelf()
    }

    /**
     * Does nothing unless the task result asks to start the next task. The result data must then
     * be an Int, or the cast throws. Only -1 leads anywhere: without the unlock-by-stage policy it
     * shows a one-button alert wired to the given callback, and with that policy it opens the
     * study plan goal and clears the cached activity info. Any other value is ignored.
     */
    protected open fun checkUnitReset(event: BaseEvent, callback: MaterialDialog.ButtonCallback) {
        if (!event.taskResult.isStartNextTask) {
            return
        }
        if (event.taskResult.data as Int == -1) {
            if (!NewUserProductManager.getPolicy().isUnlockByStage) {
                val content = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_CHANGE)
                val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_SAME)
                val button = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT)

                view!!.alertMessageComponent.showAlertDialogOneButton(content, title, button, callback)

            } else {
                view!!.processStudyPlanSetGoal()
                //remove cached activity info
                RestoreActivityProgressUtils.removeCachedActivityInfo()
            }

        }
    }

    /**
     * delete all downloaded media and activity data
     */
    open fun deleteDownloadedFiles() {
        // Clears the media-size preference and the stored activity data first, then asks the
        // download service to drop cache info for every level id of the enrolled course.
        domainProvider.deleteSP("mediaSizeFileName")
        domainProvider.removeAllActivityData()
        val enrolledCourse = domainProvider.enrolledCourse
        val levelIds = enrolledCourse.levelIds
        // The listener ignores start, success and error, so this method returns without waiting
        // for the cache clearing or learning whether it succeeded.
        engageProvider.downloadProgressService.clearAllDownloadCacheInfo(levelIds, object : CacheOperationListener<Boolean> {
            override fun onError(message: String?) {
            }

            override fun onStart() {
            }

            override fun onSuccess(result: Boolean?) {

            }
        })
    }

    /**
     * Releases the view and context when the activity is destroyed. Bus unregistration is handled
     * earlier, on ON_PAUSE, by unsubscribe.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun dispose() {
        if (lifecycle != null) {
            lifecycle.removeObserver(this)
        }
        baseView = null
        context = null
    }

    /**
     * Clears per-user and per-session state and ends with invalidating authentication with the
     * LOGOUT reason. logout calls this and then notifies the view.
     */
    open fun doLogout() {
        // Member-specific cleanup (the Flutter logout and the per-member notification count) runs
        // only when a non-empty user is present.
        if (domainProvider.user != null && !domainProvider.user.isEmpty) {
            EngageFlutter.logout(domainProvider.user.memberId)
            domainProvider.removeSP("notification_" + domainProvider.user.memberId, "notificationNumber")
        }
        //log out the trial account if a trial session exists
        var session = domainProvider.getStringSP("FlutterSharedPreferences", "flutter.TrialSessionToken")
        // A trial session token in the Flutter shared preferences is removed before the trial
        // account is logged out.
        if (!TextUtils.isEmpty(session)) {
            domainProvider.removeSP("FlutterSharedPreferences", "flutter.TrialSessionToken")
            EngageFlutter.logoutTrialAccount()
        }
        removeLastSyncTime()
        // Saving null overwrites these stored keys, clearing the values kept for the logged-out
        // user.
        domainProvider.saveStringSP(null, "no_enroll_auth", null)
        // Cancels running flows and drops dead bus events so nothing queued for the old session is
        // handled afterwards.
        domainProvider.cancelAllFlows()
        domainProvider.clearDeadEvents()
        // Sync stays disabled until a later unit check event (SUCCESS or FAILURE) calls enableSync().
        SyncStateManager.getInstance().disableSync()
        domainProvider.saveStringSP(null, "sync_progress_time", null)
        //delete unevaluated unit ids and badge animation display info
        domainProvider.saveSetsSP(null, "badge_anim_showed", null)
        domainProvider.saveSetsSP(null, "unevaluatedUnitIdSet", null)
        domainProvider.removeSP(null, "trackingConfiguration")
        canGet = true
        domainProvider.studyPlanService.clearCertificates()
        engageUtilities.doLogout()
        // Runs last, after all local cleanup, so authentication is invalidated only once that
        // state has been cleared.
        ServiceManager.authenticationService.invalid(InvalidReason.LOGOUT)
    }

    open fun doResync() {
        engageUtilities.doResync()
    }

    /**
     * A new callback is created on each read. Its positive button clears the cached activity info
     * and returns to the main page.
     */
    protected open val checkUnitResetCallback: MaterialDialog.ButtonCallback
        get() = object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) {
                // after reset success
                RestoreActivityProgressUtils.removeCachedActivityInfo()
                view!!.goBackToMainPage()
            }
        }

    open fun handleUnsupportedCourse(levelId: Int) {
        //if current enrolled course is not supported, back to main page and select another course
        view!!.goBackToMainPageWithEnrollmentChange(levelId)
    }

    /**
     * Called from init once lifecycle is set. It registers this presenter as the handler's
     * change-level callback, which leads to onChangeLevelCalled.
     */
    protected open fun initLoginHandler(activity: Activity) {
        loginHandler = LoginHandler(activity, false, lifecycle)
        loginHandler.changeLevelCallBack = this
    }

    /**
     * Tracking is turned on only when the cached value is exactly "trackingEnabled". For example,
     * a cached "trackingDisabled" sets both TrackConfig and EventTracking to false. Without a
     * cached key, the config keeps whatever TrackConfig(context) starts with, and setTrackConfig
     * then writes that back.
     */
    open fun initTrackConfig() {

        val instance = CacheDataManager.getInstance()
        val config = TrackConfig(context)
        if (instance.isContainsKey("trackingConfiguration")) {
            val value = instance.getCacheValue("trackingConfiguration")

            config.setTrackingEnabled(value == "trackingEnabled")
            EventTracking.enabled = value == "trackingEnabled"
        }

        //update cache
        setTrackConfig(config)

    }

    /**
     * Case-insensitive, so a course type code of "ge" also matches. It reads the application's
     * domain provider directly, not the overridable domainProvider property.
     */
    protected open fun isGE(): Boolean {
        return "GE".equals(EFDroidApp.get().domainProvider.enrolledCourse.courseTypeCode, ignoreCase = true)
    }

    open val isInReviewMode: Boolean
        get() = domainProvider.coursewareService.isInReviewMode


    /**
     * Throws if the flag were ever null. Only false and true are assigned in this class.
     */
    open fun isListenersRegistered(): Boolean {
        return listenersRegistered!!
    }

    open fun isNeedBusListener(): Boolean {
        return needBusListener
    }

    /**
     * Returns true when cellular downloading is enabled in the cache or the connection type is
     * anything other than MOBILE. For example, MOBILE with the cached value "cellularDataDisabled"
     * gives false.
     */
    open fun isNetworkAvailableForDownloading(): Boolean {
        //network allowed downloading and network is available
        val cellularEnabled = CacheDataManager.getInstance().getCacheValue("cellularDataConfiguration") == "cellularDataEnabled"
        val connectedType = engageUtilities.connectedType
        //As if user is connected to wifi
        return if (cellularEnabled || connectedType != ConnectedType.MOBILE) {
            true
        } else false

    }

    /**
     * View callback runs after all logout cleanup in doLogout.
     */
    open fun logout() {
        doLogout()
        view!!.afterLogout()
    }

    open fun navigateToEnroll(enrollmentCode: String?) {
        domainProvider.userService.logout()
    }

    /**
     * Compares the integer form of the event's error code with 70001.
     * processUpdateUserContextEvent uses it to choose a forced app update over normal error
     * handling.
     */
    protected open fun needForceUpdate(event: BaseEvent): Boolean {
        return event.errorCode.toInt() == 70001
    }

    /**
     * True only when the user's migration status is exactly "completed" and the locally stored
     * migration flag is false. For example, "completed" with the flag already true gives false.
     */
    open fun needShowMigrationPopup(): Boolean {
        val migrationStatus = domainProvider.user.settings.s18PhoenixMigrationStatus
        val migrated = domainProvider.getBooleanSP(null, Utils.getPhoenixMigrationKey())

        return if (!TextUtils.isEmpty(migrationStatus) && migrationStatus == "completed" && !migrated) {
            true
        } else false
    }

    /**
     * Show dialog {@code active enrollment changed in background} with the given level.
     *
     * @param event
     */
    open fun onActiveEnrollmentChangedAfterSync(levelId: Int, event: BaseEvent) {
        // The title is chosen by the new-user policy: unlock-by-stage uses the "new online" text,
        // and otherwise the standard "different after" text. The level is offered with SELECTABLE
        // behaviour.
        val content = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_CHANGE)

        var title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_AFTER)
        if (NewUserProductManager.getPolicy().isUnlockByStage) {
            title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_NEW_ONLINE)
        }
        view!!.showEnrollmentChangedInBackground(levelId, LevelChangeBehaviorEnum.SELECTABLE, content, title)
    }

    /**
     * handle change level after calling callback in loginHandler
     */
    override fun onChangeLevelCalled() {
        // Called by the LoginHandler through ChangeLevelCallBack.
        afterSwitchLevel()
    }

    /**
     * Called from processGraduationEvent before it submits anything. For UPDATE_LEVEL on a GE
     * course it posts PreCheckLevelMoveOnStatusEvent. For UPDATE_UNIT with a unit not yet passed,
     * it posts ActiveUnitAdvancedEvent with the enrolled level's level and unit ids.
     */
    protected open fun onGraduationStatusChanged(status: ProgressUpdateStatus, bundle: GraduationBundle) {
        Timber.d(">>><<< ProgressUpdateStatus fired with value : %s, current handler : %s", status.toString(), this::class.java.simpleName)
        if (ProgressUpdateStatus.UPDATE_LEVEL === status) {
            if (isGE()) {
                //post the pre-check level move-on event
                domainProvider.postBusEvent(PreCheckLevelMoveOnStatusEvent())
            }
        }
        if (ProgressUpdateStatus.UPDATE_UNIT === status) {
            // A null active unit id maps to -1, which isUnitPassed treats as not passed, so the
            // advance event is still posted.
            if (!isUnitPassed(if (bundle.activeUnitId != null) bundle.activeUnitId!! else -1)) {
                val enrolledLevelItem = domainProvider.enrolledLevel
                domainProvider.postBusEvent(ActiveUnitAdvancedEvent(enrolledLevelItem.levelId,
                        enrolledLevelItem.unitId))
            }
        }
    }

    /**
     * Being sticky, a ContentUpdateEvent posted before this presenter registered is delivered as
     * soon as it registers. The app is then restarted through the view.
     */
    @Subscribe(sticky = true)
    open fun onHandleContentUpdate(contentUpdateEvent: ContentUpdateEvent) {
        this.engageUtilities.handleContentUpdate()
        this.baseView!!.restartApp()
    }

    /**
     * The handler must not be null. In review mode the enrollment info from before the sync is not
     * recorded.
     */
    protected open fun processActiveUnitChanged(handler: AbstractEnrollmentSyncHandler, event: ActiveUnitAdvancedEvent) {
        Preconditions.checkNotNull(handler)
        if (!isInReviewMode) {
            handler.setEnrollmentInfoBeforeSync(event.originalLevelId, event.originalUnitId)
        }
    }

    /**
     * check the active unit of the active level if it is not up to date
     */
    protected open fun processCheckUnit() {
        //disable for debug run
        if (EFDroidApp.isDebug() && BaseMeFragment.debugUnitCheckDisable) {
            return
        }

        // Requires an active level. The active unit id from the courseware is looked up inside
        // that level.
        val levelId = domainProvider.activeLevel.levelId
        // Check unit
        val navigableUnit = domainProvider.activeLevel.getUnitById(domainProvider.courseware.activeUnitId)

        // A missing unit and an up-to-date unit both go to the onUnitUpToDate hook. Only a found,
        // outdated unit starts a check.
        if (navigableUnit != null && !navigableUnit.isUpToDate) {
            // The checking flag is set after the request, and the view refreshes afterwards so it
            // can read the new flag.
            engageProvider.checkUnitService.checkUnit(levelId, navigableUnit.unitId)
            // The checking flag is cleared again by processCheckUnitEvent on status SUCCESS or FAILURE.
            CheckUnitStateManager.getInstance().setCheckingUnit(true)
            baseView!!.refreshView()
        } else {
            onUnitUpToDate()
        }
    }

    @Subscribe(sticky = true)
    open fun processCheckUnitEvent(checkUnitEvent: CheckUnitEvent) {
        // Only SUCCESS, FAILURE and STARTED are handled. Any other status leaves both managers
        // unchanged.
        when (checkUnitEvent.status) {
            BaseEvent.SUCCESS -> {
                CheckUnitStateManager.getInstance().setCheckingUnit(false)
                // The success callback is skipped while syncState is STATE_SYNCING, the value set when a
                // sync starts (STARTED). Sync is re-enabled either way.
                if (EFDroidApp.get().isInitialised && SyncStateManager.getInstance().getSyncState() != SyncStateManager.SyncState.STATE_SYNCING) {
                    view!!.onProgressSyncSucceeded()
                }
                SyncStateManager.getInstance().enableSync()
            }
            BaseEvent.FAILURE -> {
                CheckUnitStateManager.getInstance().setCheckingUnit(false)
                if (EFDroidApp.get().isInitialised && SyncStateManager.getInstance().getSyncState() != SyncStateManager.SyncState.STATE_SYNCING) {
                    view!!.onProgressSyncStopped()
                }
                SyncStateManager.getInstance().enableSync()
            }
            // no sync while the unit check is running
            BaseEvent.STARTED -> SyncStateManager.getInstance().disableSync()
        }

    }

    /**
     * report a failed unit check if the active unit is still not up to date
     */
    protected open fun processCheckUnitFailed() {
        // With the safe call, a unit that cannot be found yields null rather than false, so no
        // failure event is posted for it.
        if (domainProvider.activeLevel.getUnitById(domainProvider.courseware.activeUnitId)?.isUpToDate == false) {
            // Posts the same FAILURE status handled in processCheckUnitEvent, which clears the
            // checking flag and re-enables sync.
            domainProvider.postBusEvent(CheckUnitEvent().setStatus(BaseEvent.FAILURE).setTag(-1001))
        }
    }

    /**
     * A null or empty message leaves only the code set on the new error object.
     */
    open fun processError(code: Int, message: String?) {
        processError(
                if (!TextUtils.isEmpty(message))
                    domainErrors.setErrorCode(code).setErrorMessage(message)
                else domainErrors.setErrorCode(code)
        )
    }

    /**
     * Like the two-argument overload, but the extra is set even when it is null.
     */
    open fun processError(code: Int, message: String?, extra: Any?) {
        processError(
                if (!TextUtils.isEmpty(message))
                    domainErrors.setErrorCode(code).setErrorMessage(message).setExtra(extra)
                else domainErrors.setErrorCode(code).setExtra(extra)
        )
    }

    /**
     * The ErrorObject is attached only when both its session and its token are non-null. Otherwise
     * the error goes out with just the code and the message.
     */
    protected open fun processErrorWithExtra(message: String?, code: Int, errorObject: ErrorObject?) {
        val errors = if (TextUtils.isEmpty(message))
            domainErrors.setErrorCode(code)
        else domainErrors.setErrorCode(code).setErrorMessage(message)

        if (errorObject?.session != null && errorObject.token != null) {
            errors.setExtra(errorObject)
        }
        processError(errors)
    }

    /**
     * The extra and the extra parameter are each attached only when non-null.
     */
    open fun processErrorWithExtra(message: String?, code: Int, extra: Any?, extraParameter: Any?) {
        val errors = if (TextUtils.isEmpty(message))
            domainErrors.setErrorCode(code)
        else domainErrors.setErrorCode(code).setErrorMessage(message)

        if (null != extra) {
            errors.setExtra(extra)
        }

        if (null != extraParameter) {
            errors.setExtraParameter(extraParameter)
        }
        processError(errors)
    }


    /**
     * Delivered on the main thread. The dialog itself is shown through tokenInvalid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun processForceLogout(event: ForceLogoutEvent) {
        tokenInvalid()
    }

    /**
     * Reacts to a finished graduation event according to the graduation status of its bundle.
     *
     * @param graduationStatus the finished graduation event
     */
    protected open fun processGraduationEvent(graduationStatus: GraduationEvent) {

        // Only the SUCCESS status of a graduation is handled, and only once the app is initialised.
        if (EFDroidApp.get().isInitialised && graduationStatus.status == BaseEvent.SUCCESS) {

            // A null tag ends handling. A non-null tag that is not a GraduationBundle makes the
            // cast throw.
            val graduationBundle = graduationStatus.tag as GraduationBundle? ?: return

            val graduationState = graduationBundle.graduationStatus
            onGraduationStatusChanged(graduationState, graduationBundle)
            when (graduationState) {

                // For a unit or level update, a passed level-zero unit is first queued as
                // unevaluated. A GE study-plan user outside review mode whose unit is not passed
                // then requests the passed-unit achievement. Enrollment submit-and-sync runs in
                // both cases.
                ProgressUpdateStatus.UPDATE_LEVEL, ProgressUpdateStatus.UPDATE_UNIT -> {
                    if (isLevelZeroUnitPassed(graduationBundle.activeUnitId)) {
                        Utils.addUnevaluatedUnitId(graduationBundle.activeUnitId)
                    }

                    if (!isInReviewMode && isGE() && !isUnitPassed(graduationBundle.activeUnitId) && domainProvider.user.isStudyPlanEnabled) {
                        val levelId = graduationBundle.activieLevelId
                        val unitId = graduationBundle.activeUnitId
                        domainProvider.coursewareService.getPassedUnitAchievement(levelId, unitId)
                    }

                    engageUtilities.submitAndSyncEnrollment(true, true)
                }

                // Lesson and module updates both submit progress. They differ only in the second
                // flag passed to submitAndSyncProgress.
                ProgressUpdateStatus.UPDATE_LESSON -> engageUtilities.submitAndSyncProgress(true, true)
                ProgressUpdateStatus.UPDATE_MODULE -> engageUtilities.submitAndSyncProgress(true, false)
                else -> {
                }
            }
        }
    }

    /**
     * Being sticky, the latest enrollment sync event reaches a presenter that registers later, for
     * example after ON_RESUME. The SUCCESS path with no next task goes through
     * afterEnrollmentSyncedSuccessfully, which sets STATE_NONE.
     */
    @Subscribe(sticky = true)
    open fun processSyncEnrollmentEvent(event: SyncEnrollmentEvent) {
        when (event.status) {
            BaseEvent.STARTED -> {
                SyncStateManager.getInstance().syncState = SyncStateManager.SyncState.STATE_SYNCING
                if (EFDroidApp.get().isInitialised) {
                    view!!.onProgressSyncStarted()
                }
            }
            BaseEvent.SUCCESS -> if (!event.taskResult.isStartNextTask) {
                afterEnrollmentSyncedSuccessfully(event)
            } else {
                SyncStateManager.getInstance().syncState = SyncStateManager.SyncState.STATE_SUCCESS
                if (EFDroidApp.get().isInitialised) {
                    view!!.onProgressSyncSucceeded()
                }
            }
            BaseEvent.FAILURE -> {
                // Enrollment failures use STATE_FAILED_ENROLLMENT, while progress failures use
                // STATE_FAILED_PROGRESS at the matching step.
                SyncStateManager.getInstance().syncState = SyncStateManager.SyncState.STATE_FAILED_ENROLLMENT
                processError(event.errorCode.toInt(), event.errorMessage)

                if (EFDroidApp.get().isInitialised) {
                    view!!.onProgressSyncFailed()
                }
                // Other task tags skip the unit-check failure report.
                if (event.taskResult.tag == TaskConstants.SYNC_ENROLLMENT_TASK.taskId) {//only need to handle checkunit when sync enrollment fail
                    processCheckUnitFailed()
                }

            }
        }
    }

    /**
     * Unlike enrollment sync, STARTED here also runs processCheckUnit. FAILURE reports a failed
     * unit check for every task tag.
     */
    @Subscribe(sticky = true)
    open fun processSyncProgressEvent(progressEvent: SyncProgressEvent) {
        when (progressEvent.status) {
            BaseEvent.STARTED -> {
                SyncStateManager.getInstance().syncState = SyncStateManager.SyncState.STATE_SYNCING
                if (EFDroidApp.get().isInitialised) {
                    view!!.onProgressSyncStarted()
                }
                processCheckUnit()
            }
            BaseEvent.SUCCESS -> {
                SyncStateManager.getInstance().syncState = SyncStateManager.SyncState.STATE_SUCCESS
                // Saving null clears the stored update-dialog timestamp after a successful
                // progress sync.
                domainProvider.saveStringSP(null, "display_update_dialog_timestamp", null)

                if (EFDroidApp.get().isInitialised) {
                    view!!.onProgressSyncSucceeded()
                }
            }
            BaseEvent.FAILURE -> {
                SyncStateManager.getInstance().syncState = SyncStateManager.SyncState.STATE_FAILED_PROGRESS
                processError(progressEvent.errorCode.toInt(), progressEvent.errorMessage)
                processCheckUnitFailed()
                if (EFDroidApp.get().isInitialised) {
                    view!!.onProgressSyncFailed()
                }
            }
        }
    }

    /**
     * Acts only on completions of the enrollment sync task. It runs the unit check first and then
     * the reset check with the shared reset callback.
     */
    @Subscribe(sticky = true)
    open fun processUpdateUserContextCompletionEvent(event: UpdateUserContextEventCompletion) {
        if (event.taskResult.tag == TaskConstants.SYNC_ENROLLMENT_TASK.taskId) {
            processCheckUnit()
            checkUnitReset(event, checkUnitResetCallback)
        }
    }

    @Subscribe(sticky = true)
    open fun processUpdateUserContextEvent(event: UpdateUserContextEvent) {
        when (event.status) {

            BaseEvent.STARTED -> {
                SyncStateManager.getInstance().syncState = SyncStateManager.SyncState.STATE_SYNCING
                if (EFDroidApp.get().isInitialised) {
                    view!!.onProgressSyncStarted()
                }
            }
            BaseEvent.SUCCESS -> {
                when {
                    // The update-required check wins over the task result. It stops the sync with
                    // STATE_NONE and never reaches afterEnrollmentSyncedSuccessfully.
                    engageUtilities.isUpdateRequired -> {
                        SyncStateManager.getInstance().syncState = SyncStateManager.SyncState.STATE_NONE
                        if (EFDroidApp.get().isInitialised) {
                            view!!.onProgressSyncStopped()
                        }
                    }
                    !event.taskResult.isStartNextTask -> afterEnrollmentSyncedSuccessfully(event)
                    else -> {
                        SyncStateManager.getInstance().syncState = SyncStateManager.SyncState.STATE_SUCCESS
                        if (EFDroidApp.get().isInitialised) {
                            view!!.onProgressSyncSucceeded()
                        }
                    }
                }
                // Runs after every SUCCESS branch, including the update-required one, so the last
                // sync time is refreshed even when the sync was only stopped.
                setLastSyncTime()

            }
            BaseEvent.FAILURE -> {
                SyncStateManager.getInstance().syncState = SyncStateManager.SyncState.STATE_FAILED_ENROLLMENT
                // A matching error code hands control to AppUpdateHandler, which must have an
                // instance, and skips the error dialog, the view's failure callback and the
                // unit-check report.
                if (needForceUpdate(event)) {
                    AppUpdateHandler.getInstance()!!.forceUpdate()
                } else {
                    // The task result data must be an ErrorObject or null, or the cast throws.
                    processErrorWithExtra(event.errorMessage, event.errorCode.toInt(), event.taskResult.data as ErrorObject?)
                    if (EFDroidApp.get().isInitialised) {
                        view!!.onProgressSyncFailed()
                    }
                    if (event.taskResult.tag == TaskConstants.SYNC_ENROLLMENT_TASK.taskId) {//only need to handle checkunit when sync enrollment fail
                        processCheckUnitFailed()
                    }
                }

            }
        }
    }

    /**
     * Empty hook, called by processCheckUnit when there is no outdated active unit to check.
     */
    protected open fun onUnitUpToDate() {

    }

    /**
     * Default rule from LevelChangeRuleFactory. Subclasses override this to change how
     * applyRulesForLevelChangedStatus decides.
     */
    protected open fun provideLevelChangeRule(): LevelChangedRule {
        return LevelChangeRuleFactory.createRuleByDefault()
    }

    open fun registerListeners() {
        domainProvider.registerBusSubscriber(this)
        listenersRegistered = true
    }

    /**
     * Called from doLogout so the next account does not inherit the previous sync date.
     */
    private fun removeLastSyncTime() {
        CacheDataManager.getInstance().removeKey("lastSyncTime")
    }

    /**
     * Only the day, month and year are stored, with dots and no time part, so several syncs on the
     * same day store the same value.
     */
    private fun setLastSyncTime() {
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val timeStamp = dateFormat.format(Date())

        CacheDataManager.getInstance().setCacheValue("lastSyncTime", timeStamp)
    }

    /**
     * Overwrites the value that switchLevel would otherwise record.
     */
    open fun setPreviousLevel(preLevelId: Int) {
        this.preLevelId = preLevelId
    }

    /**
     * Persists the flag in two places, the cache as a "trackingEnabled"/"trackingDisabled" string
     * and shared preferences as a boolean, and then applies it to TrackManager. initTrackConfig
     * reads the cache string back.
     */
    open fun setTrackConfig(config: TrackConfig) {
        //save to cache
        val currentTrackingConfig: String
        if (config.isTrackingEnabled) {
            currentTrackingConfig = "trackingEnabled"
        } else {
            currentTrackingConfig = "trackingDisabled"
        }

        CacheDataManager.getInstance().setCacheValue("trackingConfiguration", currentTrackingConfig)
        domainProvider.saveBooleanSP(null, "trackingConfiguration", config.isTrackingEnabled)

        TrackManager.getInstance().setTrackConfig(config)
    }

    /**
     * The else branch only satisfies the when expression. Both enum values are matched explicitly.
     */
    open fun showErrorMessage(message: String?, style: ErrorMessageStyle) {

        when (style) {
            ErrorMessageStyle.SHOW_SNACKBAR -> showSnackBarError(message)
            ErrorMessageStyle.SHOW_TOAST -> showToastMessage(message)
            else -> showToastMessage(message)
        }

    }

    /**
     * Like every helper that goes through view!!, this requires a live view.
     */
    open fun showNetworkErrorMessage(messge: String?) {
        view!!.alertMessageComponent.showNetworkAlertDialog(messge)
    }

    open fun showNewErrorDialogBox(messge: String?) {
        view!!.showNewDialogBox(messge)
    }

    open fun showNewErrorDialogBox(messge: String?, errorDialogBoxListener: ErrorDialogBoxView.ErrorDialogBoxListener?) {
        view!!.showNewDialogBox(messge, errorDialogBoxListener)
    }

    open fun showNewToast(type: Int, message: String?) {
        view!!.showNewToast(type, message)
    }

    open fun showProgressSyncCriticalErrorDialog() {
        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UPDATE_PROGRESS_ERROR_TITLE)
        val content = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UPDATE_PROGRESS_ERROR_CONTENT)
        // Uses the title and content blurbs of the update-progress error.
        baseView!!.showCriticalError(title, content)
    }

    protected open fun showSnackBarError(message: String?) {
        baseView!!.alertMessageComponent.showSnackBarError(message)
    }

    open fun showStudyPlanErrorMessage(message: String?) {
        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        // Passes null as the first text argument, then the message, and uses the OK blurb for the
        // single button with no callback.
        view!!.alertMessageComponent.showAlertDialogOneButton(null, message, title, null)
    }

    open fun showStudyPlanRetryErrorMessage(message: String?, callback: MaterialDialog.ButtonCallback?) {
        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETRY)
        view!!.alertMessageComponent.showAlertDialogOneButton(null, message, title, callback)
    }

    open fun showStudyPlanRetryWithCancelErrorMessage(message: String?, callback: MaterialDialog.ButtonCallback?) {
        val retry = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETRY)
        val cancel = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL)
        // The same callback receives both the retry and the cancel buttons.
        view!!.alertMessageComponent.showAlertDialogTwoButtons(null, message, retry, cancel, callback)

    }

    open fun showStudyPlanReturnErrorMessage(message: String?) {
        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETRY)
        // The view is read when the button is pressed, not when the dialog is shown.
        view!!.alertMessageComponent.showAlertDialogOneButton(null, message, title, object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) {
                super.onPositive(dialog)
                view!!.goBack()
            }
        })

    }

    protected open fun showToastMessage(message: String?) {
        view!!.alertMessageComponent.showToastMessage(message)
    }

    /**
     * Registers on every resume unless already registered or bus listening is turned off. Pending
     * bus events are cleared right after a new registration.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected open fun subscribe() {
        if (isNeedBusListener()) {
            if (!isListenersRegistered()) {
                registerListeners()
                engageUtilities.clearPendingBusEvents()
            }

        }
    }

    /**
     * Remembers the current and target levels, stores the download state and changes the active level.
     *
     * @param targetLevelId
     */
    open fun switchLevel(targetLevelId: Int) {

        preLevelId = domainProvider.courseware.activeLevelId
        this.targetLevelId = targetLevelId

        engageProvider
                .downloadProgressService.storeDownloadStateAndProgress()

        EFDroidApp.get().domainProvider.cancelAllFlows()

        EFDroidApp.get().domainProvider.coursewareService.changeLevel(targetLevelId)

    }

    open fun tokenInvalid() {
        // Posted to the LoginHandler's handler, so the dialog is built there. The message comes
        // from a fresh error object with code 10002. The safe call makes it a no-op once dispose
        // has released the view.
        loginHandler.handler.post {
            val errorMessage = domainErrors.setErrorCode(10002).errorMessage
            baseView?.showTokenInvalidDialog(errorMessage)
        }

    }

    /**
     * Counterpart of registerListeners. It resets the flag so the next resume registers again.
     */
    open fun unregisterLiseners() {
        domainProvider.unregisterBusSubscriber(this)
        listenersRegistered = false
    }


    /**
     * Runs on every pause, so the bus handlers are off while the activity is not in the
     * foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected open fun unsubscribe() {
        if (isListenersRegistered()) {
            unregisterLiseners()
        }
    }

    /**
     * Selects how showErrorMessage displays a message.
     */
    enum class ErrorMessageStyle {
        SHOW_SNACKBAR,
        SHOW_TOAST
    }
}
