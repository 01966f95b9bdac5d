/*
 * Drives the course level screen of ILevelView: it answers user actions (switching level or
 * language, downloading units, moving on to the next level, retrying a failed load) by calling
 * domain and engage services, and it reacts to the events those services post on EventBus. Every
 * @Subscribe method passes its event through EventAspect.around into a private or companion
 * handler. That handler takes the presenter as an argument, updates presenter state and calls the
 * view. The shared state is levelViewModel, currentLevel and unitIds for the active level, plus
 * loadingStatus, the move-on fields and the coupon cache. Long operations disable sync through
 * SyncStateManager when they start and re-enable it on their result paths. Download and sync
 * handlers are gated on EFDroidApp's isInitialised flag, which only afterLoadCourse or
 * updateViewModel sets to true.
 */
package com.ef.core.engage.deprecatedui.presenters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.annotation.NonNull
import com.ef.android.base.service.AndroidConnectivityService
import com.ef.core.basecomponent.ServiceManager
import com.ef.core.basecomponent.service.ILanguageService
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.basecomponent.utils.saveIntegerSP
import com.ef.core.datalayer.exception.ErrorObject
import com.ef.core.datalayer.repository.data.studyplan.UnitAchievementData
import com.ef.core.datalayer.util.NetworkUtil
import com.ef.core.engage.aop.EventAspect
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.application.util.LogCat
import com.ef.core.engage.deprecatedui.policy.UserProductManager
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog
import com.ef.core.engage.deprecatedui.utils.RestoreActivityProgressUtils
import com.ef.core.engage.deprecatedui.viewmodels.CheckLevelMoveOnInfo
import com.ef.core.engage.deprecatedui.viewmodels.LevelViewModel
import com.ef.core.engage.execution.events.ActiveUnitAdvancedEvent
import com.ef.core.engage.execution.events.CheckUnitEvent
import com.ef.core.engage.execution.events.ContentUpgradeEvent
import com.ef.core.engage.execution.events.ContentUpgradeEventCompletion
import com.ef.core.engage.execution.events.GetCouponsEvent
import com.ef.core.engage.execution.events.GetCouponsEventCompletion
import com.ef.core.engage.execution.events.LevelMoveOnEvent
import com.ef.core.engage.execution.events.LevelMoveOnEventCompletion
import com.ef.core.engage.execution.events.LoadingLevelMoveOnStatusEvent
import com.ef.core.engage.execution.events.OnStudyPlanRefreshCompleteEvent
import com.ef.core.engage.execution.events.PreCheckLevelMoveOnStatusEvent
import com.ef.core.engage.execution.events.SyncFailureEvent
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.model.CheckLevelMoveOnStatus
import com.ef.core.engage.execution.model.LevelMoveOnActionResult
import com.ef.core.engage.execution.services.interfaces.AbstractSmartEnglishService
import com.ef.core.engage.execution.utilities.LevelChangeRuleFactory
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities
import com.ef.core.engage.execution.utilities.interfaces.LevelChangedRule
import com.ef.core.engage.utils.CheckUnitStateManager
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.Utils
import com.ef.core.engage.utils.WebPageUtils
import com.ef.efec.myec.application.EFECApplication
import com.ef.efec.myec.net.BackEnd
import com.ef.efec.myec.net.Bootstrap
import com.ef.efec.myec.net.checkNewCertificates
import com.ef.efec.myec.net.doRequestLoadNotificationMessage
import com.ef.efec.myec.net.getNotificationSPFileName
import com.ef.efec.myec.net.processFatalErrors
import com.ef.efec.myec.servicebean.LoginLoadResourceMapResponseBean
import com.ef.efec.myec.servicebean.SettingsLoadNotificationMessageResponseBean
import com.ef.efekta.baas.retrofit.model.response.Coupon
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.ef.engage.domainlayer.execution.constants.FlowConstants
import com.ef.engage.domainlayer.execution.constants.TaskConstants
import com.ef.engage.domainlayer.execution.errors.AbstractDomainErrors
import com.ef.engage.domainlayer.execution.events.ConfirmLegalDisclaimerEvent
import com.ef.engage.domainlayer.execution.events.DownloadEvent
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent
import com.ef.engage.domainlayer.execution.events.EnrollmentSyncEvent
import com.ef.engage.domainlayer.execution.events.GetAllBadgesEvent
import com.ef.engage.domainlayer.execution.events.GetCommonTagEvent
import com.ef.engage.domainlayer.execution.events.GetPassedUnitAchievementEvent
import com.ef.engage.domainlayer.execution.events.GetWeeklyResetInfoEvent
import com.ef.engage.domainlayer.execution.events.GraduationEvent
import com.ef.engage.domainlayer.execution.events.LevelZeroCompleteEvent
import com.ef.engage.domainlayer.execution.events.LevelZeroHomePageEvent
import com.ef.engage.domainlayer.execution.events.LevelZeroSyncCenterClassEvent
import com.ef.engage.domainlayer.execution.events.LowStorageEvent
import com.ef.engage.domainlayer.execution.events.NotificationEvent
import com.ef.engage.domainlayer.execution.events.SetCommonTagEvent
import com.ef.engage.domainlayer.execution.events.SetWeeklyResetInfoEvent
import com.ef.engage.domainlayer.execution.events.StudyPlanOverallEvent
import com.ef.engage.domainlayer.execution.events.SwitchStudyGroupEvent
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEvent
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEventCompletion
import com.ef.engage.domainlayer.execution.events.SyncProgressEvent
import com.ef.engage.domainlayer.execution.events.SyncProgressEventCompletion
import com.ef.engage.domainlayer.execution.events.UpdateGroupProgressEvent
import com.ef.engage.domainlayer.execution.events.UpdateMemberSettingEvent
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEventCompletion
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent
import com.ef.engage.domainlayer.execution.tasks.DownloadContentTask
import com.ef.engage.domainlayer.model.EnrollableCourse
import com.ef.engage.domainlayer.model.EnrollableLevel
import com.ef.engage.domainlayer.model.Language
import com.ef.engage.domainlayer.model.LegalPage
import com.ef.engage.domainlayer.model.Lesson
import com.ef.engage.domainlayer.model.Level
import com.ef.engage.domainlayer.model.Module
import com.ef.engage.domainlayer.model.SharingImageInfo
import com.ef.engage.domainlayer.model.Unit
import com.ef.engage.domainlayer.model.User
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException
import com.ef.evc.classroom.base.ICallback
import com.ef.evc2015.blurb.BlurbService
import com.google.gson.internal.LinkedHashTreeMap
import java.util.ArrayList
import java.util.Arrays
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * Besides the level screen work, the presenter is the SyncResultListener of enrollmentSyncHandler:
 * registerEnrollmentSyncListener hands it this instance and unregisterEnrollmentSyncListener
 * clears it with null. Subclasses can override the open download, load and change-level hooks. The
 * event handlers call those hooks through the presenter, so an override changes what every
 * matching event does.
 */
open class LevelPresenter(view: ILevelView, context: Context) : BasePresenter<ILevelView>(view, context),
    AbstractEnrollmentSyncHandler.SyncResultListener {
    /**
     * Filled by appComponent.inject in init, like enrollmentSyncHandler; reading either lateinit
     * field before that call throws. Used only to start a content upgrade in
     * newContentUpgradeStrategy.
     */
    @Inject
    internal lateinit var smartEnglishService: AbstractSmartEnglishService

    /**
     * Set by moveToNextLevel. onActiveEnrollmentChangedAfterSync skips the superclass handling
     * while it is true and then clears it, and afterSwitchLevel also clears it. Volatile, so a
     * write from one thread is seen by readers on others.
     */
    @Volatile
    private var isDownloadInProgress: Boolean = false

    private var refreshPending: Boolean = false

    @Volatile
    private var switchPending: Boolean = false

    /**
     * This stays null until set. handleGetCouponsEventBody clears it on status STARTED and reads it
     * on SUCCESS.
     */
    private var coupons: List<Coupon>? = null

    /**
     * Holds the next level id taken from a move-on result, or -1 when there is none.
     * handleLevelMoveOnResult sets it together with canMoveOn, and onLevelMoveOn resets both on
     * STARTED, CANCELLED and FAILURE. Only a SUCCESS that finds canMoveOn true and a value other
     * than -1 passes it to changeLevel.
     */
    @Volatile
    private var loadingStatusCode = -1

    /**
     * Records which load last failed so tryAgain can repeat it: processLoadCourseEvent sets
     * LOADING_STARTUP, the language failure paths set LOADING_SWITCH_LANGUAGE and
     * processChangeLevelEvent sets LOADING_SWITCH_LEVEL. onChangeLevelStarted,
     * onChangeLanguageStarted and onLoadingLevelStart reset it to LOADING_NONE, for which tryAgain
     * does nothing.
     */
    private var loadingStatus: LoadingStatus? = null

    /**
     * True only after a move-on result allowed moving on; read together with loadingStatusCode
     * when LevelMoveOnEvent reports SUCCESS.
     */
    @Volatile private var canMoveOn = false

    /**
     * Last move-on status loaded for the active level. onLoadingLevelMoveOnStatus replaces it only
     * for a status whose activeLevelId still matches the active level.
     * checkLevelMoveOnStatusIfNeeded reloads while it says the user is neither ready to move nor
     * past the level test. While it is null no recheck happens.
     */
    @Volatile
    private var moveOnStatus: CheckLevelMoveOnStatus? = null

    /**
     * Snapshot of domainProvider's active level, refreshed by generateViewModel,
     * refreshCurrentLevel, afterSwitchLevel and doRefreshProgressInViewModel. afterLoadCourse and
     * startDownloading read it with !!, so one of those must have run first.
     */
    protected var currentLevel: Level? = null

    /**
     * Null until generateViewModel runs and again after dispose. getCurrentLevelId and
     * getLevelTitle fall back to -1 and an empty string when it is null; most other readers use
     * !!.
     */
    protected var levelViewModel: LevelViewModel? = null

    /**
     * Chosen by preSwitchLanguage. switchLanguage sends it to engageUtilities, and tryAgain
     * repeats a failed language switch only when it is set.
     */
    @JvmField
    protected var targetLanguage: Language? = null

    /**
     * Unit ids of the level loaded by afterLoadCourse, in level order; null before that and after
     * dispose. Download handlers use a unit's index in this list as its on-screen position and
     * ignore ids that are not in it. scrollToEnrolledUnit does nothing while it is null, but the
     * other readers use !!.
     */
    protected var unitIds: List<Int>? = null

    /**
     * Bound to the main looper, so levelLoadRunnable, posted from onNotificationEvent, runs the
     * language resource reload on the main thread. dispose removes a pending post.
     */
    protected var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * -1 means no target. switchLevelWithTargetUnit and switchLevelWithTargetLesson set it before
     * the switch starts. afterSwitchLevel clears it after opening a target lesson, and
     * scrollToUnitAfterSwitchLevel clears it after scrolling to a level zero unit. While it is set
     * on a level zero switch, syncEnrollmentIfNeeded skips the sync.
     */
    protected var targetUnitId: Int = -1

    @JvmField
    protected var noSync = false

    /**
     * When true, the next successful course load calls syncEnrollment instead of updateUserContext
     * and then clears the flag, so the enrollment sync happens for one load only. A load that goes
     * down the tool tips path returns before this check and leaves the flag set.
     */
    @JvmField
    protected var fromLogin: Boolean = false

    /**
     * Lesson ids reported by a SYNC_PROGRESS_TASK step; onProgressSyncStepCompletion replaces the
     * list, possibly with null. onProgressSyncSuccess turns a non-empty list into the unpassed
     * lessons dialog and then empties it, so each batch is shown once.
     */
    @JvmField
    protected var newlyUnpassedLessonIds: MutableList<Int>? = null

    /**
     * -1 means no target lesson. afterSwitchLevel opens the lesson only when both this and
     * targetUnitId are set, then resets both.
     */
    protected var targetLessonId: Int = -1

    /**
     * is from level zero page (used for study plan)
     *
     */
    protected var isFromLevelZero: Boolean = false

    /**
     * Upgrade mode of the running content upgrade. onContentUpgrade sets it to an empty string on
     * STARTED, and onContentUpgradeCompletion copies in the string data of a completion tagged
     * -100012. Only the value "now", the same as UPDATE_NOW_STRATEGY, makes SUCCESS log the user
     * out.
     */
    private var contentUpgradeAction: String? = null

    /**
     * Keeps one Runnable instance so the same object that is posted to handler can later be
     * removed from it.
     */
    private val levelLoadRunnable = Runnable { reloadLanguageResources() }

    /**
     * Injected in init. dispose calls stopBackgroundSync on it, reSyncEnrollment starts an
     * auto-retrying sync, and handleEnrollmentSync feeds it the result code of each
     * EnrollmentSyncEvent.
     */
    @Inject protected lateinit var enrollmentSyncHandler: AbstractEnrollmentSyncHandler

    /**
     * Kind of load a failed attempt belongs to; tryAgain switches on it to choose what to retry.
     */
    enum class LoadingStatus {
        LOADING_NONE,
        LOADING_STARTUP,
        LOADING_SWITCH_LANGUAGE,
        LOADING_SWITCH_LEVEL
    }

    init {
        // Starting with LOADING_NONE makes tryAgain a no-op until some load has failed.
        loadingStatusCode = -1
        loadingStatus = LoadingStatus.LOADING_NONE
        // Must run before any use of the lateinit fields smartEnglishService and
        // enrollmentSyncHandler.
        EFDroidApp.get().appComponent.inject(this)
        // Captured once at construction. When it is set and the study plan is enabled,
        // afterSwitchLevel stops before goToCourseTabIfNeeded. processSyncEnrollmentEvent clears
        // it after a successful sync, but only while isLoadingInProgress is true.
        isFromLevelZero = domainProvider.user.isLevelZero
        val cultureCode = domainProvider.currentLanguage
            .cultureCode
        // Tells the language service the culture code of the current language at construction;
        // applyLanguageChange does the same after each switch.
        ServiceManager
            .languageService
            .notifyCurrentLanguage(cultureCode)

    }

    /**
     * Final step of a successful language switch, run once the new resources are processed. The
     * language service and the content reader learn the new culture code before
     * refreshCurrentLevel. That way the blurb translations and the view refresh that follow use
     * the new language. The code is then saved under "app_language", and sync, which
     * onChangeLanguageStarted turned off, is turned back on.
     */
    private fun applyLanguageChange(cultureCode: String) {
        ServiceManager.languageService.notifyCurrentLanguage(cultureCode)
        this.engageUtilities!!.contentReaderImpl.setLanguage(cultureCode)
        // Keeps an existing view model and only updates its translations; a new one is built only
        // when none exists.
        refreshCurrentLevel()

        view!!.resetPosition()
        view!!.hideLoadingPage()
        view!!.updateModelData(levelViewModel)
        view!!.notifyChangeLanguage()
        LogCat.e(
            TAG + "_processChangeLanguageEvent",
            "scrollToEnrolledUnit..."
        )

        // Scrolling needs unitIds from an earlier afterLoadCourse; while unitIds is null nothing
        // scrolls.
        scrollToEnrolledUnit()
        // The saved value is the user's currentLanguage culture code, read from
        // domainProvider.user rather than from domainProvider.currentLanguage.
        domainProvider.saveStringSP(
            null, "app_language",
            domainProvider.user
                .currentLanguage.cultureCode
        )
        SyncStateManager.getInstance().enableSync()
    }

    /**
     * Asks the coupon service for coupons for the active level order and the active unit's index;
     * a level zero active level makes no request. Called when the enrollment sync listener reports
     * the unit is up to date and after a successful check unit.
     */
    private fun loadCoupons() {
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
        // For each unit, the download progress service first builds a default group status map and
        // then computes the unit's latest state from it. The one-entry map plus putAll adds the
        // same single entry a put would. LinkedHashTreeMap keeps insertion order, so the result
        // follows the level's unit order. updateUnitDownloadProgress writes into levelViewModel,
        // so a view model has to exist before this runs.
        val unitIds = domainProvider.activeLevel.unitIds
        val unitDownloadStatusMap = LinkedHashTreeMap<Int, DownloadStates>()

        for (unitId in unitIds) {
            val latestStatusMap = LinkedHashTreeMap<Int, DownloadStates>()
            val defaultStatusMap = engageProvider.downloadProgressService
                .configureGroupDownloadStatus(unitId)
            val latestStatus = engageProvider.downloadProgressService
                .updateGroupDownloadStatus(unitId, defaultStatusMap)
            latestStatusMap.put(unitId, latestStatus)
            unitDownloadStatusMap.putAll(latestStatusMap)
            updateUnitDownloadProgress(unitId, latestStatus)
        }

        return unitDownloadStatusMap
    }

    /**
     * Failure and cancel events carry a set of unit id strings. Each id that is both in unitIds
     * and in the active level maps to its zero-based index in the active level. Example: active
     * units [11, 12, 13] and data {"12", "99"} give [1]. A non-numeric id throws
     * NumberFormatException from toInt.
     */
    private fun collectActiveUnitOrders(event: DownloadStatusEvent): List<Int> {
        val units = ArrayList<Int>()
        val resources = event.data as Set<String>
        for (resource in resources) {
            if (unitIds!!.contains(resource.toInt())) {
                val currentCount = indexOfActiveUnit(resource.toInt())
                if (currentCount != -1) units.add(currentCount)
            }
        }
        return units
    }

    /**
     * Only statuses SUCCESS and FAILURE are acted on. Other statuses are ignored.
     */
    private fun onPassedUnitAchievement(presenter: LevelPresenter, event: GetPassedUnitAchievementEvent) {
        // A successful load first builds the achievement view for the level and the unit's
        // position, then opens the popup. Sharing image info is copied with cloneFrom when present
        // and passed as null otherwise.
        if (event.status == BaseEvent.SUCCESS) {
            val levelId = event.levelId
            val activeUnitOrderByUnitId = Utils.getActiveUnitOrderByUnitId(event.unitId)
            presenter.view!!.createPassedUnitAchievementView(levelId, Utils.getLevelOrderById(levelId), activeUnitOrderByUnitId)
            // The task result data must be UnitAchievementData; any other type throws
            // ClassCastException.
            val data = event.taskResult.data as UnitAchievementData
            val sharingImageInfoData = data.sharingImageInfoData
            val info = if (sharingImageInfoData != null) SharingImageInfo.cloneFrom(sharingImageInfoData) else null
            presenter.view!!.showPassedUnitAchievementPopupWindow(data.cando, info)
        } else if (event.status == BaseEvent.FAILURE) {
            presenter.processError(event.errorCode, event.errorMessage)
        }
    }

    private fun onGraduation(presenter: LevelPresenter, event: GraduationEvent) {
        presenter.processGraduationEvent(event)
    }

    /**
     * Status FAILURE reports the error. Status SUCCESS shows the popup only while the user's weekly task
     * is not set. Other statuses do nothing.
     */
    private fun onWeeklyResetInfo(presenter: LevelPresenter, event: GetWeeklyResetInfoEvent) {
        when (event.status) {
            BaseEvent.FAILURE -> presenter.processError(event.errorCode, event.errorMessage)
            // Whether to show the popup comes from the user's stored weeklyResetInfo, not from the
            // event's data.
            BaseEvent.SUCCESS -> if (!presenter.domainProvider.user.weeklyResetInfo.isHasSetWeeklyTask) {
                presenter.view!!.showWeeklyResetPopupWindow()
            }
        }
    }

    /**
     * Looks the unit up in the active level of EFDroidApp's domain provider and returns its
     * zero-based index, or -1 when that level has no such unit.
     */
    private fun indexOfActiveUnit(unitId: Int): Int {
        val activeLevel = EFDroidApp.get().domainProvider.activeLevel
        return if (activeLevel.unitIds.contains(unitId)) activeLevel.unitIds.indexOf(unitId) else -1
    }

    /**
     * Only status SUCCESS updates the unit.
     */
    private fun onUnitGroupProgress(presenter: LevelPresenter, event: UpdateGroupProgressEvent) {

        if (event.status == BaseEvent.SUCCESS) {
            // The event's groupId is used as the unit id, and the progress value comes from
            // downloadProgressService, not from the event.
            val unitViewModel = presenter.levelViewModel!!.getUnitViewModel(event.groupId)
            unitViewModel.setDownloadProgress(presenter.engageProvider.downloadProgressService.getItemProgress(event.groupId))
        }
    }

    /**
     * Only statuses SUCCESS and FAILURE are acted on.
     */
    private fun onLevelZeroComplete(presenter: LevelPresenter, event: LevelZeroCompleteEvent) {
        if (event.status == BaseEvent.SUCCESS) {
            Log.d("LevelComplete", "LevelPresenter + received LevelZeroCompleteEvent while status is " + event.status)
            presenter.afterLevelCompleted()
        } else if (event.status == BaseEvent.FAILURE) {
            // On failure the start-new-journey processing state is turned off before the error is
            // reported.
            presenter.view!!.setStartNewJourneyIsInProcessing(false)
            presenter.processError(event.errorCode, event.errorMessage)
        }
    }

    private fun handleNotification(presenter: LevelPresenter, event: NotificationEvent) {
        // The tag holds the flow id. A null tag drops the event; a non-null tag that is not an Int
        // throws ClassCastException.
        val tag = event.tag as Int? ?: return
        // CHANGE_LANGUAGE goes to onNotificationEvent, CHANGE_LEVEL and CHANGE_ENROLLMENT_LEVEL
        // share processChangeLevelEvent, and LOAD_COURSE goes to processLoadCourseEvent; other
        // flows are ignored.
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
     * Only statuses FAILURE and SUCCESS are acted on.
     */
    private fun onLevelZeroHomePage(presenter: LevelPresenter, event: LevelZeroHomePageEvent) {
        when (event.status) {
            BaseEvent.FAILURE -> {
                LogCat.e(TAG + "_processLevelZeroHomePageEvent", "Failed to load Level Zero home page data")
                presenter.processError(event.errorCode, event.errorMessage)
            }
            BaseEvent.SUCCESS -> {
                Log.d(TAG, "Level Zero home page data load success")
                presenter.view!!.updateLevelZeroHome()
                presenter.view!!.showNewHardSwitchConfirmPageIfNeeded()
            }
        }
    }

    /**
     * Set to true by onStudyPlanRefreshComplete when a study plan refresh finishes before the
     * course has loaded, and set to false once tool tips are offered after a load.
     */
    private var toolTipPending = false

    /**
     * True from a successful course load until onLoadingLevelStart; onStudyPlanRefreshComplete
     * offers first-time tool tips only while it is true.
     */
    private var courseLoaded = false

    @Volatile
    private var syncInProgress = false

    @Volatile
    private var refreshRequested = false

    private fun getNotificationFileName(): String {
        return getNotificationSPFileName()
    }

    /**
     * Progress events carry a map from unit id string to percent; only the keys are used here.
     * Each key that is in unitIds and in the active level maps to its zero-based index. Example:
     * unitIds [11, 12] and data {"12" to 40} give [1].
     */
    private fun collectDownloadedUnitPositions(event: DownloadStatusEvent): List<Int> {
        val unitIndexes: MutableList<Int> = ArrayList()
        val map = event.getData() as Map<*, *>
        for ((key) in map) {
            if (unitIds!!.contains((key as String).toInt())) {
                val index = indexOfActiveUnit(key.toInt())
                if (index != -1) {
                    unitIndexes.add(index)
                }
            }
        }
        return unitIndexes
    }

    /**
     * The shown flag is stored per member: the key is the prefix followed by the member id, so
     * member 42 uses tool_tips_has_shown_sp_key42. willShowToolsTip, showToolTipsIfNeeded and
     * showToolsTipFirstTimeIfNeeded all read or write this key in tool_tips_sp_filename.
     */
    private fun toolTipsShownKey(): String {
        return String.format("tool_tips_has_shown_sp_key%s", domainProvider.getUser().getMemberId())
    }

    /**
     * Returns the zero-based index of the lesson in the unit at unitIndex, or -1 when that unit
     * has no such lesson. unitIndex must be a valid position in the active level's units; -1 makes
     * the list access throw.
     */
    private fun getLessonIndexInUnit(unitIndex: Int, lessonId: Int): Int {
        val unit = domainProvider.getActiveLevel().getUnits()[unitIndex]
        return if (unit.getLessonIds().contains(lessonId)) unit.getLessonIds().indexOf(lessonId) else -1
    }

    /**
     * Builds one line per newly unpassed lesson: the unit blurb, the 1-based unit number, a space,
     * the lesson blurb and the 1-based lesson number. Example: lesson 501 second in the first unit
     * and lesson 702 first in the third unit give unit blurb + "1 " + lesson blurb + "2", a
     * newline, then unit blurb + "3 " + lesson blurb + "1". Needs newlyUnpassedLessonIds to be
     * non-null.
     */
    private fun buildUnpassedLessonsMessage(): String {
        val unitStatement = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT)
        val lessonStatement = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LESSON)
        var result = ""
        for (lessonId in newlyUnpassedLessonIds!!) {
            val unitIndex = getUnitIndexForLesson(lessonId)
            val lessonIndex = getLessonIndexInUnit(unitIndex, lessonId)
            result += unitStatement + Integer.toString(unitIndex + 1) + " " + lessonStatement + Integer.toString(lessonIndex + 1)
            // indexOf finds the first occurrence of the id. Comparing it with the last position
            // keeps the newline off the final line.
            if (newlyUnpassedLessonIds!!.size > 1 && newlyUnpassedLessonIds!!.indexOf(lessonId) != newlyUnpassedLessonIds!!.size - 1) {
                result += '\n'
            }
        }
        return result
    }

    /**
     * Looked up again on every read, so it follows the current translation.
     */
    private val unpassedLessonTitle: String

        private get() = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNPASSED_LESSON_TITLE)

    /**
     * Scans the active level's units in order. It returns the position, within getUnitIds, of the
     * first unit whose lesson ids contain lessonId, or -1 when no unit has it.
     */
    private fun getUnitIndexForLesson(lessonId: Int): Int {
        val level = domainProvider.getActiveLevel()
        for (unit in level.getUnits()) {
            if (unit.getLessonIds().contains(lessonId)) {
                return level.getUnitIds().indexOf(unit.getUnitId())
            }
        }
        return -1
    }

    /**
     * A missing task result drops the event, and only tag type 1000 is handled. The data is a
     * level id string; the level counts as completed when that id equals the active level id, and
     * an empty or null value means not completed. Example: "7" with active level 7 gives true, "6"
     * gives false. A non-numeric value throws from Integer.valueOf.
     */
    private fun handleLevelCompletedTag(event: GetCommonTagEvent) {
        val result = event.getTaskResult() ?: return
        val value = result.getData() as String?
        if (event.getTagType() == 1000) {
            val isLevelCompleted = if (!TextUtils.isEmpty(value)) Integer.valueOf(value).toInt() == domainProvider.getActiveLevel().getLevelId() else false
            view!!.processGetLevelCompletedStatus(isLevelCompleted)
        }
    }

    /**
     * True only while the study plan is enabled and isFromLevelZero is still set. afterSwitchLevel
     * returns before goToCourseTabIfNeeded in that case, and a successful enrollment sync clears
     * isFromLevelZero, which ends it.
     */
    private val isLoadingInProgress: Boolean
        get() = domainProvider.user.isStudyPlanEnabled && isFromLevelZero

    /**
     * Callback of the language service's changeLanguage. On success the resources are processed
     * and then applyLanguageChange runs. When com.ef.evc2015.user.User reports it is available,
     * its blurbs load asynchronously first and both steps wait for that load. A failure from the
     * service or the blurb load marks LOADING_SWITCH_LANGUAGE for tryAgain, re-enables sync and
     * shows the failure page. The bean is assumed non-null whenever no exception is passed.
     */
    private fun onLanguageResourcesLoaded(cultureCode: String, exception: Exception?, bean: LoginLoadResourceMapResponseBean?) {
        if (exception == null) {
            if (com.ef.evc2015.user.User.isAvailable()) {
                BlurbService.getInstance().loadBlurbsAsync(cultureCode, object : ICallback<Void> {
                    override fun onFailure(aVoid: Void?) {
                        Timber.w(">>> Failed to load translations for Evc component")
                        loadingStatus = LoadingStatus.LOADING_SWITCH_LANGUAGE
                        SyncStateManager.getInstance().enableSync()
                        view!!.failLoadingPage()
                    }

                    override fun onSuccess(aVoid: Void?) {
                        // Resources are processed before applyLanguageChange, so it sees the new
                        // language's resources.
                        Bootstrap.processResourceResult(context!!.getApplicationContext(), bean!!, cultureCode)
                        // Sync is re-enabled before applyLanguageChange, on the success path as well
                        // as the failure path.
                        SyncStateManager.getInstance().enableSync()
                        applyLanguageChange(cultureCode)
                    }
                })
            } else {
                Bootstrap.processResourceResult(context!!.getApplicationContext(), bean!!, cultureCode)
                applyLanguageChange(cultureCode)
            }
        } else {
            exception.printStackTrace()
            loadingStatus = LoadingStatus.LOADING_SWITCH_LANGUAGE
            SyncStateManager.getInstance().enableSync()
            view!!.failLoadingPage()
        }
    }

    /**
     * With isGE and a policy that unlocks by stage the check is isLatestLevel; otherwise it is
     * isLatestPassedLevel. checkStatusForPassedActiveLevel, checkLevelMoveOnStatusIfNeeded and
     * handleUpdateUserContext load move-on status only when this is true.
     */
    private val isActiveLevelPassed: Boolean
        get() {
            return if (isGE() && UserProductManager.getPolicy().isUnlockByStage) {
                isLatestLevel
            } else {
                isLatestPassedLevel
            }
        }

    /**
     * Reload resources of the selected/active language
     */
    private fun reloadLanguageResources() {
        // The unchecked cast assumes the language service works with
        // LoginLoadResourceMapResponseBean. The culture code is captured before the call, so the
        // callback processes the code that was requested.
        val cultureCode = domainProvider.currentLanguage.cultureCode
        (ServiceManager.languageService as ILanguageService<LoginLoadResourceMapResponseBean>)
            .changeLanguage(cultureCode
            ) { exception: Exception?, bean: LoginLoadResourceMapResponseBean? -> this@LevelPresenter.onLanguageResourcesLoaded(cultureCode, exception, bean) }
    }

    /**
     * The key string picks the popup, "showCheckinTooltip" or "showSuperScholarPopup"; other keys
     * show nothing. first is true for a successful member setting update and false for a failed
     * one.
     */
    private fun showMemberPopup(first: Boolean, blur: String) {
        when (blur) {
            "showCheckinTooltip" -> {
                view!!.showMemberCheckinTooltip(first)
            }
            "showSuperScholarPopup" -> {
                view!!.showMemberInitialSuperScholarPopup(first)
            }
            else -> {

            }
        }
    }

    /**
     * Only units in DOWNLOADING, CANCELLED or FAILED state that already have recorded progress
     * copy it into their unit view model; other states keep what the view model holds. Needs
     * levelViewModel and a unit view model for unitId.
     */
    private fun updateUnitDownloadProgress(unitId: Int, state: DownloadStates) {
        when (state) {
            DownloadStates.DOWNLOADING, DownloadStates.CANCELLED, DownloadStates.FAILED -> {
                if (engageProvider.downloadProgressService.hasItemProgress(unitId)) {
                    val progress = engageProvider.downloadProgressService.getItemProgress(unitId)
                    levelViewModel!!.getUnitViewModel(unitId)!!.downloadProgress = progress
                }
            }
            else -> {
            }
        }
    }

    /**
     * Every download task is cancelled first. For each loaded unit with a running flow, the flow
     * is cancelled and the unit is marked NOT_DOWNLOADED in the view and the progress service. A
     * unit with no flow but an ongoing task is marked CANCELLED instead. With unitIds null only
     * the task cancel happens. A WorkflowLifecycleException from cancelFlow is only logged, and
     * that unit is not re-marked.
     */
    private fun cancelUnitDownloads() {
        /* Cancel all download task */
        domainProvider.downloadService.cancelAllTasks()

        /* Notify views to update their state. */
        unitIds?.let { ids ->
            ids.forEach {
                if (domainProvider.hasFlow(it)) {
                    try {
                        domainProvider.cancelFlow(it)
                        view!!.updateItemsDownloadStatus(it, DownloadStates.NOT_DOWNLOADED)
                        engageProvider.downloadProgressService.addItemDownloadState(it, DownloadStates.NOT_DOWNLOADED)
                        Log.v("http>>>", "The download task " + it + " has been set to not downloaded")
                    } catch (ex: WorkflowLifecycleException) {
                        Log.d("Flow", ex.message!!)
                    }

                } else {
                    if (domainProvider.downloadService.hasOngoingTask(it.toString())) {
                        view!!.updateItemsDownloadStatus(it, DownloadStates.CANCELLED)
                        engageProvider.downloadProgressService.addItemDownloadState(it, DownloadStates.CANCELLED)
                        Log.v("http>>>", "The download task " + it + " has been set to cancelled")
                    }
                }
            }
        }
        Log.v("http>>>", "All the downloading task has been cancelled.")
    }

    /**
     * Reloads currentLevel, builds a view model only when none exists, updates its translations
     * and resets the view's last request code to -1.
     */
    private fun refreshCurrentLevel() {
        currentLevel = domainProvider.activeLevel
        if (levelViewModel == null)
            generateViewModel()
        levelViewModel!!.updateBlurbTranslation(currentLevel)
        view!!.setLastRequestCode(-1)
    }

    /**
     * Counts the notifications not yet read and stores the count as notificationNumber in the
     * notification preferences file; three notifications with one read store 2. Synchronized on
     * the presenter, so concurrent calls write one after the other.
     */
    @Synchronized
    private fun saveUnreadNotificationCount(context: Context,
                                            notifications: MutableList<SettingsLoadNotificationMessageResponseBean.Body.Notification>) {
        var unreadCount = 0
        notifications.forEach {
            if (!it.isHasRead) unreadCount++
        }
        saveIntegerSP(context, getNotificationFileName(), "notificationNumber", unreadCount)
    }

    /**
     * Walks the user's level zero evaluations and queues every unit that is done but neither
     * skipped nor already evaluated, then lets the view decide whether to open the evaluation
     * page. A unit is done when its home page progress is 100, or when its unitState is 7 and its
     * center class status is "Finished". With no evaluations the method returns before the view is
     * asked.
     */
    private fun checkLevelZeroEvaluations() {
        val evaluations = domainProvider.user.levelZeroEvaluations ?: return

        val homePage = domainProvider.user.levelZeroHomePage
        evaluations.levelZeroEvaluations.forEach {
            val unitCompleted: Boolean
            val classCompleted: Boolean
            val isLastUnitInLevel: Boolean
            val unitProgress = homePage?.getUnitProgressByUnitId(it.unitId)
            unitCompleted = homePage != null && unitProgress != null && unitProgress.progressPercentage == 100

            classCompleted = if (domainProvider.user.levelZeroClassProgress != null) {
                val currentClass = domainProvider.user.levelZeroClassProgress!!.getCenterClassByUnitId(it.unitId)
                // When class progress exists it must hold a center class for the unit; a missing
                // one throws on !!.
                currentClass!!.status == "Finished"
            } else {
                false
            }
            val unit = domainProvider.courseware.activeLevel.getUnitById(it.unitId)

            isLastUnitInLevel = unit != null && unit.unitState == 7

            // Example: progress 80 with unitState 7 and a "Finished" class goes on to the
            // evaluation check; progress 80 with an unfinished class is skipped.
            if (!unitCompleted && (!isLastUnitInLevel || !classCompleted)) return@forEach

            if (!it.hasSkiped && !it.isSetEvaluation())
                Utils.addUnevaluatedUnitId(it.unitId)

        }
        view!!.popupEvaluationPageIfNeeded()
    }

    /**
     * Result of the language change flow. Success posts the resource reload to the main thread
     * through handler instead of running it here, then checks move-on status for the active level.
     * Failure reports the error, marks LOADING_SWITCH_LANGUAGE so tryAgain can retry, re-enables
     * sync and shows the failure page.
     */
    private fun onNotificationEvent(event: NotificationEvent) {
        when (event.status) {
            BaseEvent.SUCCESS -> {
                handler.post(levelLoadRunnable)
                checkStatusForPassedActiveLevel()
            }
            BaseEvent.FAILURE -> {
                processError(event.errorCode, event.errorMessage)
                loadingStatus = LoadingStatus.LOADING_SWITCH_LANGUAGE
                SyncStateManager.getInstance().enableSync()
                view!!.failLoadingPage()
            }
            else -> {
            }
        }
    }

    private fun onContentUpgradeCompletion(presenter: LevelPresenter, completion: ContentUpgradeEventCompletion) {
        // Only a completion tagged -100012 sets the upgrade mode. Its data may be null, and
        // SUCCESS treats null like any value other than "now".
        if (completion.taskResult.tag == -100012) {
            presenter.contentUpgradeAction = completion.taskResult.data as String?
        }
    }

    /**
     * Sync is disabled at STARTED and re-enabled at FAILURE or SUCCESS, so it stays off between the start
     * and the end of an upgrade. Other statuses are ignored.
     */
    private fun onContentUpgrade(presenter: LevelPresenter, event: ContentUpgradeEvent) {
        when (event.status) {
            BaseEvent.FAILURE -> {
                presenter.view!!.dismissContentUpgradeDialog()
                SyncStateManager.getInstance().enableSync()
            }
            BaseEvent.STARTED -> {
                // Resetting to "" means SUCCESS only dismisses the dialog unless a completion sets
                // "now" in between.
                presenter.contentUpgradeAction = ""
                SyncStateManager.getInstance().disableSync()
            }
            BaseEvent.SUCCESS -> {
                // SUCCESS first turns off the new content popup flag, which
                // handleUpdateUserContext reads through isNeedPopup, and then chooses between
                // logout and closing the dialog.
                presenter.engageProvider.getDisplayNewContent().setNeedPopup(false)
                if (presenter.contentUpgradeAction == "now") {
                    presenter.logout("")
                    presenter.view!!.afterLogout()
                } else {
                    presenter.view!!.dismissContentUpgradeDialog()
                }
                SyncStateManager.getInstance().enableSync()
            }
        }
    }

    /**
     * Runs once level zero is completed and resets the view's dialog, content holder and me
     * wrapper. If the active level is still level zero, the level changes to the next enrolled
     * level when isPhoenix is true, or to the current enrolled level otherwise.
     * onChangeLevelStarted then disables sync and shows loading. With no such enrolled level
     * nothing changes.
     */
    fun afterLevelCompleted() {
        Log.d("LevelComplete", "Enter after level completed ")
        view!!.hideLevelZeroStartNewJourneyDialog()
        view!!.initContentHolder()
        view!!.initMeWrapper()
        if (domainProvider.getCourseware().getActiveLevel().isLevelZero()) {
            val isPhoenix: Boolean = domainProvider.getUser().isPhoenix()
            val user: User = domainProvider.getUser()
            val enrolledLevel: EnrollableLevel? =
                if (isPhoenix) user.getNextEnrolledLevel() else user.getCurrentEnrolledLevel()

            if (enrolledLevel != null) {
                val enrolledLevelId = enrolledLevel.getLevelId()
                domainProvider.getCoursewareService().changeLevel(enrolledLevelId)
                this.onChangeLevelStarted()
            }
        }
    }

    /**
     * Order matters. generateViewModel sets currentLevel and a fresh view model, and the
     * predownload manager is initialised for that level before buildUnitDownloadStatusMap reads
     * download states. unitIds then comes from the same level. Setting isInitialised last opens
     * the download and sync handlers that return early while it is false.
     */
    protected open fun afterLoadCourse() {
        generateViewModel()
        val activeLevelId = currentLevel!!.getLevelId()
        engageProvider.getDownloadProgressService().initPredownloadManager(activeLevelId)
        val unitDownloadStatusMap: Map<Int, DownloadStates> = buildUnitDownloadStatusMap()
        levelViewModel!!.setPredownloadCondition(unitDownloadStatusMap)
        unitIds = currentLevel!!.getUnitIds()
        EFDroidApp.get().isInitialised = true
    }

    /**
     * Runs when a level switch succeeds. It reloads the active level, redoes afterLoadCourse for
     * it and opens a pending target lesson. It then clears isDownloadInProgress and asks for
     * move-on status if the level counts as passed. goToCourseTabIfNeeded is skipped while
     * isLoadingInProgress is true.
     */
    override fun afterSwitchLevel() {
        currentLevel = domainProvider.getActiveLevel()
        this.afterLoadCourse()
        view!!.initContentHolder()

        if (targetUnitId != -1 && targetLessonId != -1) {
            view!!.gotoTargetLesson(targetUnitId, targetLessonId)
            targetUnitId = -1
            targetLessonId = -1
        }

        val enrolledLevelId = domainProvider.getEnrolledLevel().getLevelId()
        val enrolledUnitId = domainProvider.getEnrolledLevel().getUnitId()

        view!!.setLastRequestCode(-1)
        isDownloadInProgress = false

        checkStatusForPassedActiveLevel()
        if (isLoadingInProgress) return

        view!!.goToCourseTabIfNeeded()
    }

    /**
     * Stores the target in targetLevelId, so a failure recorded as LOADING_SWITCH_LEVEL can be
     * retried by tryAgain, then asks the courseware service to load the enrollment level.
     */
    fun changeEnrollmentLoadLevel(targetLevelId: Int) {
        this.targetLevelId = targetLevelId
        domainProvider.getCoursewareService().changeEnrollmentLoadLevel(targetLevelId)
    }

    fun checkLevelMoveOnStatusIfNeeded() {
        // The volatile field is read once, so every check below uses the same status. A reload
        // happens only when a status is known, and it is neither ready to move nor past the level
        // test. The app must also be initialised and the active level must count as passed.
        val currentStatus = this.moveOnStatus
        if (currentStatus != null
                && !currentStatus.isReadyToMove()
                && !currentStatus.isLevelTestPassed()
                && EFDroidApp.get().isInitialised && isActiveLevelPassed) {
            Timber.i(">>> Recheck the levelMoveOn status")
            engageProvider.getLevelMovingOnService().loadStatus()
        }
    }

    fun checkStatusForPassedActiveLevel() {
        if (this.isActiveLevelPassed) {
            engageProvider.getLevelMovingOnService().loadStatus()
        }
    }

    fun checkUnit() {
        // The view model is rebuilt right away from current data; it does not wait for the sync
        // result.
        engageUtilities!!.syncEnrollment()
        updateViewModel()
    }

    fun closeCareerTrackBanner() {
        // The local banner flag is cleared even when offline; the career track service is told
        // only when the app is online.
        engageProvider.getCareerTrackBannerInfo().setShowCareerTrackBanner(false)
        val connectivityService = AndroidConnectivityService.getInstance(EFDroidApp.get().context)
        if (!connectivityService.isAppOnline()) return
        engageProvider.getCareerTrackService().closeCareerTrackBanner()
    }

    fun completeLevelZero() {
        domainProvider.getLevelZeroService().completeLevelZero()
    }

    /**
     * Replaces the activity ids of the first module of the first lesson of the first unit in the
     * active level with the given list. It then resets that module's loaded status and drops
     * cached download progress for the level, so progress is computed again. A null or empty list
     * does nothing.
     */
    fun debugActivities(activityIds: List<Int>?) {
        if (activityIds == null || activityIds.size == 0) return
        val activeLevel: Level = domainProvider.getActiveLevel()
        val unit: Unit = activeLevel.getUnitById(activeLevel.getUnitIds()[0])
        val lesson: Lesson = unit.getLessonById(unit.getLessonIds()[0])
        val module: Module = lesson.getModuleById(lesson.getModuleIds()[0])
        val moduleId = module.getModuleId()
        module.setActivityIds(activityIds)
        module.resetLoadedStatus()
        engageProvider.getDownloadProgressService().clearCachedDownloadProgress(Arrays.asList(activeLevel.getLevelId()))
        domainProvider.getCoursewareService().updateInternalActivityForModule(moduleId, activityIds)
    }

    override fun deleteDownloadedFiles() {
        // Downloads are cancelled before the base class deletes files, and view model progress is
        // cleared afterwards; a null view model skips that last step.
        cancelUnitDownloads()
        super.deleteDownloadedFiles()
        levelViewModel?.clearDownloadProgresses()
    }

    override fun dispose() {
        // Downloads are cancelled while unitIds is still set, so unit states can be marked. Then
        // unitIds and the view model are dropped, the app is marked not initialised, background
        // enrollment sync stops and a pending language reload is removed before the base dispose.
        this.cancelUnitDownloads()
        if (unitIds != null) {
            unitIds = null
        }
        EFDroidApp.get().isInitialised = false
        levelViewModel = null
        enrollmentSyncHandler.stopBackgroundSync()
        levelLoadRunnable?.let { handler.removeCallbacks(it) }
        super.dispose()
    }

    protected open fun doRefreshProgressInViewModel() {
        // Does nothing without a view model; otherwise refreshes unit progress and level zero
        // center classes from the active level.
        if (this.levelViewModel == null) return

        currentLevel = domainProvider.getActiveLevel()
        levelViewModel!!.updateProgress(currentLevel)
        levelViewModel!!.updateCenterClasses(domainProvider.getUser().getLevelZeroClassProgress())
    }

    protected open fun downloadEventCancelled(unitId: Int) {
        // Cancel and failure put the unit back to NOT_DOWNLOADED, start sets INITIALISING and a
        // started next task sets DOWNLOADING. Each hook updates both the view and the progress
        // service, so status maps rebuilt later match the screen.
        Log.v("http>>>", "$unitId has been cancelled.")
        view!!.updateItemsDownloadStatus(unitId, DownloadStates.NOT_DOWNLOADED)
        engageProvider.getDownloadProgressService().addItemDownloadState(unitId, DownloadStates.NOT_DOWNLOADED)
    }

    protected open fun downloadEventFailed(unitId: Int, errorCode: Int) {
        view!!.updateItemsDownloadStatus(unitId, DownloadStates.NOT_DOWNLOADED)
        engageProvider.getDownloadProgressService().addItemDownloadState(unitId, DownloadStates.NOT_DOWNLOADED)

        // Error code 10004 shows a translated snackbar; any other code goes to processError with
        // an empty message. In both cases the unit's row is redrawn after.
        if (errorCode == 10004) {
            view!!.getAlertMessageComponent().showSnackBarError(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOADING_FAILURE_NETWORK_ISSUE))
        } else {
            processError(errorCode, "")
        }
        val ids = ArrayList<Int>()
        ids.add(unitId)
        view!!.refreshViewForDownloadProgress(ids)
    }

    protected open fun downloadEventStart(unitId: Int) {
        view!!.updateItemsDownloadStatus(unitId, DownloadStates.INITIALISING)
        engageProvider.getDownloadProgressService().addItemDownloadState(unitId, DownloadStates.INITIALISING)
    }

    protected open fun downloadEventSuccessful(unitId: Int) {
        view!!.updateItemsDownloadStatus(unitId, DownloadStates.DOWNLOADING)
        engageProvider.getDownloadProgressService().addItemDownloadState(unitId, DownloadStates.DOWNLOADING)
    }

    fun enableContentPreview(enabled: Boolean) {
        domainProvider.getCoursewareService().enableContentPreview(enabled)
    }

    fun fetchNotificationNumber(pageName: String?) {
        // Requests the notification list with the fixed arguments 100, 0 and false. The unread
        // count is saved with the application context before the view check, so it is stored even
        // after the view is gone. When isPhoenix is false, or on the certificate earned page, the
        // view just updates its messages. Otherwise new certificates are checked first, and the
        // view is checked again in that callback. Server errors go to processFatalErrors; network
        // errors are ignored.
        val appContext = context!!.applicationContext
        doRequestLoadNotificationMessage(100, 0L, false, object : BackEnd.ResponseCallback<SettingsLoadNotificationMessageResponseBean> {
            override fun onSucceed(bean: SettingsLoadNotificationMessageResponseBean) {
                saveUnreadNotificationCount(appContext, bean.body.notificationList)
                val isPhoenix: Boolean = domainProvider.getUser().isPhoenix()
                if (view == null) return
                val isCertificatePage = "page_certificate_earned" == pageName
                if (!isPhoenix || isCertificatePage) {
                    view!!.onMessageUpdate()
                    return
                }
                checkNewCertificates(appContext) { hasCertificate ->
                    if (view == null) return@checkNewCertificates
                    view!!.onMessageUpdate()
                    if (hasCertificate) {
                        view!!.onCertificateReceived()
                    }
                }
            }

            override fun onError(i: Int, errorMsg: String?, map: Map<String, String>?) {
                processFatalErrors(i)
            }

            override fun onNetworkError(i: Int, throwable: Throwable) {
            }
        })
    }

    fun generateViewModel() {
        // Replaces any existing view model with a new one for the active level, so progress and
        // predownload conditions set on the old one are lost. Callers that need them run
        // buildUnitDownloadStatusMap and setPredownloadCondition afterwards. The first and last
        // labels come from the enrolled course.
        val enrolledCourse: EnrollableCourse = domainProvider.getEnrolledCourse()
        currentLevel = domainProvider.getActiveLevel()
        levelViewModel = LevelViewModel(currentLevel)
        levelViewModel!!.updateCenterClasses(domainProvider.getUser().getLevelZeroClassProgress())
        levelViewModel!!.setFirstLastLable(enrolledCourse.isLastEnrollableLevel(), enrolledCourse.isFirstEnrollableLevel())
    }

    override fun getCheckUnitResetCallback(): MaterialDialog.ButtonCallback {
        // Handed to checkUnitReset by processSyncEnrollmentEventCompletionBody. The positive
        // button runs the study plan goal step, drops cached activity progress, closes the confirm
        // popup and goes to the course tab if needed.
        return object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) {
                view!!.processStudyPlanSetGoal()
                RestoreActivityProgressUtils.removeCachedActivityInfo()
                view!!.getAlertMessageComponent().dismissConfirmPopupWindow()
                view!!.goToCourseTabIfNeeded()
            }
        }
    }

    fun getCurrentLevelId(): Int {
        // Reads the id from the view model, not from the domain, so it is -1 before the first
        // generateViewModel and after dispose.
        val levelViewModel = this.levelViewModel
        if (levelViewModel != null) {
            return levelViewModel.getId()
        } else {
            return -1
        }
    }

    override fun getEngageUtilities(): AbstractEngageUtilities {
        return engageUtilities!!
    }

    fun getLevelTitle(): String {
        val levelViewModel = this.levelViewModel
        return if (levelViewModel == null) "" else levelViewModel.getLevelTitle()
    }

    fun getLoadingStatus(): LoadingStatus? {
        return loadingStatus
    }

    override fun handleUnsupportedCourse(targetLevelId: Int) {
        // Stores the target so tryAgain can retry a failed switch, then changes the enrollment
        // level.
        this.targetLevelId = targetLevelId
        domainProvider.getCoursewareService().changeEnrollmentLevel(targetLevelId)
    }

    override fun inProgress() {
        val mess = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_IN_PROGRESS)
        val btnTxt = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT)
        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PLEASE_WAIT)
        // One-button please-wait dialog with no button callback, so tapping it only closes it.
        view!!.getAlertMessageComponent().showAlertDialogOneButton(title, mess, btnTxt, null)
        Log.d("Popup", "Sync Enroll in Progress.")
    }

    private var toolsTipDelayed = false

    private var runnable: Runnable? = null

    public open fun isFromLogin(): Boolean {
        return fromLogin
    }

    public open val isToolsTipDelayed: Boolean
        get() = toolsTipDelayed

    open fun isUpdateRequired(): Boolean {
        return engageUtilities!!.isUpdateRequired()
    }

    public open fun onChangeLevelStarted() {
        // Start of a level change. Sync stays disabled until processChangeLevelEvent re-enables
        // it. Downloads for the current units are cancelled, the loading page is shown and any
        // confirm popup is dismissed.
        SyncStateManager.getInstance().disableSync()
        loadingStatus = LoadingStatus.LOADING_NONE

        cancelUnitDownloads()

        view!!.showLoadingPage()
        view!!.alertMessageComponent.dismissConfirmPopupWindow()
    }

    public open fun onChangeLanguageStarted() {
        // Start of a language change. Sync stays disabled until applyLanguageChange or a failure
        // path turns it back on, and unlike a level change, downloads are not cancelled.
        SyncStateManager.getInstance().disableSync()
        loadingStatus = LoadingStatus.LOADING_NONE

        view!!.showLoadingPage()
    }

    public override fun onChangeLevelCalled() {
        var enrolledLevelId: Int = domainProvider!!.enrolledLevel.levelId
        var activeLevelId: Int = domainProvider.activeLevel.levelId

        // Switches only when the enrolled level differs from the active one; equal ids do nothing.
        if (enrolledLevelId != activeLevelId) {
            switchLevel(enrolledLevelId)
        }
    }

    open fun preSwitchLanguage(languageId: Int) {
        // Looks languageId up in the localization service's languages and keeps the result for
        // switchLanguage; the non-null cast throws if the entry is missing.
        this.targetLanguage = domainProvider.localizationService.languages[languageId] as Language
    }

    protected open fun onProgressSyncStepCompletion(event: BaseEvent) {
        // Called for every sync enrollment, sync progress and user context completion. Only a
        // completion tagged SYNC_PROGRESS_TASK replaces newlyUnpassedLessonIds; the others leave
        // it as it is.
        if (event.taskResult.tag == TaskConstants.SYNC_PROGRESS_TASK.taskId) {
            newlyUnpassedLessonIds = event.taskResult.data as MutableList<Int>?
        }
    }

    protected open fun onProgressSyncSuccess() {
        // Works only after initialisation. Progress is refreshed, the predownload manager is
        // re-initialised for the active level, and download states are rebuilt before the view
        // gets the model. The view's success callback is skipped while CheckUnitStateManager
        // reports a unit check. Pending unpassed lessons are shown in one dialog, and then the
        // list is emptied.
        if (EFDroidApp.get().isInitialised) {
            doRefreshProgressInViewModel()
            engageProvider.downloadProgressService
                    .initPredownloadManager(domainProvider.courseware.activeLevelId)
            val unitDownloadStatus = buildUnitDownloadStatusMap()
            levelViewModel!!.setPredownloadCondition(unitDownloadStatus)
            view!!.updateModelDataByUserProgressUpdate(levelViewModel)
            if (!CheckUnitStateManager.getInstance().isCheckingUnit) {
                view!!.onProgressSyncSucceeded()
            }
            LogCat.e(TAG + "_onProgressSyncSuccess", "scrollToEnrolledUnit...")
            scrollToEnrolledUnit()
            val newlyUnpassedLessonIds = this.newlyUnpassedLessonIds
            if (newlyUnpassedLessonIds != null && !newlyUnpassedLessonIds.isEmpty()) {
                view!!.showUnpassedDialog(
                        unpassedLessonTitle,
                        buildUnpassedLessonsMessage())
                this.newlyUnpassedLessonIds!!.clear()
            }
        }
    }

    public override fun onActiveEnrollmentChangedAfterSync(languageChangeFlag: Int, event: BaseEvent) {
        Timber.i(">>> onActiveEnrollmentChangedAfterSync : %s", javaClass.simpleName)
        // The drawer is closed either way. After moveToNextLevel the base handling is skipped
        // once, and the flag is cleared in every case.
        view!!.closeDrawer()

        if (!this.isDownloadInProgress) {
            super.onActiveEnrollmentChangedAfterSync(languageChangeFlag, event)
        }
        this.isDownloadInProgress = false
    }

    override fun onSucceed() {
        // onSucceed, onFail and onNetworkError all rebuild the view model first and show sync
        // status for -1.
        refreshViewModel(-1)
        Timber.i(">>> re-syncing enrollment succeeded.")
    }

    override fun onUnitUpToDate() {
        loadCoupons()
    }

    override fun onFail() {
        refreshViewModel(-1)

        Log.d("Popup", "Sync Enroll Failed.")

        view!!.showCriticalError(
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK),
                Utils.getStaticTranslation(
                        ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_FAILURE))
    }

    override fun onNetworkError(statusCode: Int) {
        refreshViewModel(-1)

        // Only 20020 and 10001 show a critical error, each with its own body text; other codes
        // stop after the refresh.
        when (statusCode) {
            20020 ->
                view!!.showCriticalError(
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK),
                        Utils.getStaticTranslation(
                                ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_FAILURE_CRITICAL))
            10001 -> view!!.showCriticalError(
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK),
                    Utils.getStaticTranslation(
                            ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK_BODY))
        }
    }

    override fun onAskForRetry(unitId: Int) {
        val message = Utils.getStaticTranslation(
                ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_IN_PROGRESS)
        val buttonText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT)
        val title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PLEASE_WAIT)
        view!!.alertMessageComponent
                .showAlertDialogOneButton(
                        title, message, buttonText,
                        object : MaterialDialog.ButtonCallback() {
                            public override fun onPositive(dialog: MaterialDialog) {
                                // The positive button restarts the sync with retry, then works out
                                // the unit's 1-based position in the active level. The view model
                                // is refreshed with that position only when the unit is found and
                                // is not the last one. Example: units [a, b, c] and unitId b give
                                // 2, which is refreshed; c gives 3, which is not below 3.
                                reSyncEnrollment()
                                val units: List<Unit>? = domainProvider
                                        .activeLevel.units

                                units?.let {
                                    val size = it.size

                                    var activeUnitId = 0
                                    for (index in 0 until size) {
                                        val unit = it[index]
                                        if (unit.unitId == unitId) {
                                            activeUnitId = index + 1
                                            break
                                        }
                                    }

                                    if (activeUnitId > 0 && activeUnitId < size) {
                                        refreshViewModel(activeUnitId)
                                    }
                                }
                            }
                        })

        Log.d("Popup", "Sync Enroll ask for retry.")
    }

    /**
     * Status FAILURE marks the startup load as failed and reports the error. Status SUCCESS finishes the
     * load. Any other status is ignored.
     */
    protected open fun processLoadCourseEvent(event: NotificationEvent) {
        if (event.status == BaseEvent.FAILURE) {
            loadingStatus = LoadingStatus.LOADING_STARTUP
            view!!.failLoadingPage()
            processError(event.errorCode, event.errorMessage)
        } else if (event.status == BaseEvent.SUCCESS) {
            // Success runs in this order: restore prompt, reset position, afterLoadCourse, push
            // the model, re-enable sync, scroll, then the study plan launch.
            view!!.showRestoreActivityProgressPopupIfNeeded()

            view!!.resetPosition()
            afterLoadCourse()

            view!!.updateModelData(levelViewModel)

            SyncStateManager.getInstance().enableSync()
            LogCat.e(TAG + "_processLoadCourseEvent", "scrollToEnrolledUnit...")
            scrollToEnrolledUnit()
            view!!.launchStudyPlanIfNeed()

            // Marked before the tool tip check, so a study plan refresh that arrives later offers
            // tool tips at once.
            this.courseLoaded = true

            // When first-time tool tips will show, the load ends here without syncing or checking
            // move-on status. If the loading page is still up, the study plan page is set up, the
            // model rebuilt and the page hidden.
            if (willShowToolsTip()) {

                if (view!!.isShowingLoadingPage) {
                    view!!.initContentHolder(CourseOverviewActivity.PageType.STUDY_PLAN)
                    updateViewModel()
                    view!!.refreshView()
                    scrollToEnrolledUnit()
                    view!!.hideLoadingPage()
                }

                return
            }

            // A load right after login syncs enrollment once; other loads only update the user
            // context.
            if (fromLogin) {
                engageUtilities!!.syncEnrollment()
                fromLogin = false
            } else {
                engageUtilities!!.updateUserContext()
            }

            checkStatusForPassedActiveLevel()
        }
    }

    /**
     * Status FAILURE puts the active level back to preLevelId unless that is -1, then shows either
     * the failure page or, for set-enrollment and user-context task failures, just hides the
     * loading page. Both branches re-enable sync, undoing the disableSync from
     * onChangeLevelStarted.
     */
    protected open fun processChangeLevelEvent(event: BaseEvent) {
        if (event.status == BaseEvent.FAILURE) {
            loadingStatus = LoadingStatus.LOADING_SWITCH_LEVEL

            // With preLevelId -1 the active level id is left as it is.
            if (preLevelId != -1) domainProvider.courseware.activeLevelId = preLevelId

            if (event.taskResult.tag != TaskConstants.SET_ENROLLMENT_TASK.taskId && event.taskResult.tag != TaskConstants.UPDATE_USER_CONTEXT_TASK.taskId) {
                view!!.failLoadingPage()
            } else {
                view!!.hideLoadingPage()
            }

            SyncStateManager.getInstance().enableSync()
        } else if (event.status == BaseEvent.SUCCESS) {
            // Success runs in this order: reset position, rebuild for the new level, hide loading
            // and push the model. Sync is re-enabled, and only then come syncEnrollmentIfNeeded,
            // scrolling and the study plan steps.
            view!!.resetPosition()
            afterSwitchLevel()

            view!!.hideLoadingPage()
            view!!.updateModelData(levelViewModel)

            SyncStateManager.getInstance().enableSync()

            this.syncEnrollmentIfNeeded()
            this.scrollToUnitAfterSwitchLevel()
            view!!.launchStudyPlanIfNeed()
            view!!.processStudyPlanSetGoal()
        }
    }

    /**
     * The base handler runs first. Status STARTED suspends sync and SUCCESS turns it back on after the
     * view model is rebuilt. FAILURE leaves the sync state as it is.
     */
    public override fun processCheckUnitEvent(event: CheckUnitEvent) {
        super.processCheckUnitEvent(event)

        if (event.status == BaseEvent.FAILURE) {
            if (EFDroidApp.get().isInitialised) {
                // The unlock failed dialog is skipped when the policy unlocks by stage; the
                // unchanged model is pushed to the view either way.
                if (!UserProductManager.getPolicy().isUnlockByStage) {
                    view!!.showUnlockFailedDialog()
                }

                view!!.updateModelData(levelViewModel)
            }
        } else if (event.status == BaseEvent.SUCCESS) {
            if (EFDroidApp.get().isInitialised) {
                // Success rebuilds the model and download states from scratch, re-enables sync and
                // asks for coupons.
                generateViewModel()

                val unitDownloadStatus = buildUnitDownloadStatusMap()
                levelViewModel!!.setPredownloadCondition(unitDownloadStatus)
                view!!.updateModelData(levelViewModel)
                SyncStateManager.getInstance().enableSync()

                loadCoupons()
            }
        } else if (event.status == BaseEvent.STARTED) {
            SyncStateManager.getInstance().disableSync()
        }
    }

    open fun moveToNextLevel() {
        // Marks isDownloadInProgress so the next onActiveEnrollmentChangedAfterSync skips its base
        // handling, shows the loading page and asks the level moving on service to move to the
        // next level.
        isDownloadInProgress = true

        view!!.showLoadingPage()
        engageProvider.levelMovingOnService.moveToNext()
    }

    open fun processLevelMoveOnFailure() {
        // Hides loading and offers retry or later. onAny turns sync back on. The retry button
        // dismisses the dialog and calls moveToNextLevel again; the later button adds nothing.
        view!!.hideLoadingPage()
        view!!.alertMessageComponent
                .showAlertDialogTwoButtons(
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_MOVEON_HEADER),
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_MOVEON_ERROR_MSG),
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETRY),
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TRY_LATER),
                        object : MaterialDialog.ButtonCallback() {
                            public override fun onAny(dialog: MaterialDialog) {
                                SyncStateManager.getInstance().enableSync()
                            }

                            public override fun onPositive(dialog: MaterialDialog) {
                                dialog.dismiss()
                                moveToNextLevel()
                            }

                            public override fun onNegative(dialog: MaterialDialog) {
                            }
                        })
    }

    protected open fun processDownloadFailure(event: DownloadStatusEvent) {
        // Every failed unit in unitIds is marked FAILED. The snackbar names only the last such
        // unit iterated, by its 1-based position in unitIds; unitIds [11, 12, 13] and failed
        // {"13"} give Unit 3. Ids outside unitIds are ignored, and if none match no snackbar is
        // shown.
        val unitIds = event.data as Set<String>
        var failedUnitNumber = -1

        for (id in unitIds) {
            val unitId = Integer.parseInt(id)

            if (this.unitIds!!.contains(unitId)) {
                failedUnitNumber = this.unitIds!!.indexOf(unitId)
                view!!.setItemsDownloadStatus(unitId, DownloadStates.FAILED)
            }
        }

        if (failedUnitNumber >= 0) {
            view!!.alertMessageComponent.showSnackBarError(
                    String.format(
                            "Failed to download content for Unit %d, please try again later.",
                            failedUnitNumber + 1))
        }
    }

    protected open fun processDownloadProgress(event: DownloadStatusEvent) {
        val unitDownloadPercent = event.data as Map<String, Int>

        for ((key, value) in unitDownloadPercent) {
            if (this.unitIds!!.contains(Integer.parseInt(key))) {
                view!!.updateDownloadingProgress(Integer.parseInt(key), value)
                // A unit reaching 100 percent is also marked DOWNLOADED; lower values only move
                // its progress bar.
                if (value == 100) {
                    view!!.setItemsDownloadStatus(Integer.parseInt(key), DownloadStates.DOWNLOADED)
                }
            }
        }
    }

    protected open fun processDownloadCanceled(event: DownloadStatusEvent) {
        val unitIds = event.data as Set<String>

        for (unitId in unitIds) {
            // Only units of the loaded level are marked CANCELLED; other ids in the set are
            // ignored.
            if (this.unitIds!!.contains(Integer.parseInt(unitId))) {
                view!!.setItemsDownloadStatus(
                        Integer.parseInt(unitId), DownloadStates.CANCELLED)
            }
        }
    }

    open fun launchChangeCourse() {
        view!!.launchChangeCourse()
    }

    open fun newContentUpgradeStrategy(taskId: String?) {
        smartEnglishService.contentUpgrade(taskId)
    }

    public open fun onLoadingLevelStart() {
        // Start of a course load. loadingStatus is reset, and sync is disabled until a successful
        // processLoadCourseEvent. courseLoaded is cleared, so study plan refreshes defer their
        // tool tips.
        loadingStatus = LoadingStatus.LOADING_NONE
        SyncStateManager.getInstance().disableSync()
        view!!.showLoadingPage()
        courseLoaded = false
    }

    open fun levelZeroSyncCenterClass() {
        domainProvider.levelZeroService.LevelZeroSyncCenterClass()
    }

    override fun processSyncEnrollmentEvent(event: SyncEnrollmentEvent) {
        super.processSyncEnrollmentEvent(event)

        // Only SUCCESS and FAILURE get handling here. Any other status gets only the superclass
        // handling.
        when (event.getStatus()) {
            BaseEvent.SUCCESS -> {
                // For SUCCESS the order matters: the loading page is hidden and progress success is
                // applied before the level-pass check and the study plan and weekly reset prompts.
                view!!.hideLoadingPageReinit()

                onProgressSyncSuccess()

                // Clears isFromLevelZero after the first successful sync, so afterSwitchLevel
                // later goes on to goToCourseTabIfNeeded.
                if (isLoadingInProgress) {
                    isFromLevelZero = false
                }

                if (EFDroidApp.get().isInitialised) {
                    checkStatusForPassedActiveLevel()
                }

                view!!.processStudyPlanSetGoal()

                if (!domainProvider.getUser().isPhoenix()) {//hide weekly reset in phoenix mode
                    view!!.processWeeklyReset()
                }
            }

            BaseEvent.FAILURE -> {
                view!!.hideLoadingPageReinit()
            }
        }
    }

    override fun processSyncProgressEvent(event: SyncProgressEvent) {
        super.processSyncProgressEvent(event)

        // Base handling runs first; a successful progress sync then refreshes the model and checks
        // move-on status.
        if (event.getStatus() == BaseEvent.SUCCESS) {
            onProgressSyncSuccess()
            checkStatusForPassedActiveLevel()
        }
    }

    override fun processUpdateUserContextCompletionEvent(completion: UpdateUserContextEventCompletion) {
        super.processUpdateUserContextCompletionEvent(completion)
        // Every completion also goes to onProgressSyncStepCompletion. A legal page result is
        // stored. The user must agree when the page is visible and not shown on the settings menu,
        // and that flag is saved on the application.
        onProgressSyncStepCompletion(completion)

        if (completion.taskResult.tag == TaskConstants.LEGAL_PAGE_TASK.taskId) {
            WebPageUtils.saveLegalPage(completion.taskResult.data as LegalPage)

            val visible = WebPageUtils.isVisible()
            val showOnSettingMenu = WebPageUtils.needShowLegalPageOnSettingMenu()
            val needAgree = (visible
                    && !showOnSettingMenu)

            EFECApplication.getInstance().saveUserLegalNeedAgree(needAgree)
        }
    }

    override fun provideLevelChangeRule(): LevelChangedRule {
        return LevelChangeRuleFactory.createRuleByComparingLevel()
    }

    /**
     * Re-sync enrollment.
     */
    fun reSyncEnrollment() {
        enrollmentSyncHandler.startSyncWithAutoRetry()
    }

    protected fun refreshViewModel(unitId: Int) {
        // Shows sync status for the given value, then rebuilds the model. The listener callbacks
        // pass -1, and onAskForRetry passes a 1-based unit position.
        view!!.showSyncStatusFor(unitId)
        updateViewModel()
    }

    /**
     * Register the enrollment sync listener.
     */
    fun registerEnrollmentSyncListener() {
        enrollmentSyncHandler.setEnrollmentSyncListener(this)
    }

    override fun reviewModeFound() {
        view!!.getAlertMessageComponent()
            .showAlertDialogOneButton(
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_IS_LOCKED),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_IN_REVIEW),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT),
                null
            )

        Log.d("Popup", "Sync Enroll review mode found.")
    }

    fun scrollToEnrolledUnit() {
        val unitId = domainProvider.getCourseware().activeUnitId
        // Does nothing before unitIds is set. An active unit missing from unitIds gives index -1,
        // which is passed to the view as is.
        if (unitIds == null) {
            return
        }
        val index = unitIds!!.indexOf(unitId)
        LogCat.e(
            Companion.TAG + "_scrollToEnrolledUnit",
            "Scroll to unit " + unitId + " with the index of " + index
        )

        view!!.scrollToGroup(index)
    }

    /**
     * scroll to the unit user enrolled in level zero
     */
    fun scrollToLevelZeroUnit(unitId: Int) {
        // Needs unitIds to be set; unlike scrollToEnrolledUnit it has no null check.
        val index = unitIds!!.indexOf(unitId)
        LogCat.e(
            Companion.TAG + "_scrollToLevelZeroUnit",
            "Scroll to unit " + unitId + " with the index of " + index
        )

        view!!.scrollToGroup(index)
    }

    /**
     * scroll unit switch level
     */
    fun scrollToUnitAfterSwitchLevel() {
        //if it is levelZero version, and user switch to level zero, scroll to unit id set by switchLevelWithTargetUnit()
        if (EFDroidApp.get().domainProvider.getUser().isLevelZero
            && EFDroidApp.get().domainProvider.getCourseware().getActiveLevel().isLevelZero
            && targetUnitId != -1
        ) {
            LogCat.e(Companion.TAG + "_scrollToUnitAfterSwitchLevel", "SCROLL TO LEVEL ZERO UNIT")
            scrollToLevelZeroUnit(targetUnitId)
            targetUnitId = -1
        } else {
            LogCat.e(Companion.TAG + "_scrollToUnitAfterSwitchLevel", "SCROLL TO ENROLLED UNIT")
            scrollToEnrolledUnit()
        }
    }

    fun setCouponsShown() {
        // Uses the same level order and active unit index as loadCoupons, so the shown mark refers
        // to the same key as the request.
        engageProvider.couponService.setCouponsShown(
            Utils.getActiveLevelOrder(),
            Utils.getActiveUnitIndexByUnitId(domainProvider.getCourseware().activeUnitId)
        )
    }

    fun setFromLogin(fromLogin: Boolean) {
        this.fromLogin = fromLogin
    }

    fun setLoadingStatus(loadingStatus: LoadingStatus?) {
        this.loadingStatus = loadingStatus
    }

    fun setNoSync(value: Boolean) {
        noSync = value
    }

    fun setToolsTipDelayed(delayed: Boolean) {
        this.toolsTipDelayed = delayed
    }

    protected fun showDownloadSizeDialogBox(byUnitSize: Int, unitId: Int) {
        // The unit id rides on the dialog as its extra int and is read back in the callbacks. The
        // size is converted from bytes to megabytes for the body template. OK checks the network
        // again: offline shows error 10001's message and cancels the unit. Online starts the
        // download and removes the unit's cached entry from mediaSizeFileName. Cancel marks the
        // unit NOT_DOWNLOADED.
        val alertDlgTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOAD_SIZE_TITLE)
        val dlgBodyTemplate = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOAD_SIZE_DETAIL)
        val dlgBodyText = String.format(dlgBodyTemplate, Utils.getMegaByteNumberFromByte(byUnitSize))
        val okBtnTxt = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        val cancelBtnTxt = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL)

        view!!.getAlertMessageComponent().showAlertDialogTwoButtonsWithExtraInt(
            alertDlgTitle, dlgBodyText, okBtnTxt, cancelBtnTxt,
            object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog) {
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        val errors = domainErrors.setErrorCode(10001)
                        view!!.getAlertMessageComponent().showAlertDialog(errors.errorMessage)

                        // cancel download event
                        downloadEventCancelled(dialog.extraInt)
                        return
                    }
                    val unitId = dialog.extraInt
                    domainProvider.getDownloadService().downloadUnitContent(unitId)
                    domainProvider.removeSP(
                        "mediaSizeFileName",
                        Integer.toString(unitId)
                    )
                }

                override fun onNegative(dialog: MaterialDialog) {
                    downloadEventCancelled(dialog.extraInt)
                }
            }, unitId
        )
    }

    fun showToolTipsIfNeeded(forceShow: Boolean, @NonNull callback: Function0<kotlin.Unit>) {
        // Tips need an enabled study plan that does not need creating, and they show only the
        // first time unless forceShow is true. Each text uses the school variant when the study
        // plan overall supports offline, and the home variant otherwise. The daily English tip is
        // added only for Chinese users, and the ranking tip has an isPhoenix variant. The list
        // order is the order handed to the view, and callback goes to the view unchanged.
        val displayed = domainProvider.getBooleanSP("tool_tips_sp_filename", toolTipsShownKey())
        val needCreate = domainProvider.getUser().isStudyPlanNeedCreate()
        // show tool tips when the study plan is set up and they were not shown yet, or when forceShow is true
        if (domainProvider.getUser().isStudyPlanEnabled && !needCreate && (!displayed || forceShow)) {

            val list = ArrayList<String>()
            val hasAvailability = domainProvider.getUser().studyPlanOverall.supportOffline

            list.add(Utils.getStaticTranslation(if (hasAvailability) ApplicationBlurbs.BLURB_SCHOOL_TOOL_TIPS_PROGRESS else ApplicationBlurbs.BLURB_HOME_TOOL_TIPS_PROGRESS))
            list.add(Utils.getStaticTranslation(if (hasAvailability) ApplicationBlurbs.BLURB_SCHOOL_TOOL_TIPS_PROGRESS_BAR_DESC else ApplicationBlurbs.BLURB_HOME_TOOL_TIPS_PROGRESS_BAR_DESC))
            list.add(Utils.getStaticTranslation(if (hasAvailability) ApplicationBlurbs.BLURB_SCHOOL_TOOL_TIPS_DETAILED_PROGRESS else ApplicationBlurbs.BLURB_HOME_TOOL_TIPS_DETAILED_PROGRESS))

            //ONLY for mandarin users
            if (Utils.isChineseUser()) {
                list.add(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HOME_TOOL_TIPS_DAILY_ENGLISH))
            }

            list.add(Utils.getStaticTranslation(if (hasAvailability) ApplicationBlurbs.BLURB_SCHOOL_TOOL_TIPS_WEEKLY_TASKS else ApplicationBlurbs.BLURB_HOME_TOOL_TIPS_WEEKLY_TASKS))
            list.add(Utils.getStaticTranslation(if (domainProvider.getUser().isPhoenix()) ApplicationBlurbs.BLURB_TOOL_TIPS_RANKING_PHOENIX else ApplicationBlurbs.BLURB_TOOL_TIPS_RANKING))

            view!!.showToolTips(list, forceShow, callback)
        }
    }

    fun showToolsTipFirstTimeIfNeeded() {
        showToolTipsIfNeeded(false, object : Function0<kotlin.Unit> {
            override fun invoke() {
                // The shown flag is saved only when the view invokes this callback, so tips not
                // acknowledged that way can show again on a later call.
                domainProvider.saveBooleanSP("tool_tips_sp_filename", toolTipsShownKey(), true)
            }
        })
    }

    /**
     * Start downloading the specific unit.
     */
    fun startDownloading(unitId: Int) {
        // Checks run in order: any network, then a network allowed for downloading, then storage.
        // Low storage goes through onLowStorageEvent with null, which shows the low storage
        // dialog. Template units download through the check unit service and others through the
        // download service. With no network the message for error 10001 is shown.
        if (engageUtilities!!.isNetworkAvailable) {
            if (!isNetworkAvailableForDownloading()) {
                view!!.getAlertMessageComponent().showDownloadOverCellularError()
                return
            }
            if (engageUtilities!!.hasLowStorage()) {
                onLowStorageEvent(null)
            } else if (currentLevel!!.getUnitById(unitId).isTemplate) {
                engageProvider.checkUnitService.downloadCheckedUnitContent(unitId)
            } else {
                domainProvider.getDownloadService().downloadUnitContent(unitId)
            }
        } else {
            // show msg
            val errors = domainErrors.setErrorCode(10001)
            view!!.getAlertMessageComponent().showAlertDialog(errors.errorMessage)
        }
    }

    fun switchLanguage() {
        engageUtilities!!.switchLanguage(targetLanguage)
    }

    override fun switchLevel(levelId: Int) {
        // The base switch runs first, then the loading state of a level change starts.
        super.switchLevel(levelId)
        onChangeLevelStarted()
    }

    fun switchLevelWithTargetLesson(targetLevelId: Int, targetUnitId: Int, targetLessonId: Int) {
        // Targets are stored before the switch, so afterSwitchLevel and
        // scrollToUnitAfterSwitchLevel find them when it succeeds.
        this.targetUnitId = targetUnitId
        this.targetLessonId = targetLessonId

        switchLevel(targetLevelId)
    }

    fun switchLevelWithTargetUnit(targetLevelId: Int, targetUnitId: Int) {
        this.targetUnitId = targetUnitId
        switchLevel(targetLevelId)
    }

    fun switchToNextLevel() {
        // Finds the view model's level id among the enrolled course's level ids and switches to
        // the next one. Example: level ids [3, 4, 5] with current 4 switch to 5; current 5, or an
        // id not in the list, does nothing.
        val levels = domainProvider.getEnrolledCourse().getLevelIds()
        val totalLevelCount = levels.size

        if (totalLevelCount <= 0) return

        val viewModelId = levelViewModel!!.getId()
        for (i in levels.indices) {
            val indexLevelId = levels.get(i)
            if (viewModelId == indexLevelId) {
                val nextIndex = i + 1

                if (nextIndex < totalLevelCount) {
                    val targetLevelId = levels.get(nextIndex)
                    switchLevel(targetLevelId)
                }
            }
        }
    }

    /**
     * Syncs enrollment unless switching to a level zero unit or the tool tips will be shown.
     */
    protected fun syncEnrollmentIfNeeded() {
        //if it is switch level to level zero by specifying unit then do not call syncEnrollment
        if (EFDroidApp.get().domainProvider.getUser().isLevelZero
            && EFDroidApp.get().domainProvider.getCourseware().getActiveLevel().isLevelZero
            && targetUnitId != -1
        ) {
            return
        }

        // Also skipped when first-time tool tips will show.
        if (willShowToolsTip()) return

        engageUtilities!!.syncEnrollment()
    }

    /**
     * Try load application again.
     */
    fun tryAgain() {
        // Retries the load recorded in loadingStatus. LOADING_STARTUP reloads the enrolled level's
        // course, LOADING_SWITCH_LANGUAGE retries the stored target language, and
        // LOADING_SWITCH_LEVEL retries the stored target level when it is above 0. A null
        // loadingStatus, possible through setLoadingStatus, throws here.
        when (loadingStatus!!) {
            LoadingStatus.LOADING_NONE -> {
            }
            LoadingStatus.LOADING_STARTUP -> engageUtilities!!.loadCourse(
                domainProvider.getEnrolledLevel()
                    .getLevelId()
            )
            LoadingStatus.LOADING_SWITCH_LANGUAGE -> if (targetLanguage != null) {
                switchLanguage()
            }
            LoadingStatus.LOADING_SWITCH_LEVEL -> if (targetLevelId > 0) {
                switchLevel(targetLevelId)
            }
        }
    }

    /**
     * Unregister the enrollment sync listener.
     */
    fun unregisterEnrollmentSyncListener() {
        enrollmentSyncHandler.setEnrollmentSyncListener(null)
    }

    fun updateCenterClassProgress() {
        domainProvider.getLevelZeroService().LevelZeroSyncCenterClass()
    }

    fun updateLevelTestInfo(passLevelTest: Boolean) {
        // Writes the level test result into the user's move-on progress for the view model's
        // level; with no view model nothing is written.
        val levelId = getCurrentLevelId()
        if (levelId == -1) {
            return
        }

        val levelMoveOnProgress = domainProvider.getUser().getLevelMoveOnProgress(levelId)

        //write back level test status to user progress
        levelMoveOnProgress.isPassedLevelTest = passLevelTest
    }

    fun updateLevelZeroHomePage() {
        domainProvider.getLevelZeroService().fetchLevelZeroHomePage()
    }

    fun updateViewModel() {
        // Rebuilds the model and download states, pushes them and marks the app initialised, which
        // also opens the handlers gated on isInitialised.
        generateViewModel()

        val statusMap = buildUnitDownloadStatusMap()
        levelViewModel!!.setPredownloadCondition(statusMap)

        view!!.updateModelData(levelViewModel)
        EFDroidApp.get().isInitialised = true
    }

    /**
     * check if the tool tips will display
     *
     * @return true if will display, false not
     */
    fun willShowToolsTip(): Boolean {
        // Unlike showToolTipsIfNeeded, this ignores isStudyPlanNeedCreate and is false when
        // isPhoenix is true. processLoadCourseEvent and syncEnrollmentIfNeeded use it to skip
        // their syncs.
        val tooltipsShown = domainProvider.getBooleanSP("tool_tips_sp_filename", toolTipsShownKey())
        val isPhoenix = domainProvider.getUser().isPhoenix()

        return domainProvider.getUser().isStudyPlanEnabled && !tooltipsShown && !isPhoenix
    }


    /**
     * Being a sticky subscriber, it also receives the last posted DownloadEvent when registered.
     * EventAspect's sticky-event advice runs around the handling body.
     */
    @Subscribe(sticky = true)
    fun getDownloadEvent(event: DownloadEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "getDownloadEvent") { handleDownloadEvent(this, event) }
    }

    @Subscribe(sticky = true)
    @Synchronized
    fun getDownloadProgressEvent(event: DownloadStatusEvent) {
        // Synchronized, so download status events are handled one at a time on the presenter's
        // monitor.
        EventAspect.aspectOf().around(arrayOf(event), "getDownloadProgressEvent") { handleDownloadStatusEvent(this, event) }
    }

    @Subscribe(sticky = true)
    fun getGraduationEvent(event: GraduationEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "getGraduationEvent") { onGraduation(this, event) }
    }

    @Subscribe(sticky = true)
    fun getItemProgressEvent(event: UpdateGroupProgressEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "getItemProgressEvent") { onUnitGroupProgress(this, event) }
    }

    @Subscribe(sticky = true)
    fun getNotificationEvent(event: NotificationEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "getNotificationEvent") { handleNotification(this, event) }
    }

    @Subscribe(sticky = true)
    fun handleGetCouponsCompletionEvent(completion: GetCouponsEventCompletion) {
        EventAspect.aspectOf().around(arrayOf(completion), "handleGetCouponsCompletionEvent") { storeCoupons(this, completion) }
    }

    @Subscribe(sticky = true)
    fun handleGetCouponsEvent(event: GetCouponsEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "handleGetCouponsEvent") { handleGetCouponsEventBody(this, event) }
    }

    /**
     * Each subscriber hands its event to EventAspect, which consumes finished sticky events and
     * then runs the handling body.
     */
    @Subscribe
    open fun processEnrollmentSyncEvent(event: EnrollmentSyncEvent) {
        // The only subscriber without sticky, so it receives no earlier event when the presenter
        // registers.
        EventAspect.aspectOf().around(arrayOf(event), "processEnrollmentSyncEvent") { handleEnrollmentSync(this, event) }
    }

    @Subscribe(sticky = true)
    open fun processLevelZeroSyncCenterClassEvent(event: LevelZeroSyncCenterClassEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processLevelZeroSyncCenterClassEvent") { onSyncCenterClassEvent(this, event) }
    }

    @Subscribe(sticky = true)
    open fun processSetCommonTagEvent(event: SetCommonTagEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processSetCommonTagEvent") { onSetCommonTagEvent(this, event) }
    }

    @Subscribe(sticky = true)
    open fun onLevelMoveOn(event: LevelMoveOnEvent) {
        // The two-argument call resolves to the companion's onLevelMoveOn, not back to this
        // method.
        EventAspect.aspectOf().around(arrayOf(event), "onLevelMoveOn") { onLevelMoveOn(this, event) }
    }

    @Subscribe(sticky = true)
    open fun onLevelMoveOnCompletionEvent(event: LevelMoveOnEventCompletion) {
        EventAspect.aspectOf().around(arrayOf(event), "onLevelMoveOnCompletionEvent") { handleLevelMoveOnResult(this, event) }
    }

    @Subscribe(sticky = true)
    open fun onLevelMoveOnStatusEvent(event: LoadingLevelMoveOnStatusEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "onLevelMoveOnStatusEvent") { onLoadingLevelMoveOnStatus(this, event) }
    }

    @Subscribe(sticky = true)
    open fun onPreCheckStatusEvent(event: PreCheckLevelMoveOnStatusEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "onPreCheckStatusEvent") { preCheckLevelMoveOnStatus(this, event) }
    }

    @Subscribe(sticky = true)
    open fun onLowStorageEvent(event: LowStorageEvent?) {
        // The parameter is nullable so startDownloading can call this method directly with null.
        EventAspect.aspectOf().around(arrayOf(event), "onLowStorageEvent") { onLowStorage(this, event) }
    }

    @Subscribe(sticky = true)
    open fun processConfirmLegalDisclaimerEvent(event: ConfirmLegalDisclaimerEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processConfirmLegalDisclaimerEvent") { onConfirmLegalDisclaimer(this, event) }
    }

    @Subscribe(sticky = true)
    open fun processContentUpgradeEvent(event: ContentUpgradeEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processContentUpgradeEvent") { onContentUpgrade(this, event) }
    }

    @Subscribe(sticky = true)
    open fun processContentUpgradeCompletionEvent(contentUpgradeEventCompletion: ContentUpgradeEventCompletion) {
        EventAspect.aspectOf().around(arrayOf(contentUpgradeEventCompletion), "processContentUpgradeCompletionEvent") { onContentUpgradeCompletion(this, contentUpgradeEventCompletion) }
    }

    @Subscribe(sticky = true)
    public open fun processOnStudyPlanRefreshCompleteEvent(event: OnStudyPlanRefreshCompleteEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processOnStudyPlanRefreshCompleteEvent") { onStudyPlanRefreshComplete(this, event) }
    }

    @Subscribe(sticky = true)
    public open fun processLevelZeroCompleteEvent(event: LevelZeroCompleteEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processLevelZeroCompleteEvent") { onLevelZeroComplete(this, event) }
    }

    @Subscribe(sticky = true)
    public open fun processLevelZeroHomePageEvent(event: LevelZeroHomePageEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processLevelZeroHomePageEvent") { onLevelZeroHomePage(this, event) }
    }

    @Subscribe(sticky = true)
    open fun processGetCommonTagEvent(getCommonTagEvent: GetCommonTagEvent) {
        EventAspect.aspectOf().around(arrayOf(getCommonTagEvent), "processGetCommonTagEvent") { handleCommonTagEvent(this, getCommonTagEvent) }
    }

    @Subscribe(sticky = true)
    open fun processGetAllBadgesEvent(getAllBadgesEvent: GetAllBadgesEvent) {
        EventAspect.aspectOf().around(arrayOf(getAllBadgesEvent), "processGetAllBadgesEvent") { handleAllBadgesEvent(this, getAllBadgesEvent) }
    }

    @Subscribe(sticky = true)
    open fun processGetWeeklyResetInfoEvent(getWeeklyResetInfoEvent: GetWeeklyResetInfoEvent) {
        EventAspect.aspectOf().around(arrayOf(getWeeklyResetInfoEvent), "processGetWeeklyResetInfoEvent") { onWeeklyResetInfo(this, getWeeklyResetInfoEvent) }
    }

    @Subscribe(sticky = true)
    public open fun processGetPassedUnitAchievementEvent(completion: GetPassedUnitAchievementEvent) {
        EventAspect.aspectOf().around(arrayOf(completion), "processGetPassedUnitAchievementEvent") { onPassedUnitAchievement(this, completion) }
    }

    @Subscribe(sticky = true)
    open fun onActiveUnitChanged(data: ActiveUnitAdvancedEvent) {
        EventAspect.aspectOf().around(arrayOf(data), "onActiveUnitChanged") { handleActiveUnitAdvanced(this, data) }
    }

    // The sticky handlers run the handler body through EventAspect.
    @Subscribe(sticky = true)
    fun processSetWeeklyResetInfoEvent(event: SetWeeklyResetInfoEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processSetWeeklyResetInfoEvent") { onSetWeeklyResetInfoEvent(this, event) }
    }

    @Subscribe(sticky = true)
    fun processStudyPlanOverallEvent(event: StudyPlanOverallEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processStudyPlanOverallEvent") { onStudyPlanOverallEvent(this, event) }
    }

    @Subscribe(sticky = true)
    fun processSwitchStudyGroupEvent(event: SwitchStudyGroupEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processSwitchStudyGroupEvent") { processSwitchStudyGroupEventBody(this, event) }
    }

    @Subscribe(sticky = true)
    fun processSyncEnrollmentEventCompletion(completion: SyncEnrollmentEventCompletion) {
        EventAspect.aspectOf().around(arrayOf(completion), "processSyncEnrollmentEventCompletion") { processSyncEnrollmentEventCompletionBody(this, completion) }
    }

    @Subscribe(sticky = true)
    fun processSyncFailureEvent(event: SyncFailureEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processSyncFailureEvent") { handleSyncFailure(this, event) }
    }

    @Subscribe(sticky = true)
    fun processSyncProgressCompletionEvent(completion: SyncProgressEventCompletion) {
        EventAspect.aspectOf().around(arrayOf(completion), "processSyncProgressCompletionEvent") { dispatchProgressSyncStep(this, completion) }
    }

    @Subscribe(sticky = true)
    fun processUpdateMemberSettingEvent(event: UpdateMemberSettingEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processUpdateMemberSettingEvent") { handleUpdateMemberSetting(this, event) }
    }

    @Subscribe(sticky = true)
    override fun processUpdateUserContextEvent(event: UpdateUserContextEvent) {
        // The handler reaches the base implementation through superProcessUpdateUserContextEvent,
        // because a companion function cannot call super.
        EventAspect.aspectOf().around(arrayOf(event), "processUpdateUserContextEvent") { handleUpdateUserContext(this, event) }
    }

    /**
     * Runs the base class handling of the event, for the handler body in the companion.
     */
    private fun superProcessUpdateUserContextEvent(event: UpdateUserContextEvent) {
        super.processUpdateUserContextEvent(event)
    }

    companion object {
        /**
         * onContentUpgrade compares against the literal "now", which equals this constant.
         */
        const val UPDATE_NOW_STRATEGY = "now"

        const val FUTURE_STRATEGY = "future"

        /**
         * The same strings appear as literals in toolTipsShownKey, showToolTipsIfNeeded,
         * showToolsTipFirstTimeIfNeeded and willShowToolsTip; they must all agree for the shown
         * flag to be found.
         */
        private val TOOL_TIPS_SP_FILE_NAME = "tool_tips_sp_filename"

        private val TOOL_TIPS_HAS_SHOWN_SP_KEY_PREFIX = "tool_tips_has_shown_sp_key"

        private val TAG: String = LevelPresenter::class.java.simpleName

        private fun handleEnrollmentSync(presenter: LevelPresenter, event: EnrollmentSyncEvent) {
            // The task result data must be an Int result code, which is handed to the sync handler
            // as is.
            presenter.enrollmentSyncHandler!!.processEnrollmentResult(event.taskResult.data as Int)
        }

        private fun handleAllBadgesEvent(
            presenter: LevelPresenter,
            event: GetAllBadgesEvent
        ) {
            // Both outcomes refresh the settings fragment from the badges and achievement info
            // already stored on the user; failure also reports the error.
            if (event.status == BaseEvent.SUCCESS) {
                val user = presenter.domainProvider.user
                presenter.view!!
                    .refreshSettingsFragment(user.actionBadgeList, user.userAchievementInfo)
            } else if (event.status == BaseEvent.FAILURE) {
                val user = presenter.domainProvider.user
                presenter.view!!
                    .refreshSettingsFragment(user.actionBadgeList, user.userAchievementInfo)
                presenter.processError(event.errorCode, event.errorMessage)
            }
        }

        private fun handleDownloadStatusEvent(
            presenter: LevelPresenter,
            event: DownloadStatusEvent
        ) {

            // Events arriving before initialisation are dropped. Progress positions come from the
            // percent map, and failure and cancel positions come from the id set. Failures report
            // the error code with an empty message.
            if (!EFDroidApp.get().isInitialised) {
                return
            }
            when (event.status) {
                DownloadStatusEvent.PROGRESS -> {
                    presenter.processDownloadProgress(event)
                    presenter.view!!
                        .refreshViewForDownloadProgress(presenter.collectDownloadedUnitPositions(event))
                }
                DownloadStatusEvent.FAILURE -> {
                    presenter.processDownloadFailure(event)
                    presenter.processError(event.errorCode, "")
                    presenter.view!!
                        .refreshViewForDownloadProgress(presenter.collectActiveUnitOrders(event))
                }
                DownloadStatusEvent.CANCELLED -> {
                    presenter.processDownloadCanceled(event)
                    presenter.view!!
                        .refreshViewForDownloadProgress(presenter.collectActiveUnitOrders(event))
                }
            }
        }

        private fun handleDownloadEvent(
            presenter: LevelPresenter, event: DownloadEvent
        ) {

            if (!EFDroidApp.get().isInitialised) {
                return
            }

            // The tag carries the unit id; a null tag drops the event.
            val unitId = event.tag as Int?

            if (unitId == null) {
                return
            }
            when (event.status) {

                BaseEvent.STARTED -> presenter.downloadEventStart(unitId)

                // A SUCCESS that does not start the next task carries the unit's size, so the user
                // is asked to confirm the download; one that does start it marks the unit
                // DOWNLOADING.
                BaseEvent.SUCCESS -> if (!(event.taskResult).isStartNextTask) {
                    val initData = (event.taskResult)
                        .data as DownloadContentTask.InitData
                    val size = initData.size
                    presenter.showDownloadSizeDialogBox(size, unitId)
                } else {
                    presenter.downloadEventSuccessful(unitId)
                }

                BaseEvent.FAILURE -> presenter.downloadEventFailed(unitId, event.errorCode)

                BaseEvent.CANCELLED -> presenter.downloadEventCancelled(unitId)
            }
        }

        private fun handleCommonTagEvent(
            presenter: LevelPresenter,
            event: GetCommonTagEvent
        ) {
            when (event.status) {
                BaseEvent.SUCCESS -> presenter.handleLevelCompletedTag(event)

                BaseEvent.FAILURE -> presenter.processError(event.errorCode, event.errorMessage)
            }
        }

        private fun onSyncCenterClassEvent(presenter: LevelPresenter, event: LevelZeroSyncCenterClassEvent) {
            when (event.getStatus()) {
                // Success checks level zero evaluations first, then rebuilds the model and redraws
                // the view.
                BaseEvent.SUCCESS -> {
                    presenter.checkLevelZeroEvaluations()
                    presenter.updateViewModel()
                    presenter.view!!.refreshView()
                }
                BaseEvent.FAILURE -> presenter.processError(event.getErrorCode(), event.getErrorMessage())
            }
        }

        private fun onSetWeeklyResetInfoEvent(presenter: LevelPresenter, event: SetWeeklyResetInfoEvent) {
            when (event.getStatus()) {
                // Success closes the popup only when the user reports the weekly reset was set;
                // otherwise the popup stays open.
                BaseEvent.SUCCESS -> if (presenter.domainProvider.getUser().isSuccessfultoSetWeeklyReset()) presenter.view!!.stopLoadingAndDismissPopupWindow(
                    true
                )
                BaseEvent.FAILURE -> {
                    presenter.processError(event.getErrorCode(), event.getErrorMessage())
                    presenter.view!!.stopLoadingAndDismissPopupWindow(false)
                }
            }
        }

        private fun onStudyPlanRefreshComplete(presenter: LevelPresenter, event: OnStudyPlanRefreshCompleteEvent) {
            // Before a course load has finished, no tips are shown and only toolTipPending is set.
            if (presenter.courseLoaded) {
                presenter.showToolsTipFirstTimeIfNeeded()
                presenter.toolTipPending = false
            } else {
                presenter.toolTipPending = true
            }
        }

        private fun onSetCommonTagEvent(presenter: LevelPresenter, event: SetCommonTagEvent) {
            // Only the FAILURE status has an effect here.
            when (event.getStatus()) {
                BaseEvent.FAILURE -> presenter.processError(event.getErrorCode(), event.getErrorMessage())
            }
        }

        private fun onStudyPlanOverallEvent(presenter: LevelPresenter, event: StudyPlanOverallEvent) {
            when (event.getStatus()) {
                BaseEvent.SUCCESS -> presenter.view!!.updateStudyPlan()
                BaseEvent.FAILURE -> {
                    presenter.view!!.updateStudyPlan()
                    presenter.processError(event.getErrorCode(), event.getErrorMessage())
                }
            }
        }

        private fun storeCoupons(presenter: LevelPresenter, completion: GetCouponsEventCompletion) {
            // Only tag -100015 carries coupons, and null data keeps the previous list.
            if (completion.getTaskResult().getTag() == -100015) {
                val coupons = completion.getTaskResult().getData() as List<Coupon>?
                if (coupons != null) {
                    presenter.coupons = coupons
                }
            }
        }

        /**
         * Coupons show only when their counts add up to more than 0. Example: counts [0, 2] show
         * the list, [0, 0] show nothing.
         */
        @JvmStatic
        private fun handleGetCouponsEventBody(presenter: LevelPresenter, event: GetCouponsEvent) {
            // Only STARTED and SUCCESS do anything here. Because STARTED drops the cached list, a later
            // SUCCESS with no list set in between shows nothing.
            when (event.status) {
                BaseEvent.STARTED -> presenter.coupons = null
                BaseEvent.SUCCESS -> {
                    val coupons = presenter.coupons
                    if (coupons != null) {
                        var couponTotalCount = 0
                        for (coupon in coupons) {
                            couponTotalCount += coupon.count
                        }
                        if (couponTotalCount > 0) {
                            presenter.view!!.showCoupons(presenter.coupons)
                        }
                    }
                }
            }
        }

        @JvmStatic
        private fun processSwitchStudyGroupEventBody(presenter: LevelPresenter, event: SwitchStudyGroupEvent) {
            // Statuses other than SUCCESS and FAILURE are ignored, so the view hears nothing for them.
            if (event.status == BaseEvent.SUCCESS) {
                presenter.view!!.switchedStudyGroup(event.isJoinedGroup)
            } else if (event.status == BaseEvent.FAILURE) {
                presenter.view!!.switchStudyGroupFailure()
                presenter.processError(event.getErrorCode(), event.getErrorMessage())
            }
        }

        @JvmStatic
        private fun processSyncEnrollmentEventCompletionBody(presenter: LevelPresenter,
                completion: SyncEnrollmentEventCompletion) {
            // checkUnitReset runs only for the SYNC_ENROLLMENT_TASK completion, but every
            // completion is passed on to onProgressSyncStepCompletion.
            if (completion.taskResult.tag == TaskConstants.SYNC_ENROLLMENT_TASK.taskId) {
                presenter.checkUnitReset(completion, presenter.getCheckUnitResetCallback())
            }
            presenter.onProgressSyncStepCompletion(completion)
        }

        private fun handleSyncFailure(presenter: LevelPresenter, event: SyncFailureEvent) {
            val result = event.taskResult
            // The extra error data is the task result's ErrorObject, or null when the event has no
            // task result.
            presenter.processErrorWithExtra(event.errorMessage, event.errorCode, if (result == null) null else result.data as ErrorObject?)
        }

        private fun dispatchProgressSyncStep(presenter: LevelPresenter, event: SyncProgressEventCompletion) {
            presenter.onProgressSyncStepCompletion(event)
        }

        private fun handleActiveUnitAdvanced(presenter: LevelPresenter, event: ActiveUnitAdvancedEvent) {
            // Passes the advance to processActiveUnitChanged together with enrollmentSyncHandler.
            presenter.processActiveUnitChanged(presenter.enrollmentSyncHandler, event)
        }

        private fun handleUpdateMemberSetting(presenter: LevelPresenter, event: UpdateMemberSettingEvent) {
            LogCat.e(TAG + "_processUpdateMemberSettingEvent", "STATUS = " + event.status)
            // Status SUCCESS shows the member popup in its success form. Status FAILURE shows it in its
            // failure form unless errorCode is 10002. On FAILURE the error is passed to processError
            // in both cases. Other statuses are only logged.
            if (event.status == BaseEvent.SUCCESS) {
                presenter.showMemberPopup(true, event.memberKey)
            } else if (event.status == BaseEvent.FAILURE) {
                if (event.errorCode != 10002) {
                    presenter.showMemberPopup(false, event.memberKey)
                }

                presenter.processError(event.errorCode, event.errorMessage)
            }
        }

        private fun handleLevelMoveOnResult(presenter: LevelPresenter, event: LevelMoveOnEventCompletion) {
            // Completions with other tags leave canMoveOn and loadingStatusCode as they are.
            val taskResult = event.taskResult

            // Tag -100006 carries a LevelMoveOnActionResult
            if (event.taskResult.tag == -100006) {
                val result = taskResult.data as LevelMoveOnActionResult
                val isPass = result.isCanMoveOn

                if (isPass) {
                    presenter.canMoveOn = true
                    presenter.loadingStatusCode = result.nextLevelId
                } else {
                    presenter.canMoveOn = false
                    presenter.loadingStatusCode = -1
                }
            }
        }

        private fun handleUpdateUserContext(presenter: LevelPresenter, event: UpdateUserContextEvent) {
            LogCat.e(TAG + "_processUpdateUserContextEvent", "isLevelZero = " + presenter.domainProvider.user.isLevelZero)
            // Runs the base class handling of the event first
            presenter.superProcessUpdateUserContextEvent(event)

            // Statuses other than FAILURE and SUCCESS get only the base handling above.
            when (event.status) {
                BaseEvent.FAILURE -> {
                    presenter.view!!.hideLoadingPageReinit()
                    presenter.view!!.setStartNewJourneyIsInProcessing(false)
                }

                BaseEvent.SUCCESS -> {
                    // An onboarding user restarts the app, and none of the remaining success steps
                    // run.
                    if (presenter.domainProvider.user.isOnBoardingUser) {
                        presenter.view!!.restartApp()
                        return
                    }

                    presenter.view!!.hideLoadingPageReinit()
                    presenter.onProgressSyncSuccess()
                    presenter.view!!.showLegalDisclaimerPopupIfNeeded()
                    presenter.view!!.refreshStudyPlanNotice()

                    presenter.view!!.showInitialSuperScholarPopupIfNeeded()

                    presenter.view!!.showNewHardSwitchConfirmPageIfNeeded()

                    // After initialisation, a passed active level loads move-on status; otherwise
                    // the view's move-on info is cleared.
                    if (EFDroidApp.get().isInitialised) {
                        if (presenter.isActiveLevelPassed) {
                            presenter.engageProvider.levelMovingOnService.loadStatus()
                        } else {
                            presenter.view!!.clearLevelMoveInfo()
                        }
                    }

                    // The content upgrade dialog opens only while the new content popup flag is
                    // still set.
                    if (presenter.engageProvider.displayNewContent.isNeedPopup) {
                        presenter.view!!.showContentUpgradeDialog()
                    }
                    presenter.checkLevelZeroEvaluations()

                    presenter.view!!.processCareerTrackBannerInfo(presenter.engageProvider.careerTrackBannerInfo)
                    presenter.view!!.updateStudyPlan()

                    LogCat.e("SMART_processUpdateUserContextEvent", "isLevelZero = " + presenter.domainProvider.user.isLevelZero)
                    presenter.view!!.updateLevelZeroHome()

                    // The weekly reset step is skipped when isPhoenix is true, as in
                    // processSyncEnrollmentEvent.
                    if (!presenter.domainProvider.user.isPhoenix) {
                        presenter.view!!.processWeeklyReset()
                    }

                    presenter.view!!.showCouponAwardingPageIfNeeded()
                }
            }
        }

        private fun onLoadingLevelMoveOnStatus(presenter: LevelPresenter, event: LoadingLevelMoveOnStatusEvent) {
            // A success without a task result does nothing. CANCELLED or FAILURE shows the
            // checking error only when the active level is the latest passed level.
            if (event.status == BaseEvent.SUCCESS) {
                val taskResult = event.taskResult
                if (null != taskResult) {
                    // A status loaded for a level that is no longer active is dropped.
                    if (event.activeLevelId != presenter.domainProvider.activeLevel.levelId) return
                    // The status is stored before the level test result is written back, and the
                    // view gets a copy built through CheckLevelMoveOnInfo.
                    presenter.moveOnStatus = taskResult.data as CheckLevelMoveOnStatus?
                    presenter.updateLevelTestInfo(presenter.moveOnStatus!!.isLevelTestPassed)

                    // show message popup depends on the status.
                    val info = CheckLevelMoveOnInfo().cloneFrom(presenter.moveOnStatus)
                    presenter.view!!.processLevelMoveInfo(info)
                }
            } else if (event.status == BaseEvent.CANCELLED || event.status == BaseEvent.FAILURE) {
                if (presenter.isLatestPassedLevel) {
                    presenter.view!!.showLevelMoveOnCheckingError()
                }
            }
        }

        private fun onLevelMoveOn(presenter: LevelPresenter, event: LevelMoveOnEvent) {
            Timber.i(">>> LevelMoveOn Action triggered : %s, Evt status: %d", presenter.javaClass.simpleName, event.status)

            when (event.status) {
                BaseEvent.STARTED -> {
                    // Status STARTED marks the start of a move-on and clears any pending target, so a
                    // stale one cannot be applied later.
                    presenter.canMoveOn = false
                    presenter.loadingStatusCode = -1
                }
                BaseEvent.CANCELLED, BaseEvent.FAILURE -> {
                    presenter.view!!.hideLoadingPage()
                    presenter.canMoveOn = false
                    presenter.loadingStatusCode = -1
                    // The raw error code goes through domainErrors, and the code and message it
                    // returns are what processError reports.
                    val eventError: AbstractDomainErrors = presenter.domainErrors.setErrorCode(event.errorCode)
                    presenter.processError(eventError.errorCode, eventError.errorMessage)
                }
                BaseEvent.SUCCESS -> {
                    // A level change happens only when canMoveOn is true and loadingStatusCode is
                    // not -1. Both STARTED and CANCELLED/FAILURE reset these, so a SUCCESS with no target set
                    // since the last reset falls through to processLevelMoveOnFailure.
                    if (presenter.canMoveOn && presenter.loadingStatusCode != -1) {
                        presenter.view!!.initContentHolder()
                        presenter.view!!.initMeWrapper()

                        // The level id is the one stored by handleLevelMoveOnResult. The change is
                        // requested before onChangeLevelStarted disables sync and shows the
                        // loading page.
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

        private fun onLowStorage(presenter: LevelPresenter, event: LowStorageEvent?) {
            // The event is never read, so the null passed by startDownloading behaves the same as
            // a posted event.
            presenter.view!!.alertMessageComponent.showAlertDialogOneButton(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOW_STORAGE),
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOW_STORAGE_BODY),
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), null)
        }

        private fun preCheckLevelMoveOnStatus(presenter: LevelPresenter, event: PreCheckLevelMoveOnStatusEvent) {
            // The event contents are ignored; it only triggers the passed level check.
            presenter.checkStatusForPassedActiveLevel()
        }

        private fun onConfirmLegalDisclaimer(presenter: LevelPresenter, event: ConfirmLegalDisclaimerEvent) {
            // Only SUCCESS, FAILURE and STARTED are handled. Status CANCELLED and any others do nothing here.
            when (event.status) {
                BaseEvent.SUCCESS -> {
                    presenter.view!!.confirmLegalDisclaimerSucceed()
                }
                BaseEvent.FAILURE -> {
                    presenter.view!!.confirmLegalDisclaimerFailed()
                    presenter.processError(event.errorCode, event.errorMessage)
                }
                BaseEvent.STARTED -> {
                    presenter.view!!.confirmLegalDisclaimerStart()
                }
            }
        }
    }
}
