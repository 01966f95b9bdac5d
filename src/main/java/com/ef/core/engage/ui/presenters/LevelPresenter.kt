/*
 * Drives the level home screen by turning sticky EventBus events into calls on ILevelView. The
 * events cover downloads, language, course and level changes, enrollment and progress sync, level
 * move-on, coupons, content upgrade and level zero. Each subscriber runs its body inside
 * EventAspect.aspectOf().around. Several bodies live in the companion object and receive the
 * presenter as an argument. The presenter keeps a LevelViewModel that it rebuilds from
 * domainProvider, along with the unit ids of the loaded level, pending target unit and lesson ids,
 * and a loadingStatus that tryAgain uses to repeat a failed operation. A language or level change
 * disables sync when it starts and enables it again when its outcome event arrives, and download
 * events are ignored until afterLoadCourse or updateViewModel marks the app initialised.
 */
package com.ef.core.engage.ui.presenters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.ef.android.base.service.AndroidConnectivityService
import com.ef.core.basecomponent.ServiceManager
import com.ef.core.basecomponent.service.ILanguageService
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.basecomponent.utils.saveIntegerSP
import com.ef.core.datalayer.exception.ErrorObject
import com.ef.core.datalayer.repository.data.studyplan.UnitAchievementData
import com.ef.core.datalayer.util.NetworkUtil
import com.ef.core.engage.R
import com.ef.core.engage.aop.EventAspect
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.application.util.LogCat
import com.ef.core.engage.execution.events.ActiveUnitAdvancedEvent
import com.ef.core.engage.execution.events.CheckUnitEvent
import com.ef.core.engage.execution.events.ContentUpgradeEvent
import com.ef.core.engage.execution.events.ContentUpgradeEventCompletion
import com.ef.core.engage.execution.events.GetCouponsEvent
import com.ef.core.engage.execution.events.GetCouponsEventCompletion
import com.ef.core.engage.execution.events.LevelMoveOnEvent
import com.ef.core.engage.execution.events.LevelMoveOnEventCompletion
import com.ef.core.engage.execution.events.LoadingLevelMoveOnStatusEvent
import com.ef.core.engage.execution.events.PreCheckLevelMoveOnStatusEvent
import com.ef.core.engage.execution.events.SyncFailureEvent
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.model.CheckLevelMoveOnStatus
import com.ef.core.engage.execution.model.LevelMoveOnActionResult
import com.ef.core.engage.execution.services.interfaces.AbstractSmartEnglishService
import com.ef.core.engage.execution.utilities.LevelChangeRuleFactory
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities
import com.ef.core.engage.execution.utilities.interfaces.LevelChangedRule
import com.ef.core.engage.ui.policy.NewUserProductManager
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.ui.screens.widget.MaterialDialog
import com.ef.core.engage.ui.utils.RestoreActivityProgressUtils
import com.ef.core.engage.ui.viewmodels.CheckLevelMoveOnInfo
import com.ef.core.engage.deprecatedui.viewmodels.LevelChangeBehaviorEnum
import com.ef.core.engage.ui.viewmodels.LevelViewModel
import com.ef.core.engage.utils.CheckUnitStateManager
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.Utils
import com.ef.core.engage.utils.WebPageUtils
import com.ef.efec.myec.application.EFECApplication
import com.ef.efec.myec.net.BackEnd
import com.ef.efec.myec.net.Bootstrap
import com.ef.efec.myec.net.checkNewCertificates
import com.ef.efec.myec.net.doRequestLoadNotificationMessage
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
import com.ef.engage.domainlayer.model.Language
import com.ef.engage.domainlayer.model.LegalPage
import com.ef.engage.domainlayer.model.Level
import com.ef.engage.domainlayer.model.SharingImageInfo
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException
import com.ef.evc.classroom.base.ICallback
import com.ef.evc2015.blurb.BlurbService
import com.ef.evc2015.user.User
import com.google.gson.internal.LinkedHashTreeMap
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Response
import timber.log.Timber

/**
 * Also serves as the SyncResultListener of the enrollment sync handler, which it registers in
 * init. Many members dereference view with !!, so they expect a view to be attached when they run.
 * The only null check on view is in the bootstrap and notification callbacks.
 */
open class LevelPresenter constructor(view: ILevelView,context:Context) : BasePresenter<ILevelView>(view, context), AbstractEnrollmentSyncHandler.SyncResultListener {
    /**
     * Filled by appComponent.inject in init. Reading it before injection throws, because it is
     * lateinit.
     */
    @Inject
    protected lateinit var enrollmentSyncHandler: AbstractEnrollmentSyncHandler

    /**
     * Null until generateViewModel runs, and null again after dispose. Several handlers
     * dereference it with !!, so they expect a course to have been loaded first.
     */
    protected var levelViewModel: LevelViewModel? = null

    /**
     * The unit ids of this level.
     */
    protected var unitIds: List<Int>? = null

    /**
     * Set by generateViewModel, updateBlurbTranslation, afterSwitchLevel and
     * doRefreshProgressInViewModel. afterLoadCourse reads it only after generateViewModel has
     * assigned it.
     */
    protected lateinit var currentLevel: Level

    /**
     * Read once when the course load succeeds. True starts a full enrollment sync and is then
     * reset to false, so later loads only update the user context.
     */
    @JvmField
    protected var fromLogin = false

    @JvmField
    protected var noSync = false

    /**
     * Chosen by preSwitchLanguage and applied by switchLanguage. tryAgain retries a language
     * switch only when this is non-null.
     */
    protected var targetLanguage: Language? = null

    /**
     * -1 means no target. A value set by switchLevelWithTargetUnit or switchLevelWithTargetLesson
     * is read after the level switch by afterSwitchLevel, syncEnrollmentIfNeeded and
     * scrollToUnitAfterSwitchLevel, in that order, and cleared by whichever of them consumes it.
     */
    protected var targetUnitId = -1

    /**
     * Used by scrollToUnitAfterSwitchLevel only when targetUnitId is -1. It is reset to -1 after
     * the scroll.
     */
    protected var targetUnitIndex = -1

    /**
     * Bound to the main looper, so languageChangedSucceeded runs on the UI thread even when the
     * language event is delivered elsewhere.
     */
    protected var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Only used together with targetUnitId. afterSwitchLevel opens the lesson only when both are
     * set, and then resets both to -1.
     */
    protected var targetLessonId = -1

    /**
     * Created once in init and kept as a single instance, because dispose passes this same object
     * to removeCallbacks to drop a pending post.
     */
    private var languageChangedSucceeded: Runnable? = null

    @Inject
    lateinit var smartEnglishService: AbstractSmartEnglishService

    /**
     * Cleared by a coupons STARTED event and filled by a completion tagged -100015. The SUCCESS
     * handler reads it to decide whether to show coupons.
     */
    private var couponList: List<Coupon>? = null

    /**
     * Null until a content upgrade STARTED event sets it to an empty string. A completion tagged
     * -100012 then stores the strategy text that the SUCCESS handler compares with "now".
     */
    private var contentUpgradeStrategy: String? = null

    private var isCourseLoaded: Boolean = false

    /**
     * Filled from a sync progress task result by onProgressSyncStepCompletion.
     * onProgressSyncSuccess shows and then empties it.
     */
    protected var newlyUnpassedLessonIds: MutableList<Int>? = null

    /**
     * The last level move-on status accepted for the active level. checkLevelMoveOnStatusIfNeeded
     * reads it to decide whether to load the status again.
     */
    @Volatile
    private var status: CheckLevelMoveOnStatus? = null

    /**
     * Set from the move-on completion result and cleared by the STARTED, CANCELLED and FAILURE
     * move-on events. It is read together with nextLevelId when SUCCESS arrives.
     */
    @Volatile
    private var canLevelMoveOn: Boolean = false

    /**
     * Set by moveToNextLevel. While it is true, onActiveEnrollmentChangedAfterSync ignores the
     * sync result code and shows the default SILENT behaviour. It is cleared there and in
     * afterSwitchLevel.
     */
    @Volatile
    private var levelMoveOnTriggeredManually: Boolean = false

    /**
     * Starts at 0, not -1. A SUCCESS status still fails until a completion sets canLevelMoveOn,
     * because the SUCCESS check needs both values.
     */
    @Volatile
    private var nextLevelId: Int = 0

    /**
     * Records which operation last failed, so tryAgain knows what to repeat. Each start hook
     * resets it to LOADING_NONE, and each failure path sets the matching value.
     */
    enum class LoadingStatus {
        LOADING_NONE,
        LOADING_STARTUP,
        LOADING_SWITCH_LANGUAGE,
        LOADING_SWITCH_LEVEL
    }

    var loadingStatus: LoadingStatus? = null

    /**
     * Captured once at construction from the user's level zero state. It is cleared after a
     * successful enrollment sync if the user counts as graduated, which turns isUserGraduated off
     * afterwards.
     */
    protected var isFromLevelZero: Boolean = false

    /**
     * Injection must run before the handler registration below, because enrollmentSyncHandler is
     * lateinit and is only filled by inject.
     */
    init {

        languageChangedSucceeded = Runnable { onChangingLanguageSucceeded() }

        // Set to -1 at construction, so a move-on SUCCESS that arrives before any completion takes
        // the failure branch in onLevelMoveOnBody.
        nextLevelId = -1
        loadingStatus = LoadingStatus.LOADING_NONE

        EFDroidApp.get().appComponent.inject(this)

        isFromLevelZero = isInLevelZero

        enrollmentSyncHandler.setEnrollmentSyncListener(this)
        // Tells the language service the current culture code at startup, so it matches the
        // courseware before any language switch.
        val currentLanguage = domainProvider.currentLanguage.cultureCode
        ServiceManager.languageService.notifyCurrentLanguage(currentLanguage)
    }

    /**
     * Final step of a language switch, run after the resources and blurbs for cultureCode are in
     * place. It updates the language service and content reader, retranslates the view model,
     * pushes it to the view and scrolls to the enrolled unit. It then saves the language and
     * enables sync, which ends the disableSync from onChangeLanguageStarted.
     */
    private fun applyNewLanguage(cultureCode: String) {
        ServiceManager.languageService.notifyCurrentLanguage(cultureCode)

        engageUtilities.contentReaderImpl.setLanguage(cultureCode)

        // Regenerates the view model if none exists, so updateModelData below gets a non-null
        // model after a language switch that happens before any course load.
        updateBlurbTranslation()

        view!!.resetPosition()
        view!!.hideLoadingPage()
        view!!.updateModelData(levelViewModel)
        view!!.notifyChangeLanguage()

        LogCat.e("${TAG}_processChangeLanguageEvent", "scrollToEnrolledUnit...")

        scrollToEnrolledUnit()

        // The stored value comes from the user's current language, not from the cultureCode
        // argument.
        domainProvider.saveStringSP(null, "app_language", domainProvider.user.currentLanguage.cultureCode)

        SyncStateManager.getInstance().enableSync()
    }

    /**
     * Requests coupons for the active level order and for the index of the active unit. Level zero
     * has no coupons, so it returns without a request.
     */
    private fun getCoupons() {
        if (domainProvider.courseware.activeLevel.isLevelZero) {
            return
        }
        engageProvider.couponService.getCoupons(Utils.getActiveLevelOrder(), Utils.getActiveUnitIndexByUnitId(domainProvider.courseware.activeUnitId))
    }

    /**
     * Handles per-unit download flow events, where the tag carries the unit id as an Int.
     */
    @Subscribe(sticky = true)
    fun getDownloadEvent(event: DownloadEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "getDownloadEvent") {
            // isInitialised is true only between afterLoadCourse or updateViewModel and dispose.
            // Events outside that window are dropped, because the view model and unitIds may not
            // exist.
            if (!EFDroidApp.get().isInitialised) {
                return
            }

            if (event.tag == null) {
                return
            }

            val id = event.tag as Int

            // These codes are not the same as in getDownloadProgressEvent: STARTED here has the value of
            // DownloadStatusEvent.CANCELLED there. Unlisted codes are ignored.
            when (event.status) {
                BaseEvent.STARTED -> downloadEventStart(id)
                // When the task result asks not to start the next task, its data is
                // DownloadContentTask.InitData. The size is shown for confirmation and the unit id
                // travels as the dialog's extra int. Otherwise the unit is marked as downloading.
                BaseEvent.SUCCESS -> if (!event.taskResult.isStartNextTask) {
                    showDownloadSizeDialogBox((event.taskResult.data as DownloadContentTask.InitData).size, id)
                } else {
                    downloadEventSuccessful(id)
                }
                BaseEvent.FAILURE -> downloadEventFailed(id, event.errorCode)
                BaseEvent.CANCELLED -> downloadEventCancelled(id)
                else -> {
                }
            }

        }
    }

    /**
     * Synchronized, so progress, failure and cancel batches for the same presenter are applied one
     * at a time. PROGRESS data is a map from unit id string to percent. FAILURE and CANCELLED data
     * is a set of unit id strings.
     */
    @Synchronized
    @Subscribe(sticky = true)
    fun getDownloadProgressEvent(event: DownloadStatusEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "getDownloadProgressEvent") {
            if (!EFDroidApp.get().isInitialised) {
                return
            }

            when (event.status) {
                DownloadStatusEvent.FAILURE -> {
                    processDownloadFailure(event)
                    // The error is reported with an empty message, so processError relies on the
                    // error code alone.
                    processError(event.errorCode, "")
                    // Only rows of units in this level are redrawn, addressed by their index in
                    // the active level.
                    view!!.refreshViewForDownloadProgress(getErrorRefreshUnitIndices(event))
                }
                DownloadStatusEvent.CANCELLED -> {
                    processDownloadCanceled(event)
                    view!!.refreshViewForDownloadProgress(getErrorRefreshUnitIndices(event))
                }
                DownloadStatusEvent.PROGRESS -> {
                    processDownloadProgress(event)
                    view!!.refreshViewForDownloadProgress(getRefreshUnitIndices(event))
                }
                else -> {
                }
            }
        }
    }

    private val notificationSPFileName: String
        get() = com.ef.efec.myec.net.getNotificationSPFileName()

    /**
     * Load all the download progress values.
     *
     * @return the download progresses
     */
    private val downloadStatus: Map<Int, DownloadStates>
        get() {
            // Builds an insertion-ordered map from each unit id of the active level to its
            // download state. It also copies stored progress into the view model for units that
            // are downloading, cancelled or failed, so levelViewModel must be set before this
            // getter is read.
            val unitIds = domainProvider.activeLevel.unitIds
            val downloadStates = LinkedHashTreeMap<Int, DownloadStates>()

            for (unitId in unitIds) {
                val states = LinkedHashTreeMap<Int, DownloadStates>()
                // The unzip state of the group feeds the update call, so the returned state
                // combines unzip and download progress.
                val unzipProgress = engageProvider.downloadProgressService.configureGroupDownloadStatus(unitId)
                val downloadProgress = engageProvider.downloadProgressService.updateGroupDownloadStatus(unitId, unzipProgress)
                states[unitId] = downloadProgress
                downloadStates.putAll(states)

                setProgressIfNeeded(unitId, downloadProgress)
            }

            return downloadStates as Map<Int, DownloadStates>
        }

    /**
     * Dispatch the notification event to the handler of its flow.
     *
     * @param notificationEvent the notification event.
     */
    @Subscribe(sticky = true)
    fun getNotificationEvent(notificationEvent: NotificationEvent) {
        // Events without a tag are ignored. The tag is an Int that FlowConstants.getFlow maps to
        // the flow that produced the event.
        EventAspect.aspectOf().around(arrayOf(notificationEvent), "getNotificationEvent") {
            val tag = notificationEvent.tag as Int? ?: return
            val flow = FlowConstants.getFlow(tag)

            when (flow) {
                FlowConstants.CHANGE_LANGUAGE -> processChangeLanguageEvent(notificationEvent)
                FlowConstants.LOAD_COURSE -> processLoadCourseEvent(notificationEvent)
                // Both kinds of level change share one handler, so they restore the level and the
                // loading state in the same way.
                FlowConstants.CHANGE_LEVEL, FlowConstants.CHANGE_ENROLLMENT_LEVEL -> processChangeLevelEvent(notificationEvent)
                else -> {
                }
            }

            if (flow == FlowConstants.CHANGE_LANGUAGE) {
                notificationEvent.status
            }

            if (flow == FlowConstants.CHANGE_LEVEL) {
                notificationEvent.status
            }
        }
    }

    /**
     * Handle the get common tag event.
     *
     * @param event the get common tag event.
     */
    private fun handleGetCommonTagEvent(event: GetCommonTagEvent) {
        // Tag type 1000 reports whether a stored level id matches the active level. An empty
        // result counts as false, and any other value must parse as an Int. Example: result "12"
        // with active level 12 gives true. Tag type 1001 is the answer to getMobileBindStatus. It
        // needs non-null data, and any other tag type is ignored.
        val taskResult = event.taskResult
        if (taskResult != null) {
            val result = taskResult.data as String?

            when (event.tagType) {
                1000 -> view!!.processGetLevelCompletedStatus(!TextUtils.isEmpty(result) && result!!.toInt() == domainProvider.activeLevel.levelId)
                1001 -> {
                    // "true" in any case stores dismissed. An empty string or "false" stores not
                    // dismissed. Any other text stores nothing, but the home screen is still
                    // refreshed.
                    val dismissed = result!!.equals("true", ignoreCase = true)
                    if (dismissed) {
                        domainProvider.saveBooleanSP(Utils.getMemberIdAsFile(), "ec.mobilelogin.reminder.dismissed", true)
                    } else if (result.isEmpty() || result.equals("false", ignoreCase = true)) {
                        domainProvider.saveBooleanSP(Utils.getMemberIdAsFile(), "ec.mobilelogin.reminder.dismissed", false)
                    }
                    view!!.refreshHome()
                }
            }
        }
    }

    /**
     * Process the graduation event.
     *
     * @param event the graduation event
     */
    @Subscribe(sticky = true)
    fun getGraduationEvent(event: GraduationEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "getGraduationEvent") {
            processGraduationEvent(event)
        }
    }

    /**
     * Update the download progress of the unit.
     *
     * @param event the update group progress event.
     */
    @Subscribe(sticky = true)
    fun getItemProgressEvent(event: UpdateGroupProgressEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "getItemProgressEvent") {
            // Progress is applied only for status SUCCESS. levelViewModel must already be set when that
            // status arrives.
            if (event.status == BaseEvent.SUCCESS) {
                // Copies the stored item progress for the group into its unit view model, so the
                // row shows the latest percentage.
                levelViewModel!!.getUnitViewModel(event.groupId).setDownloadProgress(engageProvider.downloadProgressService.getItemProgress(event.groupId))
            }
        }
    }

    /**
     * Clear the coupon list on start and show the coupons once any are available.
     */
    @Subscribe(sticky = true)
    fun handleGetCouponsEvent(event: GetCouponsEvent) {
        // STARTED drops any coupons from an earlier request, so a SUCCESS only shows coupons
        // stored by a completion that came after it.
        EventAspect.aspectOf().around(arrayOf(event), "handleGetCouponsEvent") {
            // STARTED clears the list and SUCCESS shows it. A SUCCESS that arrives before a completion has
            // stored a list does nothing.
            when (event.status) {
                BaseEvent.STARTED -> couponList = null
                BaseEvent.SUCCESS -> {
                    if (couponList == null) {
                        return
                    }
                    // Adds up the counts of all coupons. Example: counts 0 and 2 give 2, so the
                    // coupons are shown. When every count is 0, nothing is shown.
                    var couponNum = 0
                    var i = 0
                    while (i < couponList!!.size) {
                        couponNum += couponList!![i].count
                        i++
                    }
                    if (couponNum > 0) {
                        view!!.showCoupons(couponList)
                    }
                }
            }
        }
    }

    /**
     * Keep the coupon list from the get-coupons completion result.
     */
    @Subscribe(sticky = true)
    fun handleGetCouponsCompletionEvent(event: GetCouponsEventCompletion) {
        EventAspect.aspectOf().around(arrayOf(event), "handleGetCouponsCompletionEvent") {
            // Only results tagged -100015 are kept. Null data leaves the previous list, or null,
            // in place.
            if (event.taskResult.tag == -100015) {
                val rawData = event.taskResult.data
                if (rawData != null) {
                    couponList = rawData as List<Coupon>
                }
            }
        }
    }

    /**
     * Returns the position of unitId in the active level's unit ids, or -1 when the level does not
     * contain it. That position is the group index the view uses for a unit row.
     */
    private fun getGroupIndexByUnitId(unitId: Int): Int {
        val activeLevel = EFDroidApp.get().domainProvider.activeLevel
        return if (activeLevel.unitIds.contains(unitId)) {
            activeLevel.unitIds.indexOf(unitId)
        } else -1
    }

    /**
     * Collect the group indices of the units in the event data.
     *
     * @param event     the event
     * @return the group indices of the units of this level
     */
    private fun getRefreshUnitIndices(event: DownloadStatusEvent): List<Int> {
        // The event data is a map keyed by unit id strings, and each key must parse as an Int.
        // Units outside unitIds or the active level are skipped. Example: keys "101" and "205"
        // with unitIds [101, 102] give [0]. unitIds must be set, which holds between
        // afterLoadCourse and dispose.
        val refreshUnitIndices = ArrayList<Int>()

        val refreshFiles = event.data as Map<String, *>

        refreshFiles.forEach { entry ->
            val unitId = entry.key.toInt()
            if (unitIds!!.contains(unitId)) {
                val groupIndex = getGroupIndexByUnitId(unitId)
                if (groupIndex != -1) {
                    refreshUnitIndices.add(groupIndex)
                }
            }
        }
        return refreshUnitIndices
    }

    /**
     * Collect the group indices of the units in the error event data.
     *
     * @param event     the event
     * @return the group indices of the units of this level
     */
    private fun getErrorRefreshUnitIndices(event: DownloadStatusEvent): List<Int> {
        // Same filtering as getRefreshUnitIndices, but for FAILURE and CANCELLED events, whose
        // data is a set of unit id strings.
        val errorRefreshUnitIndices = ArrayList<Int>()

        val files = event.data as Set<String>

        for (value in files) {
            val unitId = value.toInt()
            if (unitIds!!.contains(unitId)) {
                val groupIndex = getGroupIndexByUnitId(unitId)
                if (groupIndex != -1) {
                    errorRefreshUnitIndices.add(groupIndex)
                }
            }
        }
        return errorRefreshUnitIndices
    }

    /**
     * Reads the dismissal flag from the member's own preference file. The server is asked only
     * while the flag is false, and its answer comes back through processGetCommonTagEvent with tag
     * type 1001.
     */
    private fun getMobileBindStatus() {
        val dismissed = domainProvider.getBooleanSP(Utils.getMemberIdAsFile(), "ec.mobilelogin.reminder.dismissed")
        if (!dismissed) {
            domainProvider.coursewareService.getCommonTag("ec.mobilelogin.reminder.dismissed",
                    1001, "ec_mobile")
        }
    }

    /**
     * Builds one line per newly unpassed lesson from the unit and lesson blurbs and 1-based
     * positions. Example: the third lesson of the second unit gives the unit blurb, "2 ", the
     * lesson blurb and "3". Each id must belong to a unit of the active level, or the lesson
     * lookup indexes the unit list with -1.
     */
    private val unpassedLessonMessage: String
        get() {
            val unit = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT)
            val lesson = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LESSON)
            var message = ""
            for (lessonId in newlyUnpassedLessonIds!!) {
                val unitIndex = getUnpassedLessonUnitIndex(lessonId)
                val lessonIndex = getUnpassedLessonIndex(unitIndex, lessonId)
                message += unit + (unitIndex + 1).toString() + " " + lesson + (lessonIndex + 1).toString()
                // A newline follows every entry whose first occurrence is not the last position.
                // With a repeated id, indexOf returns the first position, so a newline also
                // follows the last line.
                if (newlyUnpassedLessonIds!!.size > 1 && newlyUnpassedLessonIds!!.indexOf(lessonId) != newlyUnpassedLessonIds!!.size - 1) {
                    message += "\n"
                }
            }
            return message
        }

    private val unpassedLessonTitle: String
        get() = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNPASSED_LESSON_TITLE)

    /**
     * Finds the unit that owns lessonId and returns that unit's position in the active level's
     * unit ids, or -1 when no unit owns it.
     */
    private fun getUnpassedLessonUnitIndex(lessonId: Int): Int {
        val activeLevel = domainProvider.getActiveLevel()
        for (unit in activeLevel.getUnits()) {
            if (unit.lessonIds.contains(lessonId)) {
                return activeLevel.unitIds.indexOf(unit.unitId)
            }
        }
        return -1
    }

    /**
     * unitIndex must be a valid index into the active level's units. The result is the lesson's
     * position within that unit, or -1.
     */
    private fun getUnpassedLessonIndex(unitIndex: Int, lessonId: Int): Int {
        val currentUnit = domainProvider.getActiveLevel().getUnits()[unitIndex]
        return if (currentUnit.lessonIds.contains(lessonId)) {
            currentUnit.lessonIds.indexOf(lessonId)
        } else -1
    }

    /**
     * True only for a study-plan user whose presenter was created while in level zero. The flag is
     * cleared after the first successful enrollment sync.
     */
    private val isUserGraduated: Boolean
        get() = domainProvider.user.isStudyPlanEnabled && isFromLevelZero

    /**
     * Hides the spinner in every case. A result of 0 runs the caller's runnable, and any other
     * value shows the common error toast without running it.
     */
    private fun onBootstrapPrefetched(runnable: Runnable?, response : Response<*>?, integer: Int) {
        if (view!=null)
            view!!.showLoadingSpinner(false)

        if (integer == 0)
        {
            Timber.i(">>> Evc Bootstrap reloaded")
            if (runnable != null) {
                runnable.run()
            }
        }
        else
        {
            Timber.e(">>> Evc Bootstrap reloading failed")
            loginHandler.showToast(R.drawable.ic_icon_white_cross,Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COMMON_ERROR))
        }
    }

    /**
     * Users who are not GE, or whose policy does not unlock by stage, load the status only on
     * their latest passed level. Otherwise it is loaded on the latest level.
     */
    private fun needLoadLevelMoveOnStatus(): Boolean {
        return if (!isGE() || !NewUserProductManager.getPolicy().isUnlockByStage) {
            isLatestPassedLevel
        } else isLatestLevel
    }

    /**
     * Returns false in level zero. For Phoenix users on the last enrollable level, at the last
     * level of a stage, it returns true unless the stage test is not passed. Every other case
     * falls back to isLatestPassedLevel.
     */
    private fun needProcessCheckLevelMoveOnInfo(info: CheckLevelMoveOnInfo): Boolean {
        if (domainProvider.courseware.activeLevel.isLevelZero) {
            return false
        }

        return if (domainProvider.user.isPhoenix) {
            if (!info.isLastLevelOfStage) {
                isLatestPassedLevel
            } else if (domainProvider.user.currentEnrolledCourse.isLastEnrollableLevel) {
                if (info.isStageTestNotPassed) {
                    isLatestPassedLevel
                } else true
            } else isLatestPassedLevel
        } else {
            isLatestPassedLevel
        }
    }

    /**
     * Posted to the main handler after a language change succeeds. Resources are loaded first.
     * When a user session exists, the blurbs are loaded as well before applyNewLanguage runs.
     * Every failure path sets LOADING_SWITCH_LANGUAGE and enables sync, so tryAgain can switch the
     * language again.
     */
    private fun onChangingLanguageSucceeded() {
        val cultureCode = domainProvider.currentLanguage.cultureCode
        @Suppress("UNCHECKED_CAST")
        (ServiceManager.languageService as ILanguageService<LoginLoadResourceMapResponseBean>)
                .changeLanguage(cultureCode) { e : Exception?, response : LoginLoadResourceMapResponseBean? ->
                    if (e == null) {
                        if (User.isAvailable()) {
                            BlurbService.getInstance().loadBlurbsAsync(cultureCode, object : ICallback<Void> {
                                override fun onSuccess(v: Void?) {
                                    // When no exception is passed, the response is expected to be
                                    // present, because it is dereferenced with !!.
                                    Bootstrap.processResourceResult(context!!.applicationContext, response!!, cultureCode)
                                    SyncStateManager.getInstance().enableSync()
                                    applyNewLanguage(cultureCode)
                                }

                                override fun onFailure(v: Void?) {
                                    Timber.w(">>> Failed to load translations for Evc component")
                                    loadingStatus = LoadingStatus.LOADING_SWITCH_LANGUAGE
                                    SyncStateManager.getInstance().enableSync()
                                    view!!.failLoadingPage()
                                }
                            })
                        } else {
                            Bootstrap.processResourceResult(context!!.applicationContext, response!!, cultureCode)
                            applyNewLanguage(cultureCode)
                        }

                    } else {
                        e.printStackTrace()
                        loadingStatus = LoadingStatus.LOADING_SWITCH_LANGUAGE
                        SyncStateManager.getInstance().enableSync()
                        view!!.failLoadingPage()
                    }}
    }

    /**
     * Marks a unit as unevaluated when it has no recorded evaluation and was not skipped, and
     * either its home page progress equals 100 or its centre class is "Finished" and its unit
     * state equals 7. When class progress exists, every evaluated unit must have a centre class
     * entry, or the !! throws. The view is asked to show the page whether or not any unit was
     * added.
     */
    private fun popupEvaluationPageIfNeeded() {
        val levelZeroEvaluations = domainProvider.user.levelZeroEvaluations
        if (levelZeroEvaluations == null) {
            return
        }
        val levelZeroHomePage = domainProvider.user.levelZeroHomePage
        for (levelZeroEvaluation in levelZeroEvaluations.levelZeroEvaluations) {
            val unitProgress = levelZeroHomePage?.getUnitProgressByUnitId(levelZeroEvaluation.unitId)
            val isEvaluationAvailable = (unitProgress != null) && unitProgress.progressPercentage.equals(100)
            var isCTCompleted = false
            if (domainProvider.user.levelZeroClassProgress != null) {
                isCTCompleted = domainProvider.user
                        .levelZeroClassProgress
                        .getCenterClassByUnitId(levelZeroEvaluation.unitId)!!
                        .status.equals("Finished")
            }
            val unit = domainProvider.courseware.activeLevel.getUnitById(levelZeroEvaluation.unitId)
            val isDX3UnitFinished = unit?.unitState == 7

            val isLevelZeroAvailable = (isEvaluationAvailable
                    || (isCTCompleted && isDX3UnitFinished)
                    ) && !levelZeroEvaluation.hasSkiped && !levelZeroEvaluation.isSetEvaluation()
            if (isLevelZeroAvailable) {
                Utils.addUnevaluatedUnitId(levelZeroEvaluation.unitId)
            }
        }
        view!!.popupEvaluationPageIfNeeded()
    }

    private fun processChangeLanguageEvent(event: NotificationEvent) {
        // Statuses other than SUCCESS and FAILURE are ignored.
        when (event.status) {
            BaseEvent.SUCCESS -> {
                // The language switch continues on the main thread through
                // languageChangedSucceeded. The move-on status is rechecked straight away for the
                // active level.
                handler.post(languageChangedSucceeded)
                checkStatusForPassedActiveLevel()
            }
            BaseEvent.FAILURE -> {
                processError(event.errorCode, event.errorMessage)
                // Records the failed language switch, so tryAgain reruns switchLanguage with the
                // target language kept by preSwitchLanguage.
                loadingStatus = LoadingStatus.LOADING_SWITCH_LANGUAGE
                SyncStateManager.getInstance().enableSync()
                view!!.failLoadingPage()
            }
        }
    }

    @Subscribe(sticky = true)
    open fun processLevelZeroHomePageEvent(event : LevelZeroHomePageEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processLevelZeroHomePageEvent") {
            when (event.status) {
                BaseEvent.SUCCESS -> {
                    Log.d(TAG, "Level Zero home page data load success")
                    // After the level zero home data loads, the view is redrawn and may then show
                    // the hard switch confirmation page.
                    view!!.updateLevelZeroHome()
                    view!!.showNewHardSwitchConfirmPageIfNeeded()
                }
                BaseEvent.FAILURE -> {
                    LogCat.e(TAG + "_processLevelZeroHomePageEvent", "Failed to load Level Zero home page data")
                    processError(event.errorCode, event.errorMessage)
                }
            }
        }
    }

    @Subscribe(sticky = true)
    fun processSetCommonTagEvent(event: SetCommonTagEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processSetCommonTagEvent") {
            when (event.status) {
                // Only FAILURE is handled. A successful tag save needs no view change here.
                BaseEvent.FAILURE -> {
                    processError(event.errorCode, event.errorMessage)
                }
            }
        }
    }

    @Subscribe(sticky = true)
    open fun processLevelZeroSyncCenterClassEvent(event: LevelZeroSyncCenterClassEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processLevelZeroSyncCenterClassEvent") {
            when (event.status) {
                BaseEvent.SUCCESS -> {
                    // Evaluations are checked first, so units whose centre class just finished are
                    // marked before the model is rebuilt and the view is refreshed.
                    popupEvaluationPageIfNeeded()
                    updateViewModel()
                    view!!.refreshView()
                }
                BaseEvent.FAILURE -> {
                    processError(event.errorCode, event.errorMessage)
                }
            }
        }
    }

    @Subscribe(sticky = true)
    open fun processLevelZeroCompleteEvent(event: LevelZeroCompleteEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processLevelZeroCompleteEvent") {
            when (event.status) {
                BaseEvent.SUCCESS -> {
                    Log.d(
                        "LevelComplete",
                        "LevelPresenter + received LevelZeroCompleteEvent while status is ${event.status}"
                    )
                    // A successful level zero completion continues in afterLevelCompleted, which
                    // moves the user to their enrolled level.
                    afterLevelCompleted()
                }
                BaseEvent.FAILURE -> {
                    // Clears the view's in-progress flag before the error is reported, so the
                    // start journey action becomes usable again.
                    view!!.setStartNewJourneyIsInProcessing(false)
                    processError(event.errorCode, event.errorMessage)
                }
            }
        }
    }

    @Subscribe(sticky = true)
    open fun processGetWeeklyResetInfoEvent(event: GetWeeklyResetInfoEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processGetWeeklyResetInfoEvent") {
            when (event.status) {
                BaseEvent.SUCCESS -> {
                    // The popup is shown only while the user has not set a weekly task yet.
                    if (!domainProvider.getUser().getWeeklyResetInfo().isHasSetWeeklyTask) {
                        this.view!!.showWeeklyResetPopupWindow()
                    }
                }

                BaseEvent.FAILURE -> processError(event.errorCode, event.errorMessage)
            }
        }
    }

    @Subscribe(sticky = true)
    open fun processSetWeeklyResetInfoEvent(event: SetWeeklyResetInfoEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processSetWeeklyResetInfoEvent") {
            when (event.status) {
                // A SUCCESS event dismisses the popup only when the user object confirms the
                // setting was saved. Otherwise the popup stays open.
                BaseEvent.SUCCESS -> if (domainProvider.getUser().isSuccessfultoSetWeeklyReset) {
                    this.view!!.stopLoadingAndDismissPopupWindow(true)
                }
                BaseEvent.FAILURE -> {
                    processError(event.errorCode, event.errorMessage)
                    this.view!!.stopLoadingAndDismissPopupWindow(false)
                }
            }
        }
    }

    @Subscribe(sticky = true)
    open fun processGetPassedUnitAchievementEvent(event: GetPassedUnitAchievementEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processGetPassedUnitAchievementEvent") {
            when (event.status) {
                BaseEvent.SUCCESS -> {
                    val levelId = event.levelId
                    val unitId = event.unitId
                    // Unit and level orders are derived from the ids in the event for the
                    // achievement view. The event's task data must be UnitAchievementData, and its
                    // sharing image is optional.
                    val unitOrder = Utils.getActiveUnitOrderByUnitId(unitId)
                    val levelOrder = Utils.getLevelOrderById(levelId)
                    view!!.createPassedUnitAchievementView(levelId, levelOrder, unitOrder)
                    val data = event.taskResult.data as UnitAchievementData
                    val sharingImageInfoData = data.sharingImageInfoData
                    val sharingImageInfo = if (sharingImageInfoData != null) SharingImageInfo.cloneFrom(sharingImageInfoData) else null
                    view!!.showPassedUnitAchievementPopupWindow(data.cando, sharingImageInfo)
                }
                BaseEvent.FAILURE -> processError(event.errorCode, event.errorMessage)
            }
        }
    }

    /**
     * Only the two listed keys reach the view. Any other member key is ignored.
     */
    private fun setMemberEvent(value: Boolean, key: String) {
        when (key) {
            "showCheckinTooltip" -> view!!.showMemberCheckinTooltip(value)
            "showSuperScholarPopup" -> view!!.showMemberInitialSuperScholarPopup(value)
        }
    }

    /**
     * Only units that are downloading, cancelled or failed and have stored item progress get that
     * progress copied into their view model.
     */
    private fun setProgressIfNeeded(unitId: Int, state: DownloadStates) {
        when (state) {
            DownloadStates.DOWNLOADING, DownloadStates.CANCELLED, DownloadStates.FAILED -> if (engageProvider.getDownloadProgressService().hasItemProgress(unitId))
                levelViewModel!!.getUnitViewModel(unitId).setDownloadProgress(
                    engageProvider.getDownloadProgressService().getItemProgress(unitId))
            else -> {
            }
        }
    }

    /**
     * Cancels all tasks of the download service first, and then fixes the state of each unit. A
     * unit with a flow has the flow cancelled and goes back to NOT_DOWNLOADED, while a unit with
     * only an ongoing task is marked CANCELLED. A WorkflowLifecycleException is logged and leaves
     * that unit's state as it was. With unitIds null, only the global cancel runs.
     */
    private fun stopAllDownloadingTask() {
        domainProvider.downloadService.cancelAllTasks()
        unitIds?.let {
            for (contentId in it) {
                if (domainProvider.hasFlow(contentId)) {
                    try {
                        domainProvider.cancelFlow(contentId)
                        view!!.updateItemsDownloadStatus(contentId, DownloadStates.NOT_DOWNLOADED)
                        engageProvider.getDownloadProgressService()
                            .addItemDownloadState(contentId, DownloadStates.NOT_DOWNLOADED)
                        Log.v("http>>>",
                            "The download task $contentId has been set to not downloaded")
                    } catch (e: WorkflowLifecycleException) {
                        Log.d("Flow", e.message)
                    }
                } else if (domainProvider.downloadService.hasOngoingTask(contentId.toString())) {
                    view!!.updateItemsDownloadStatus(contentId, DownloadStates.CANCELLED)
                    engageProvider.getDownloadProgressService()
                        .addItemDownloadState(contentId, DownloadStates.CANCELLED)
                    Log.v("http>>>", "The download task $contentId has been set to cancelled")
                }
            }
        }
        Log.v("http>>>", "All the downloading task has been cancelled.")
    }

    /**
     * Reloads the active level into currentLevel before retranslating. The request code is reset
     * to -1 afterwards.
     */
    private fun updateBlurbTranslation() {
        currentLevel = domainProvider.activeLevel
        if (levelViewModel == null) {
            generateViewModel()
        }
        levelViewModel?.updateBlurbTranslation(currentLevel)
        view!!.setLastRequestCode(-1)
    }

    /**
     * Counts unread notifications and saves the count. Example: three notifications with one read
     * store 2. It is synchronized because it runs from a network callback.
     */
    @Synchronized
    private fun updateUnreadMessageNumber(
        context: Context,
        notifications: List<SettingsLoadNotificationMessageResponseBean.Body.Notification>,
    ) {
        var unreadNumber = 0
        for (notification in notifications) {
            if (!notification.isHasRead) {
                unreadNumber++
            }
        }
        saveIntegerSP(context, notificationSPFileName,
            "notificationNumber", unreadNumber)
    }

    /**
     * In level zero, Phoenix users move to their next enrolled level and other users to their
     * current enrolled level. The change reports back as a level change notification. Nothing
     * happens outside level zero, or when the chosen level is null.
     */
    fun afterLevelCompleted() {
        Log.d("LevelComplete", "Enter after level completed ")
        view!!.hideLevelZeroStartNewJourneyDialog()
        view!!.initContentHolder()
        view!!.initMeWrapper()
        if (domainProvider.courseware.activeLevel.isLevelZero) {
            val currentEnrolledLevel =
                if (domainProvider.user.isPhoenix) domainProvider.user.nextEnrolledLevel else domainProvider.user.currentEnrolledLevel
            if (currentEnrolledLevel != null) {
                domainProvider.coursewareService.changeLevel(currentEnrolledLevel.levelId)
                onChangeLevelStarted()
            }
        }
    }

    /**
     * Order matters. generateViewModel sets currentLevel, which the predownload manager needs. The
     * view model must exist before downloadStatus copies progress into it. unitIds and
     * isInitialised are set last, which lets download events through.
     */
    protected fun afterLoadCourse() {
        generateViewModel()
        engageProvider.getDownloadProgressService().initPredownloadManager(currentLevel.levelId)
        //Determine whether predownload is needed or not.
        val status = downloadStatus
        levelViewModel?.setPredownloadCondition(status)
        unitIds = currentLevel.unitIds
        EFDroidApp.get().isInitialised = true
    }

    override fun afterSwitchLevel() {
        Log.d("Level_Change", "Level has been changed.")
        // Reads the newly active level before the view model is rebuilt for it.
        currentLevel = domainProvider.activeLevel
        view!!.initContentHolder()

        /* Update level view model */
        afterLoadCourse()

        // After we locate the correct level of target lesson,
        // we switch to target lesson here.
        if (targetUnitId != -1 && targetLessonId != -1) {
            view!!.gotoTargetLesson(targetUnitId, targetLessonId)
            targetUnitId = -1
            targetLessonId = -1
        }
        view!!.setLastRequestCode(-1)
        // Clears the manual move-on flag, so enrollment changes found by later syncs show their
        // dialogs again.
        levelMoveOnTriggeredManually = false
        checkStatusForPassedActiveLevel()
        // Graduated users stay on the current tab instead of being sent to the course tab.
        if (isUserGraduated)
            return
        view!!.goToCourseTabIfNeeded()
    }

    /**
     * Load level map by given level id
     */
    fun changeEnrollmentLoadLevel(levelId: Int) {
        // Stores the level so tryAgain can repeat the switch with switchLevel if this load fails.
        this.targetLevelId = levelId
        domainProvider.coursewareService.changeEnrollmentLoadLevel(levelId)
    }

    /**
     * Reloads the status only when one was loaded earlier, the user is neither ready to move nor
     * has passed the level test, the app is initialised and needLoadLevelMoveOnStatus agrees.
     */
    fun checkLevelMoveOnStatusIfNeeded() {
        if (status != null && !status!!.isReadyToMove && !status!!.isLevelTestPassed
            && EFDroidApp.get().isInitialised
            && needLoadLevelMoveOnStatus()
        ) {
            Timber.i(">>> Recheck the levelMoveOn status")
            engageProvider.getLevelMovingOnService().loadStatus()
        }
    }

    /**
     * The loaded status comes back through onLevelMoveOnStatusEvent.
     */
    fun checkStatusForPassedActiveLevel() {
        if (needLoadLevelMoveOnStatus()) {
            engageProvider.getLevelMovingOnService().loadStatus()
        }
    }

    fun checkUnit() {
        // Starts an enrollment sync and redraws from the current data, without waiting for the
        // sync.
        engageUtilities.syncEnrollment()
        updateViewModel()
    }

    fun closeCareerTrackBanner() {
        // The banner is hidden locally first. The server is told only while the app is online.
        engageProvider
            .careerTrackBannerInfo
            .isShowCareerTrackBanner = false
        if (!AndroidConnectivityService.getInstance(EFDroidApp.get().context).isAppOnline) return
        engageProvider.getCareerTrackService().closeCareerTrackBanner()
    }

    fun completeLevelZero() {
        domainProvider.levelZeroService.completeLevelZero()
    }

    /**
     * redirect user to lesson page they learning lately
     */
    fun continueLearning() {
        // Opens the last GE lesson from the study plan overview, whose ids are strings parsed with
        // toInt. In the active level the lesson opens at once. Otherwise the level is switched,
        // and afterSwitchLevel opens the lesson. Without an overview it only logs.
        val overall = EFDroidApp.get().domainProvider.user.retrieveStudyPlanOverallInfo()
        if (overall != null) {
            val ge = overall.lastEnrolledGElessons
            val levelId = ge.levelId.toInt()
            val targetUnitId = ge.unitId.toInt()
            val targetLessonId = ge.lessonId.toInt()
            if (levelId == EFDroidApp.get().domainProvider.activeLevel.levelId) {
                view!!.gotoTargetLesson(targetUnitId, targetLessonId)
            } else {
                switchLevelWithTargetLesson(levelId, targetUnitId, targetLessonId)
            }
        } else {
            Timber.w(">>> Failed to load studyplan overall, aborting continue Learning")
        }
    }

    /**
     * Replaces the activity ids of the first module of the first lesson of the first unit in the
     * active level. Cached download progress for the level is cleared before the courseware is
     * updated. The level, its first unit and its first lesson must each have at least one child.
     */
    fun debugActivities(ids: List<Int>?) {
        if (ids == null || ids.isEmpty()) return
        val level = domainProvider.activeLevel
        val unit = level.getUnitById(level.unitIds[0])
        val lesson = unit.getLessonById(unit.lessonIds[0])
        val module = lesson.getModuleById(lesson.moduleIds[0])
        val moduleId = module.moduleId
        module.activityIds = ids
        module.resetLoadedStatus()
        engageProvider.getDownloadProgressService()
            .clearCachedDownloadProgress(listOf(level.levelId))
        domainProvider.coursewareService.updateInternalActivityForModule(moduleId, ids)
    }

    /**
     * Downloads are stopped before the base class deletes the files. The view model's download
     * progress is cleared afterwards.
     */
    override fun deleteDownloadedFiles() {
        stopAllDownloadingTask()
        super.deleteDownloadedFiles()
        levelViewModel?.clearDownloadProgresses()
    }

    /**
     * Stops downloads and the background sync, marks the app as not initialised so download events
     * are ignored, and drops any pending language runnable before the base class disposes.
     */
    override fun dispose() {
        stopAllDownloadingTask()
        if (unitIds != null) {
            unitIds = null
        }
        EFDroidApp.get().isInitialised = false
        levelViewModel = null
        enrollmentSyncHandler.stopBackgroundSync()
        handler.removeCallbacks(languageChangedSucceeded)
        super.dispose()
    }

    /**
     * Updates progress in the existing model without rebuilding it. Nothing happens when no model
     * exists.
     */
    protected fun doRefreshProgressInViewModel() {
        levelViewModel?.let {
            currentLevel = domainProvider.activeLevel
            it.updateProgress(currentLevel)
            it.updateCenterClasses(domainProvider.user.levelZeroClassProgress)
        }
    }

    protected fun downloadEventCancelled(contentId: Int) {
        Log.v("http>>>", "$contentId has been cancelled.")
        // A cancelled unit goes back to NOT_DOWNLOADED in both the view and the progress service,
        // so it can be downloaded again.
        view!!.updateItemsDownloadStatus(contentId, DownloadStates.NOT_DOWNLOADED)
        engageProvider.getDownloadProgressService()
            .addItemDownloadState(contentId, DownloadStates.NOT_DOWNLOADED)
    }

    protected fun downloadEventFailed(contentId: Int, errorCode: Int) {
        // A failed unit also goes back to NOT_DOWNLOADED before the error is reported.
        view!!.updateItemsDownloadStatus(contentId, DownloadStates.NOT_DOWNLOADED)
        engageProvider.getDownloadProgressService()
            .addItemDownloadState(contentId, DownloadStates.NOT_DOWNLOADED)
        // 10004 is reported to the user as a network issue
        if (errorCode == 10004) {
            view!!.alertMessageComponent.showSnackBarError(
                Utils.getStaticTranslation(
                    ApplicationBlurbs.BLURB_DOWNLOADING_FAILURE_NETWORK_ISSUE))
        } else {
            processError(errorCode, "")
        }
        // The content id is passed to the view as a one-element list for the row refresh.
        val contentIds: MutableList<Int> = ArrayList()
        contentIds.add(contentId)
        view!!.refreshViewForDownloadProgress(contentIds)
    }

    protected fun downloadEventStart(contentId: Int) {
        // The view and the progress service are kept in step for every transition, starting here
        // with INITIALISING.
        view!!.updateItemsDownloadStatus(contentId, DownloadStates.INITIALISING)
        engageProvider.getDownloadProgressService()
            .addItemDownloadState(contentId, DownloadStates.INITIALISING)
    }

    protected fun downloadEventSuccessful(contentId: Int) {
        view!!.updateItemsDownloadStatus(contentId, DownloadStates.DOWNLOADING)
        engageProvider.getDownloadProgressService()
            .addItemDownloadState(contentId, DownloadStates.DOWNLOADING)
    }

    fun enableContentPreview(enable: Boolean) {
        domainProvider.coursewareService.enableContentPreview(enable)
    }

    /**
     * Loads notifications and stores the unread count. Network errors are ignored, and other
     * errors go to processFatalErrors. A detached view stops the work after the count is saved.
     * Phoenix users also get a certificate check unless they came from the certificate page, and
     * the view is updated after that check.
     */
    fun fetchNotificationNumber(jumpPageSrc: String?) {
        val appContext = context!!.applicationContext
        doRequestLoadNotificationMessage(100,
            0L,
            false,
            object :
                BackEnd.ResponseCallback<SettingsLoadNotificationMessageResponseBean> {
                override fun onError(errorCode: Int, errorMsg: String?, details: Map<String, String>?) {
                    processFatalErrors(errorCode)
                }

                override fun onNetworkError(errorCode: Int, e: Throwable?) {}
                override fun onSucceed(responseBean: SettingsLoadNotificationMessageResponseBean) {
                    updateUnreadMessageNumber(appContext, responseBean.body.notificationList)

                    val isPhx = domainProvider.user.isPhoenix

                    view ?: return

                    val skipCertificateCheck =
                        "page_certificate_earned" == jumpPageSrc
                    if (isPhx && !skipCertificateCheck) { //check certificate
                        checkNewCertificates(appContext) { isNew ->
                            view ?: return@checkNewCertificates
                            view!!.onMessageUpdate()
                            if (isNew) {
                                view!!.onCertificateReceived()
                            }
                        }
                    } else {
                        view!!.onMessageUpdate()
                    }
                }
            })
    }

    /**
     * Replaces the view model with a new LevelViewModel for the active level. Progress held only
     * by the previous instance is lost, so callers set the predownload condition again afterwards.
     * The first and last labels come from the enrolled course.
     */
    fun generateViewModel() {
        val enrolledCourse = domainProvider.enrolledCourse
        currentLevel = domainProvider.activeLevel
        levelViewModel = LevelViewModel(currentLevel).apply {
            this.updateCenterClasses(domainProvider.user.levelZeroClassProgress)
        }
        levelViewModel?.setFirstLastLable(
            enrolledCourse.isLastEnrollableLevel,
            enrolledCourse.isFirstEnrollableLevel
        )
    }

    /**
     * Returns a new callback on each read. Confirming sets the study plan goal, clears the cached
     * activity progress, closes the popup and may switch to the course tab.
     */
    override val checkUnitResetCallback: MaterialDialog.ButtonCallback get() = object : MaterialDialog.ButtonCallback() {
        override fun onPositive(dialog: MaterialDialog) {
            view!!.processStudyPlanSetGoal()
            RestoreActivityProgressUtils.removeCachedActivityInfo()
            view!!.alertMessageComponent.dismissConfirmPopupWindow()
            view!!.goToCourseTabIfNeeded()
        }
    }

    /**
     * -1 when no view model has been built yet, or after dispose.
     */
    fun getCurrentLevelId(): Int = levelViewModel?.id ?: -1


    fun getLevelTitle(): String {
        return levelViewModel?.levelTitle ?: ""
    }

    val isInLevelZero: Boolean
        get() = domainProvider.user.isLevelZero

    val isFromLogin: Boolean
        get() = fromLogin

    val isUpdateRequired: Boolean
        get() = engageUtilities.isUpdateRequired

    fun launchChangeCourse() {
        view!!.launchChangeCourse()
    }

    /**
     * The flag is set before the request, so an enrollment change caused by this move-on shows the
     * default dialog. The outcome comes back as LevelMoveOnEvent and its completion.
     */
    fun moveToNextLevel() {
        levelMoveOnTriggeredManually = true
        view!!.showLoadingPage()
        engageProvider.levelMovingOnService.moveToNext()
    }

    fun newContentUpgradeStrategy(strategy: String?) {
        smartEnglishService.contentUpgrade(strategy)
    }

    override fun onChangeLevelCalled() {
        // Switches only when the enrolled level differs from the active one.
        val currentEnrolledLevel = domainProvider.enrolledLevel.levelId
        if (currentEnrolledLevel != domainProvider.activeLevel.levelId) {
            switchLevel(currentEnrolledLevel)
        }
    }

    fun preSwitchLanguage(languageId: Int) {
        // languageId is used as the key into the localization service's languages. The value found
        // is kept until switchLanguage applies it.
        this.targetLanguage = domainProvider.localizationService.languages[languageId] as Language
    }

    fun onChangeLanguageStarted() {
        // Sync stays off until the language outcome event enables it again. Resetting
        // loadingStatus keeps tryAgain from repeating an earlier failure.
        SyncStateManager.getInstance().disableSync()
        loadingStatus = LoadingStatus.LOADING_NONE
        view!!.showLoadingPage()
    }

    fun onChangeLevelStarted() {
        SyncStateManager.getInstance().disableSync()
        loadingStatus = LoadingStatus.LOADING_NONE
        // Downloads for the old level are cancelled before the loading page covers the screen.
        stopAllDownloadingTask()
        view!!.showLoadingPage()
        view!!.alertMessageComponent.dismissConfirmPopupWindow()
    }

    fun onLoadingLevelStart() {
        loadingStatus = LoadingStatus.LOADING_NONE
        SyncStateManager.getInstance().disableSync()
        view!!.showLoadingPage()
        // Loading a level also disables sync. processLoadCourseEvent enables it again on success.
        isCourseLoaded = false
    }

    override fun handleUnsupportedCourse(targetLevelId: Int) {
        // Stores the level for tryAgain and requests an enrollment change to it.
        this.targetLevelId = targetLevelId
        domainProvider.coursewareService.changeEnrollmentLevel(targetLevelId)
    }

    override fun inProgress() {
        // The blurb named "please wait" is the title, and the in-progress text is the body.
        val innerMessage = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_IN_PROGRESS)
        val button = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT)
        val retry = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PLEASE_WAIT)
        view!!.alertMessageComponent.showAlertDialogOneButton(retry, innerMessage, button, null)
    }

    override fun onSucceed() {
        // Each sync result first shows status -1 in the view and then redraws from the current
        // data.
        refreshViewModel(-1)
        Timber.i(">>> re-syncing enrollment succeeded.")
    }

    override fun onFail() {
        refreshViewModel(-1)
        view!!.showCriticalError(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK), Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_FAILURE))
    }

    override fun onNetworkError(errorCode: Int) {
        refreshViewModel(-1)
        // Only codes 10001 and 20020 show an error. Any other code only refreshes the view model.
        when (errorCode) {
            10001 -> {
                view!!.showCriticalError(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK), Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK_BODY))
            }
            20020 -> {
                view!!.showCriticalError(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_UNLOCK), Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_FAILURE_CRITICAL))
            }
        }
    }

    override fun onAskForRetry(previousUnit: Int) {
        val innerMessage = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_IN_PROGRESS)
        val button = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT)
        val retry = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PLEASE_WAIT)
        view!!.alertMessageComponent.showAlertDialogOneButton(retry, innerMessage, button, object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) {
                reSyncEnrollment()
                val enrolledUnit = domainProvider.activeLevel.units
                enrolledUnit?.let {
                    // Picks the unit that follows previousUnit. Example: units [a, b, c] with
                    // previousUnit b give 2, and since 2 < 3 the view refreshes at 2. When
                    // previousUnit is c or is missing, no refresh happens.
                    val index = enrolledUnit.size
                    var enrolledUnitPosition = 0
                    for (i in 0 until index) {
                        if (enrolledUnit[i].unitId == previousUnit) {
                            enrolledUnitPosition = i + 1
                            break
                        }
                    }
                    if (enrolledUnitPosition > 0 && enrolledUnitPosition < index) {
                        refreshViewModel(enrolledUnitPosition)
                    }
                }
            }
        })
    }

    override fun onActiveEnrollmentChangedAfterSync(beforeSyncLevelId: Int, event: BaseEvent) {
        Timber.i(">>> onActiveEnrollmentChangedAfterSync : %s", javaClass.simpleName)
        // Defaults are SILENT with the generic texts. They are used as they are when the move-on
        // was manual or the code is not -1, 1 or -2.
        var level = LevelChangeBehaviorEnum.SILENT
        var title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_AFTER)
        var content: String? = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_CHANGE)

        if (!levelMoveOnTriggeredManually) {
            // The task result data is an Int code. -1 and -2 ask for confirmation, and 1 lets the
            // user choose. The unlock-by-stage policy picks the title for -1 and 1.
            val code = event.taskResult.data as Int
            when (code) {
                -1 -> {
                    level = LevelChangeBehaviorEnum.CONFIRM
                    title = if (NewUserProductManager.getPolicy().isUnlockByStage) {
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_NEW_ONLINE)
                    } else {
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_BEFORE)
                    }
                }
                1 -> {
                    level = LevelChangeBehaviorEnum.SELECTABLE
                    title = if (NewUserProductManager.getPolicy().isUnlockByStage) {
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_NEW_ONLINE)
                    } else {
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_AFTER)
                    }
                }
                -2 -> {
                    level = LevelChangeBehaviorEnum.CONFIRM
                    title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COURSE_CHANGED_INFO)
                    content = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COURSE_CHANGED)
                }
                else -> {
                }
            }
        }
        // The drawer is closed before the dialog, and the manual flag is cleared afterwards, so it
        // applies to one sync only.
        view!!.closeDrawer()
        view!!.showEnrollmentChangedInBackground(beforeSyncLevelId, level, content, title)
        levelMoveOnTriggeredManually = false
    }

    fun levelZeroSyncCenterClass() {
        domainProvider.levelZeroService.LevelZeroSyncCenterClass()
    }

    override fun onUnitUpToDate() {
        // Coupons are requested once the unit is known to be up to date.
        getCoupons()
    }

    fun prefetchLatestBootstrap(showLoading: Boolean, runnable: Runnable?) {
        // Once the bootstrap has been reloaded, the runnable runs at once, on the caller's thread,
        // without a spinner.
        if (User.isEvcBootstrapReloaded()) {
            runnable?.run()
            return
        }
        if (showLoading && view != null) {
            view!!.showLoadingSpinner(true)
        }
        // The result comes back through onBootstrapPrefetched, which hides the spinner and runs
        // the runnable on success.
        loginHandler.startupService.doBootstrap({ response, integer ->
            onBootstrapPrefetched(runnable, response, integer)
        }, "HomeInit")
    }

    /**
     * On FAILURE the active level goes back to preLevelId when one was set, and loadingStatus
     * records the failure for tryAgain. Failures from the set-enrollment and update-user-context
     * tasks only hide the loading page, while any other failure shows the failure page.
     */
    protected fun processChangeLevelEvent(event: BaseEvent) {
        when (event.status) {
            BaseEvent.FAILURE -> {
                loadingStatus = LoadingStatus.LOADING_SWITCH_LEVEL
                if (preLevelId != -1) {
                    domainProvider.courseware.setActiveLevelId(preLevelId)
                }
                if (event.taskResult.tag != TaskConstants.SET_ENROLLMENT_TASK.taskId
                        && event.taskResult.tag != TaskConstants.UPDATE_USER_CONTEXT_TASK.taskId) {
                    view!!.failLoadingPage()
                } else {
                    view!!.hideLoadingPage()
                }
                // Sync is re-enabled on this path and on the SUCCESS path, ending the disableSync
                // calls made when a level change or load starts.
                SyncStateManager.getInstance().enableSync()
            }
            BaseEvent.SUCCESS -> {
                view!!.resetPosition()
                // afterSwitchLevel rebuilds the model through afterLoadCourse, and updateViewModel
                // then rebuilds it again with download states before it goes to the view.
                afterSwitchLevel()
                view!!.hideLoadingPage()
                updateViewModel()
                view!!.updateModelData(levelViewModel)
                view!!.refreshView()
                SyncStateManager.getInstance().enableSync()
                // The enrollment sync runs before the scroll, so syncEnrollmentIfNeeded still sees
                // a level zero target unit before scrollToUnitAfterSwitchLevel clears it.
                syncEnrollmentIfNeeded()
                scrollToUnitAfterSwitchLevel()
                view!!.launchStudyPlanIfNeed()
                view!!.processStudyPlanSetGoal()
            }
        }
    }

    override fun processCheckUnitEvent(event: CheckUnitEvent) {
        super.processCheckUnitEvent(event)
        when (event.status) {
            // Sync is disabled while a unit is checked, and enabled again on SUCCESS.
            BaseEvent.STARTED -> SyncStateManager.getInstance().disableSync()
            BaseEvent.FAILURE -> if (EFDroidApp.get().isInitialised) {
                if (!NewUserProductManager.getPolicy().isUnlockByStage) {
                    // The unlock failure dialog is skipped when the policy unlocks by stage, but
                    // the model is still pushed to the view.
                    view!!.showUnlockFailedDialog()
                }
                view!!.updateModelData(levelViewModel)
            }
            BaseEvent.SUCCESS -> if (EFDroidApp.get().isInitialised) {
                // The model is rebuilt with fresh download states before the view update, and
                // coupons are requested again.
                generateViewModel()
                levelViewModel!!.setPredownloadCondition(downloadStatus)
                view!!.updateModelData(levelViewModel)
                SyncStateManager.getInstance().enableSync()
                getCoupons()
            }
        }
    }

    /**
     * This and the following subscribers hand the event to a body in the companion object inside
     * the same around advice.
     */
    @Subscribe(sticky = true)
    fun processContentUpgradeEvent(event: ContentUpgradeEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processContentUpgradeEvent") { processContentUpgradeEvent_aroundBody52(this, event) }
    }

    @Subscribe(sticky = true)
    fun processContentUpgradeCompletionEvent(event: ContentUpgradeEventCompletion) {
        EventAspect.aspectOf().around(arrayOf(event), "processContentUpgradeCompletionEvent") { processContentUpgradeCompletionEvent_aroundBody50(this, event) }
    }

    @Subscribe(sticky = true)
    fun onActiveUnitChanged(event: ActiveUnitAdvancedEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "onActiveUnitChanged") { onActiveUnitChangedBody(this, event) }
    }

    @Subscribe(sticky = true)
    fun onLevelMoveOn(event: LevelMoveOnEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "onLevelMoveOn") { onLevelMoveOnBody(this, event) }
    }

    @Subscribe(sticky = true)
    fun onLevelMoveOnCompletionEvent(completion: LevelMoveOnEventCompletion) {
        EventAspect.aspectOf().around(arrayOf(completion), "onLevelMoveOnCompletionEvent") { onLevelMoveOnCompletionEventBody(this, completion) }
    }

    @Subscribe(sticky = true)
    fun onLevelMoveOnStatusEvent(event: LoadingLevelMoveOnStatusEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "onLevelMoveOnStatusEvent") { onLevelMoveOnStatusEventBody(this, event) }
    }

    @Subscribe(sticky = true)
    fun onLowStorageEvent(event: LowStorageEvent?) {
        // The event may be null. startDownloading calls this directly with null to show the low
        // storage dialog.
        EventAspect.aspectOf().around(arrayOf(event), "onLowStorageEvent") { onLowStorageEventBody(this, event) }
    }

    @Subscribe(sticky = true)
    fun onPreCheckStatusEvent(event: PreCheckLevelMoveOnStatusEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "onPreCheckStatusEvent") { onPreCheckStatusEvent_aroundBody36(this, event) }
    }

    @Subscribe(sticky = true)
    fun processConfirmLegalDisclaimerEvent(event: ConfirmLegalDisclaimerEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processConfirmLegalDisclaimerEvent") { processConfirmLegalDisclaimerEvent_aroundBody28(this, event) }
    }

    @Subscribe(sticky = true)
    fun processGetAllBadgesEvent(event: GetAllBadgesEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processGetAllBadgesEvent") { processGetAllBadgesEvent_aroundBody26(this, event) }
    }

    @Subscribe(sticky = true)
    fun processGetCommonTagEvent(event: GetCommonTagEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processGetCommonTagEvent") { processGetCommonTagEvent_aroundBody58(this, event) }
    }

    protected fun processDownloadProgress(download: DownloadStatusEvent) {
        // Keys are unit id strings and values are percents. Example: "101" to 100 updates unit
        // 101's progress and marks it DOWNLOADED. Units outside unitIds are skipped.
        val map = download.getData() as Map<*, *>
        for (entry in map.entries) {
            if (unitIds!!.contains(Integer.parseInt(entry.key as String))) {
                view!!.updateDownloadingProgress(Integer.parseInt(entry.key as String), entry.value as Int)
                if ((entry.value as Int) == 100) {
                    view!!.setItemsDownloadStatus(Integer.parseInt(entry.key as String), DownloadStates.DOWNLOADED)
                }
            }
        }
    }

    protected fun processDownloadCanceled(download: DownloadStatusEvent) {
        // The set holds unit id strings. Each one in this level is marked CANCELLED.
        val paths = download.getData() as Set<String>
        for (path in paths) {
            if (unitIds!!.contains(Integer.parseInt(path))) {
                view!!.setItemsDownloadStatus(Integer.parseInt(path), DownloadStates.CANCELLED)
            }
        }
    }

    protected fun processDownloadFailure(download: DownloadStatusEvent) {
        var index = -1
        val paths = download.getData() as Set<String>
        for (path in paths) {
            val unitId = Integer.parseInt(path)
            if (unitIds!!.contains(unitId)) {
                index = unitIds!!.indexOf(unitId)
                view!!.setItemsDownloadStatus(unitId, DownloadStates.FAILED)
            }
        }
        // Each matching unit is marked FAILED, but the snack bar names only the last match, by its
        // 1-based position in unitIds. Example: failures at positions 0 and 2 in set order name
        // Unit 3.
        if (index >= 0) {
            view!!.alertMessageComponent.showSnackBarError(
                    String.format("Failed to download content for Unit %d, please try again later.", index + 1))
        }
    }

    protected fun onProgressSyncStepCompletion(event: BaseEvent) {
        // Only the sync progress task carries the unpassed lesson list. The stored list is
        // replaced, and may become null.
        if (event.taskResult.tag == TaskConstants.SYNC_PROGRESS_TASK.taskId) {
            newlyUnpassedLessonIds = event.taskResult.data as MutableList<Int>?
        }
    }

    protected fun onProgressSyncSuccess() {
        // Runs only once the app is initialised. Progress is refreshed in the existing model,
        // predownload data is rebuilt for the active level, the view is updated, the list scrolls
        // to the enrolled unit, and any newly unpassed lessons are shown once.
        if (EFDroidApp.get().isInitialised) {
            doRefreshProgressInViewModel()
            engageProvider.downloadProgressService
                    .initPredownloadManager(domainProvider.courseware!!.activeLevelId)
            levelViewModel!!.setPredownloadCondition(downloadStatus)
            view!!.updateModelDataByUserProgressUpdate(levelViewModel)
            // While a unit check is running, the view is not told that the sync succeeded.
            if (!CheckUnitStateManager.getInstance().isCheckingUnit) {
                view!!.onProgressSyncSucceeded()
            }
            LogCat.e(TAG + "_onProgressSyncSuccess", "scrollToEnrolledUnit...")
            scrollToEnrolledUnit()
            if (newlyUnpassedLessonIds != null && !newlyUnpassedLessonIds!!.isEmpty()) {
                view!!.showUnpassedDialog(unpassedLessonTitle, unpassedLessonMessage)
                // The list is emptied after the dialog, so the same lessons are not shown again on
                // the next success.
                newlyUnpassedLessonIds!!.clear()
            }
        }
    }

    fun processLevelMoveOnFailure() {
        view!!.hideLoadingPage()
        view!!.alertMessageComponent.showAlertDialogTwoButtons(
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_MOVEON_HEADER),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_MOVEON_ERROR_MSG),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETRY),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TRY_LATER), object : MaterialDialog.ButtonCallback() {
            // Any button enables sync again. Retry also dismisses the dialog and requests the
            // move-on again.
            override fun onAny(dialog: MaterialDialog) {
                SyncStateManager.getInstance().enableSync()
            }

            override fun onNegative(dialog: MaterialDialog) {}
            override fun onPositive(dialog: MaterialDialog) {
                dialog.dismiss()
                moveToNextLevel()
            }
        })
    }

    /**
     * Handles the result of loading the course.
     *
     * @param event loadCourse result
     */
    protected fun processLoadCourseEvent(event: NotificationEvent) {
        // On SUCCESS the view is reset and given the new model before scrolling, so
        // scrollToEnrolledUnit works against the data just pushed.
        when (event.status) {
            // The restore progress popup is offered before the view is reset.
            BaseEvent.SUCCESS -> {
                view!!.showRestoreActivityProgressPopupIfNeeded()
                view!!.resetPosition()
                afterLoadCourse()
                view!!.updateModelData(levelViewModel)
                SyncStateManager.getInstance().enableSync()
                LogCat.e(TAG + "_processLoadCourseEvent", "scrollToEnrolledUnit...")
                scrollToEnrolledUnit()
                view!!.launchStudyPlanIfNeed()

                // Marks the course as loaded. A load after login runs a full enrollment sync once,
                // and any other load only updates the user context.
                isCourseLoaded = true //mark course load status
                if (fromLogin) {
                    engageUtilities.syncEnrollment()
                    fromLogin = false
                }
                else{
                    engageUtilities.updateUserContext()
                }
                checkStatusForPassedActiveLevel()
            }
            BaseEvent.FAILURE -> {
                // Records the failed startup, so tryAgain loads the enrolled level again.
                loadingStatus = LoadingStatus.LOADING_STARTUP
                view!!.failLoadingPage()
                processError(event.errorCode, event.errorMessage)
            }
            else -> {
            }
        }
    }

    @Subscribe(sticky = true)
    fun processStudyPlanOverallEvent(event : StudyPlanOverallEvent){
        EventAspect.aspectOf().around(arrayOf(event), "processStudyPlanOverallEvent") { processStudyPlanOverallEvent_aroundBody6(this, event) }
    }

    @Subscribe(sticky = true)
    fun processSwitchStudyGroupEvent(event: SwitchStudyGroupEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processSwitchStudyGroupEvent") { processSwitchStudyGroupEvent_aroundBody20(this, event) }
    }

    override fun processSyncEnrollmentEvent(event: SyncEnrollmentEvent) {
        super.processSyncEnrollmentEvent(event)
        when (event.status) {
            BaseEvent.SUCCESS -> {
                view!!.hideLoadingPageReinit()
                onProgressSyncSuccess()
                // Clearing the flag ends the graduated state, so later level switches may go to
                // the course tab again.
                if (isUserGraduated) {
                    isFromLevelZero = false
                }
                if (EFDroidApp.get().isInitialised) {
                    checkStatusForPassedActiveLevel()
                }
                view!!.processStudyPlanSetGoal()
                view!!.updateStudyPlan()
                if (!domainProvider.user.isPhoenix) {
                    view!!.processWeeklyReset()
                }
            }
            // STARTED fetches the mobile bind reminder state in parallel with the sync.
            BaseEvent.STARTED -> getMobileBindStatus()
            BaseEvent.FAILURE -> view!!.hideLoadingPageReinit()
        }
    }

    @Subscribe(sticky = true)
    fun processSyncEnrollmentEventCompletion(syncEnrollmentEventCompletion: SyncEnrollmentEventCompletion) {
        EventAspect.aspectOf().around(arrayOf(syncEnrollmentEventCompletion), "processSyncEnrollmentEventCompletion") { processSyncEnrollmentEventCompletion_aroundBody2(this, syncEnrollmentEventCompletion) }
    }

    @Subscribe(sticky = true)
    fun processSyncFailureEvent(event: SyncFailureEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processSyncFailureEvent") { processSyncFailureEvent_aroundBody48(this, event) }
    }

    @Subscribe(sticky = true)
    fun processSyncProgressCompletionEvent(syncProgressCompletionEvent: SyncProgressEventCompletion) {
        EventAspect.aspectOf().around(arrayOf(syncProgressCompletionEvent), "processSyncProgressCompletionEvent") { processSyncProgressCompletionEvent_aroundBody10(this, syncProgressCompletionEvent) }
    }

    override fun processSyncProgressEvent(event: SyncProgressEvent) {
        super.processSyncProgressEvent(event)
        when (event.status) {
            BaseEvent.SUCCESS -> {
                onProgressSyncSuccess()
                checkStatusForPassedActiveLevel()
            }
        }
    }

    @Subscribe(sticky = true)
    fun processUpdateMemberSettingEvent(event: UpdateMemberSettingEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processUpdateMemberSettingEvent") { processUpdateMemberSettingEvent_aroundBody22(this, event) }
    }

    override fun processUpdateUserContextCompletionEvent(completion: UpdateUserContextEventCompletion) {
        super.processUpdateUserContextCompletionEvent(completion)
        // Also looks for the sync progress task's unpassed lessons before it handles the legal
        // page result.
        onProgressSyncStepCompletion(completion)
        if (completion.taskResult!!.tag == TaskConstants.LEGAL_PAGE_TASK.taskId) {
            val legalPage = completion.taskResult!!.data as LegalPage
            WebPageUtils.saveLegalPage(legalPage)
            val visible = WebPageUtils.isVisible()
            val showOnSettingMenu = WebPageUtils.needShowLegalPageOnSettingMenu()
            // Agreement is required only when the legal page is visible and is not shown from the
            // settings menu.
            EFECApplication.getInstance().saveUserLegalNeedAgree(visible && !showOnSettingMenu)
        }
    }

    @Subscribe(sticky = true)
    override fun processUpdateUserContextEvent(event: UpdateUserContextEvent) {
        EventAspect.aspectOf().around(arrayOf(event), "processUpdateUserContextEvent") { processUpdateUserContextEvent_aroundBody4(this, event) }
    }

    fun scrollToEnrolledUnit() {
        // Returns early when no unit list is loaded. An active unit missing from the list gives
        // order -1, which is passed to the view as it is.
        val activeUnitId = domainProvider.courseware.activeUnitId
        if (unitIds == null) {
            return
        }
        val order = unitIds!!.indexOf(activeUnitId)
        LogCat.e(TAG + "_scrollToEnrolledUnit", "Scroll to unit $activeUnitId with the index of $order")
        view!!.scrollToGroup(order)
    }

    fun scrollToLevelZeroUnit(unitId: Int) {
        // unitIds must be set. A unit that is not found scrolls to -1.
        val order = unitIds!!.indexOf(unitId)
        LogCat.e(TAG + "_scrollToLevelZeroUnit", "Scroll to unit $unitId with the index of $order")
        view!!.scrollToGroup(order)
    }

    fun scrollToUnitAfterSwitchLevel(){
        // Without a target, the list scrolls to the enrolled unit. Otherwise a target unit id
        // takes priority over a target index, and only the one used is reset.
        if(targetUnitId == -1 && targetUnitIndex == -1){
            LogCat.e(TAG + "_scrollToUnitAfterSwitchLevel", "SCROLL TO ENROLLED UNIT")
            scrollToEnrolledUnit()
        } else {
            LogCat.e(TAG + "_scrollToUnitAfterSwitchLevel", "SCROLL TO LEVEL ZERO UNIT")
            if (targetUnitId != -1) {
                scrollToLevelZeroUnit(targetUnitId)
                targetUnitId = -1
            } else if (targetUnitIndex != -1) {
                view!!.scrollToGroup(targetUnitIndex)
                targetUnitIndex = -1
            }
        }
    }

    override fun provideLevelChangeRule(): LevelChangedRule {
        return LevelChangeRuleFactory.createRuleByComparingLevel()
    }

    fun reSyncEnrollment() {
        enrollmentSyncHandler.startSyncWithAutoRetry()
    }

    protected fun refreshViewModel(status: Int) {
        // The status is shown before the model is rebuilt and pushed to the view.
        view!!.showSyncStatusFor(status)
        updateViewModel()
    }

    fun setCouponsShown(){
        // Marks coupons as shown for the same level order and unit index that getCoupons used.
        engageProvider.couponService.setCouponsShown(Utils.getActiveLevelOrder(), Utils.getActiveUnitIndexByUnitId(domainProvider.courseware.activeUnitId))
    }

    fun setFromLogin(fromLogin: Boolean) {
        this.fromLogin = fromLogin
    }

    fun setNoSync(noSync: Boolean) {
        this.noSync = noSync
    }

    override fun reviewModeFound() {
        val snowStormTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_IS_LOCKED)
        val snowStormDetail = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_IN_REVIEW)
        val snowStormBtnTxt = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT)
        view!!.alertMessageComponent.showAlertDialogOneButton(
                snowStormTitle,
                snowStormDetail,
                snowStormBtnTxt,
                null
        )
    }

    /**
     * The unit id travels as the dialog's extra int. Without a network the unit goes back to
     * NOT_DOWNLOADED. OK starts the download and removes the unit's cached media size entry, and
     * Cancel undoes the INITIALISING state.
     */
    protected fun showDownloadSizeDialogBox(totalMediaSizeInBytes: Int, unitId: Int) {
        val dialogTitleTxt = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOAD_SIZE_TITLE)
        val totalMediaSizeInMB = String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOAD_SIZE_DETAIL), Utils.getMegaByteNumberFromByte(totalMediaSizeInBytes))
        val positiveBtnText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        val negativeBtnText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL)
        view!!.alertMessageComponent.showAlertDialogTwoButtonsWithExtraInt(dialogTitleTxt, totalMediaSizeInMB, positiveBtnText, negativeBtnText, object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    val errors: AbstractDomainErrors = domainErrors.setErrorCode(10001)
                    view!!.alertMessageComponent.showAlertDialog(errors.errorMessage)
                    downloadEventCancelled(dialog.extraInt)
                    return
                }
                val extraInt = dialog.extraInt
                domainProvider.downloadService.downloadUnitContent(extraInt)
                domainProvider.removeSP("mediaSizeFileName", extraInt.toString())
            }

            override fun onNegative(dialog: MaterialDialog) {
                downloadEventCancelled(dialog.extraInt)
            }
        }, unitId)
    }

    fun startDownloading(unitId: Int) {
        // Checks run in order: no network, then a network not allowed for downloads, then low
        // storage. Template units download through the check unit service, and all others through
        // the download service.
        if (!engageUtilities.isNetworkAvailable()) {
            val error: AbstractDomainErrors = domainErrors.setErrorCode(10001)
            view!!.alertMessageComponent.showAlertDialog(error.errorMessage)
            return
        }
        if (!isNetworkAvailableForDownloading()) {
            view!!.alertMessageComponent.showDownloadOverCellularError()
            return
        }

        if (engageUtilities.hasLowStorage())
            onLowStorageEvent(null)
        else {
            if(currentLevel!!.getUnitById(unitId).isTemplate) {
	            engageProvider.checkUnitService.downloadCheckedUnitContent(unitId)
            } else {
                domainProvider.downloadService.downloadUnitContent(unitId)
            }
        }
    }


    fun switchLanguage() {
        engageUtilities.switchLanguage(targetLanguage)
    }

    override fun switchLevel(levelId: Int) {
        // The base switch runs first, and then the local start hook disables sync, cancels
        // downloads and shows loading.
        super.switchLevel(levelId)
        onChangeLevelStarted()
    }

    fun switchLevelWithTargetUnit(levelId: Int, targetUnitId: Int) {
        this.targetUnitId = targetUnitId
        switchLevel(levelId)
    }

    fun switchLevelWithTargetLesson(levelId: Int, targetUnitId: Int, targetLessonId: Int) {
        this.targetUnitId = targetUnitId
        this.targetLessonId = targetLessonId
        switchLevel(levelId)
    }

    fun switchLevelWithTargetUnitIndex(levelId: Int, targetUnitIndex: Int) {
        this.targetUnitIndex = targetUnitIndex
        switchLevel(levelId)
    }

    fun switchToNextLevel() {
        // Switches to the level after the current one in the enrolled course. Example: levels [3,
        // 5, 8] with current 5 switch to 8, and current 8 does nothing. levelViewModel must be
        // set.
        val levelIds = domainProvider.enrolledCourse.levelIds
        val size = levelIds.size
        if (size <= 0) {
            return
        }
        val levelId = levelViewModel!!.id
        for (i in levelIds.indices) {
            if (levelId == levelIds[i]) {
                val nextIndex = i + 1
                if (nextIndex < size) {
                    switchLevel(levelIds[nextIndex])
                }
            }
        }
    }

    protected fun syncEnrollmentIfNeeded() {
        // A level zero user with a target unit in level zero does not sync here
        if (EFDroidApp.get().domainProvider.user.isLevelZero
                && EFDroidApp.get().domainProvider.courseware.activeLevel.isLevelZero
                && targetUnitId != -1) {
            return
        }
        engageUtilities.syncEnrollment()
    }

    fun tryAgain() {
        // Repeats whatever loadingStatus recorded. A language retry needs a target language, and a
        // level retry needs a positive targetLevelId. LOADING_NONE does nothing.
        when(loadingStatus){
            LoadingStatus.LOADING_STARTUP -> engageUtilities.loadCourse(domainProvider.enrolledLevel.levelId)
            LoadingStatus.LOADING_SWITCH_LANGUAGE -> if (targetLanguage != null) {
                switchLanguage()
            }
            LoadingStatus.LOADING_SWITCH_LEVEL -> if (targetLevelId > 0) {
                switchLevel(targetLevelId)
            }
            else -> {}
        }
    }

    fun updateCenterClassProgress() {
        domainProvider.levelZeroService.LevelZeroSyncCenterClass()
    }

    fun updateLevelTestInfo(isPassed : Boolean){
        // Does nothing without a view model. Otherwise it stores the level test result in the
        // user's move-on progress for the current level.
        val levelId = getCurrentLevelId()
        if(levelId == -1) return
        val moveOnProgress = domainProvider.user.getLevelMoveOnProgress(levelId)
        moveOnProgress.isPassedLevelTest = isPassed
    }

    fun updateLevelZeroHomePage() {
        domainProvider.levelZeroService.fetchLevelZeroHomePage()
    }

    fun updateViewModel() {
        // Rebuilds the model with fresh download states, pushes it to the view and marks the app
        // initialised, which lets download events through.
        generateViewModel()
        val predownloadCondition: Map<Int, DownloadStates> = downloadStatus
        levelViewModel!!.setPredownloadCondition(predownloadCondition)
        view!!.updateModelData(levelViewModel)
        EFDroidApp.get().isInitialised = true
    }

    /**
     * Gives the companion body a way to reach the base class's processUpdateUserContextEvent,
     * which the override in this class replaces.
     */
    private fun `super$processUpdateUserContextEvent`(event: UpdateUserContextEvent) {
        super.processUpdateUserContextEvent(event)
    }

    companion object {
        private val TAG: String = LevelPresenter::class.java.simpleName

        /**
         * The content upgrade SUCCESS handler logs out when the stored strategy equals this value.
         */
        const val UPDATE_NOW_STRATEGY = "now"

        const val FUTURE_STRATEGY = "future"

        /**
         * Shows the low storage dialog with a single OK button. The event itself is not read.
         */
        private fun onLowStorageEventBody(presenter: LevelPresenter, event: LowStorageEvent?) {
            presenter.view!!.alertMessageComponent.showAlertDialogOneButton(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOW_STORAGE),Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOW_STORAGE_BODY),Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), null)
        }

        private fun onLevelMoveOnBody(presenter: LevelPresenter, event: LevelMoveOnEvent) {
            Timber.i(">>> LevelMoveOn Action triggered : %s, Evt status: %d", presenter.javaClass.simpleName, event.status)

            // The SUCCESS branch depends on state left by earlier events. STARTED and CANCELLED/FAILURE clear
            // the flags, and a completion tagged -100006 sets them. Other statuses are ignored.
            when(event.status){

                BaseEvent.STARTED ->
                {
                    presenter.canLevelMoveOn = false
                    presenter.nextLevelId = -1
                }

                BaseEvent.SUCCESS ->
                {
                    // Example: STARTED clears the flags, a completion tagged -100006 with
                    // nextLevelId 42 sets them, and SUCCESS then changes to level 42. A refusal,
                    // or no completion at all, leads to processLevelMoveOnFailure.
                    if (!presenter.canLevelMoveOn || presenter.nextLevelId == -1) {
                        presenter.processLevelMoveOnFailure()
                    } else {
                        // The content holder and me wrapper are reset before the level change
                        // starts, so the old level's views do not stay on screen.
                        presenter.view!!.initContentHolder()
                        presenter.view!!.initMeWrapper()
                        presenter.domainProvider.coursewareService.changeLevel(presenter.nextLevelId)

                        presenter.onChangeLevelStarted()
                    }
                }
                BaseEvent.CANCELLED ,
                BaseEvent.FAILURE ->
                {
                    // The loading page is hidden first. The flags are then cleared so that a later
                    // SUCCESS cannot move on using stale values.
                    presenter.view!!.hideLoadingPage()

                    presenter.canLevelMoveOn = false
                    presenter.nextLevelId = -1

                    // The event's error code is mapped through domainErrors, and processError
                    // receives the code and message that come back.
                    val errors: AbstractDomainErrors = presenter.domainErrors.setErrorCode(event.errorCode)
                    presenter.processError(errors.errorCode, errors.errorMessage)
                }
                else -> {
                }
            }

        }

        private fun onLevelMoveOnStatusEventBody(presenter: LevelPresenter, event: LoadingLevelMoveOnStatusEvent) {

            when(event.status)
            {
                BaseEvent.SUCCESS -> {

                    val result = event.taskResult
                    if (result != null) {
                        val activeLevelId = event.activeLevelId
                        val currentLevelId = presenter.domainProvider.activeLevel.levelId
                        // A status loaded for a level that is no longer active is dropped.
                        if (activeLevelId != currentLevelId) return
                        // The data must be present, because status is dereferenced with !! on the
                        // next lines. The stored status feeds both the level test record and the
                        // view.
                        presenter.status = result.data as CheckLevelMoveOnStatus?
                        presenter.updateLevelTestInfo(presenter.status!!.isLevelTestPassed)

                        val info = CheckLevelMoveOnInfo().cloneFrom(presenter.status!!)
                        presenter.view!!.processLevelMoveInfo(info)
                    }
                }

                BaseEvent.CANCELLED,
                BaseEvent.FAILURE -> {
                    // The checking error appears only on the latest passed level, where the status
                    // matters.
                    if (presenter.isLatestPassedLevel) {
                        presenter.view!!.showLevelMoveOnCheckingError()
                    }
                }
            }
        }

        private fun onLevelMoveOnCompletionEventBody(presenter: LevelPresenter, completion: LevelMoveOnEventCompletion){

            val result = completion.taskResult

            // Only results tagged -100006 update the flags, and results with any other tag keep
            // the earlier values. A refusal stores -1 so the next SUCCESS fails.
            if(completion.taskResult.tag == -100006)
            {
                val actionResult: LevelMoveOnActionResult = result.data as LevelMoveOnActionResult
                if (actionResult.isCanMoveOn) {
                    presenter.canLevelMoveOn = true
                    presenter.nextLevelId = actionResult.nextLevelId
                } else {
                    presenter.canLevelMoveOn = false
                    presenter.nextLevelId = -1
                }
            }

        }

        /**
         * Hands the event to the shared active unit logic together with the enrollment sync
         * handler.
         */
        private fun onActiveUnitChangedBody(presenter : LevelPresenter, event : ActiveUnitAdvancedEvent){
            val handler = presenter.enrollmentSyncHandler
            presenter.processActiveUnitChanged(handler, event)
        }

        /**
         * Handler body called by the matching advice below. Status STARTED starts the flow, SUCCESS
         * reports through confirmLegalDisclaimerSucceed, and FAILURE reports failure and then the
         * error.
         */
        private fun processConfirmLegalDisclaimerEvent_aroundBody28(presenter: LevelPresenter, event: ConfirmLegalDisclaimerEvent) {
            if (event.status == BaseEvent.SUCCESS) {
                presenter.view!!.confirmLegalDisclaimerSucceed()
            } else if (event.status == BaseEvent.FAILURE) {
                presenter.view!!.confirmLegalDisclaimerFailed()
                presenter.processError(event.errorCode, event.errorMessage)
            } else if (event.status == BaseEvent.STARTED) {
                presenter.view!!.confirmLegalDisclaimerStart()
            }
        }

        /**
         * Both SUCCESS and FAILURE refresh the settings fragment from the user data already held, so the
         * fragment is redrawn even when the call fails. Only FAILURE also reports the error.
         */
        private fun processGetAllBadgesEvent_aroundBody26(presenter: LevelPresenter, event: GetAllBadgesEvent) {
            if (event.status == BaseEvent.SUCCESS) {
                val user = presenter.domainProvider.user
                presenter.view!!.refreshSettingsFragment(user.actionBadgeList, user.userAchievementInfo)
            } else if (event.status == BaseEvent.FAILURE) {
                val user = presenter.domainProvider.user
                presenter.view!!.refreshSettingsFragment(user.actionBadgeList, user.userAchievementInfo)
                presenter.processError(event.errorCode, event.errorMessage)
            }
        }

        private fun onPreCheckStatusEvent_aroundBody36(presenter: LevelPresenter, event: PreCheckLevelMoveOnStatusEvent?) {
            // Any pre-check event reloads the status when needLoadLevelMoveOnStatus allows it.
            presenter.checkStatusForPassedActiveLevel()
        }

        private fun processContentUpgradeCompletionEvent_aroundBody50(presenter: LevelPresenter, contentUpgradeEventCompletion: ContentUpgradeEventCompletion) {
            // Only results tagged -100012 replace the strategy. A null result stores null.
            if (contentUpgradeEventCompletion.taskResult.tag == -100012) {
                presenter.contentUpgradeStrategy = contentUpgradeEventCompletion.taskResult.data as String?
            }
        }

        /**
         * Expected order: STARTED first, then SUCCESS or FAILURE. Sync is disabled at STARTED and enabled
         * again on either outcome.
         */
        private fun processContentUpgradeEvent_aroundBody52(presenter: LevelPresenter, contentUpgradeEvent: ContentUpgradeEvent) {
            when (contentUpgradeEvent.status) {
                BaseEvent.SUCCESS -> {
                    // The upgrade popup is switched off before the strategy is checked, so it does
                    // not reappear after a successful upgrade.
                    presenter.engageProvider.getDisplayNewContent().setNeedPopup(false)
                    // The assertion throws if no strategy was set beforehand. After a STARTED the
                    // value is at least empty, so only an exact "now" leads to logout.
                    if (presenter.contentUpgradeStrategy!! == "now") {
                        presenter.logout()
                        presenter.view!!.afterLogout()
                    } else {
                        presenter.view!!.dismissContentUpgradeDialog()
                    }
                    SyncStateManager.getInstance().enableSync()
                }
                BaseEvent.FAILURE -> {
                    presenter.view!!.dismissContentUpgradeDialog()
                    SyncStateManager.getInstance().enableSync()
                }
                BaseEvent.STARTED -> {
                    presenter.contentUpgradeStrategy = ""
                    SyncStateManager.getInstance().disableSync()
                }
            }
        }

        private fun processGetCommonTagEvent_aroundBody58(presenter: LevelPresenter, event: GetCommonTagEvent) {
            when (event.status) {
                // SUCCESS is handled by handleGetCommonTagEvent, which switches on the tag type.
                BaseEvent.SUCCESS -> presenter.handleGetCommonTagEvent(event)
                BaseEvent.FAILURE -> presenter.processError(event.errorCode, event.errorMessage)
            }
        }

        private fun processStudyPlanOverallEvent_aroundBody6(levelPresenter: LevelPresenter, event: StudyPlanOverallEvent) {
            // Only FAILURE and SUCCESS are acted on; any other status is ignored. On FAILURE the study plan
            // is refreshed before the error is reported, so the view updates on both paths.
            when (event.status) {
                BaseEvent.FAILURE -> {
                    levelPresenter.view!!.updateStudyPlan()
                    levelPresenter.processError(event.errorCode, event.errorMessage)
                }
                BaseEvent.SUCCESS -> levelPresenter.view!!.updateStudyPlan()
            }
        }

        private fun processSwitchStudyGroupEvent_aroundBody20(levelPresenter: LevelPresenter, event: SwitchStudyGroupEvent) {
            // On FAILURE the view resets its switch state before the error is reported; on SUCCESS it is
            // told whether the group was joined.
            when (event.status) {
                BaseEvent.FAILURE -> {
                    levelPresenter.view!!.switchStudyGroupFailure()
                    levelPresenter.processError(event.errorCode, event.errorMessage)
                }
                BaseEvent.SUCCESS -> levelPresenter.view!!.switchedStudyGroup(event.isJoinedGroup)
            }
        }

        private fun processSyncEnrollmentEventCompletion_aroundBody2(
            levelPresenter: LevelPresenter,
            event: SyncEnrollmentEventCompletion
        ) {
            if (event.taskResult.tag == TaskConstants.SYNC_ENROLLMENT_TASK.taskId) {
                // Unit checks and the reset prompt run only for the sync enrollment task. Every
                // completion is still passed on so the unpassed lesson list can be collected.
                levelPresenter.processCheckUnit()
                levelPresenter.checkUnitReset(event, levelPresenter.checkUnitResetCallback)
            }
            levelPresenter.onProgressSyncStepCompletion(event)
        }

        private fun processSyncFailureEvent_aroundBody48(levelPresenter: LevelPresenter, event: SyncFailureEvent) {
            // The error details are read from the task result when one is present, and are
            // otherwise passed as null.
            levelPresenter.processErrorWithExtra(event.errorMessage, event.errorCode, if (event.taskResult == null) null else (event.taskResult.data as ErrorObject?))
        }

        private fun processSyncProgressCompletionEvent_aroundBody10(presenter: LevelPresenter, event: SyncProgressEventCompletion) {
            // Collects the unpassed lesson list when the completion comes from the sync progress
            // task.
            presenter.onProgressSyncStepCompletion(event)
        }

        private fun processUpdateMemberSettingEvent_aroundBody22(levelPresenter: LevelPresenter, event: UpdateMemberSettingEvent) {
            LogCat.e(TAG + "_processUpdateMemberSettingEvent", "STATUS = " + event.status)
            when (event.status) {
                // SUCCESS shows the element for the member key, and FAILURE hides it unless the
                // code is 10002.
                BaseEvent.SUCCESS -> levelPresenter.setMemberEvent(true, event.memberKey)
                BaseEvent.FAILURE -> {
                    // For error code 10002 the member setting keeps its current state and is not
                    // reset to false; the error is still reported for every FAILURE.
                    if (event.errorCode != 10002) {
                        levelPresenter.setMemberEvent(false, event.memberKey)
                    }
                    levelPresenter.processError(event.errorCode, event.errorMessage)
                }
            }
        }

        private fun processUpdateUserContextEvent_aroundBody4(levelPresenter: LevelPresenter, event: UpdateUserContextEvent) {
            LogCat.e(TAG + "_processUpdateUserContextEvent", "isLevelZero = " + levelPresenter.isInLevelZero)
            // The base handling runs before the local steps for every status.
            levelPresenter.`super$processUpdateUserContextEvent`(event)
            when (event.status) {
                BaseEvent.FAILURE -> {
                    // On FAILURE the loading page is hidden and the new-journey flag is cleared, so
                    // the view is not left waiting.
                    levelPresenter.view!!.hideLoadingPageReinit()
                    levelPresenter.view!!.setStartNewJourneyIsInProcessing(false)
                }
                BaseEvent.STARTED -> levelPresenter.getMobileBindStatus()
                BaseEvent.SUCCESS -> {
                    // After the user context loads, the view is unblocked and progress is
                    // refreshed, and then any pending popups are offered in order: legal
                    // disclaimer, study plan notice, super scholar, hard switch, content upgrade,
                    // evaluation and coupons.
                    levelPresenter.view!!.hideLoadingPageReinit()
                    levelPresenter.onProgressSyncSuccess()
                    levelPresenter.view!!.showLegalDisclaimerPopupIfNeeded()
                    levelPresenter.view!!.refreshStudyPlanNotice()
                    levelPresenter.view!!.showInitialSuperScholarPopupIfNeeded()
                    levelPresenter.view!!.showNewHardSwitchConfirmPageIfNeeded()
                    if (EFDroidApp.get().isInitialised) {
                        // Once initialised, the move-on status is loaded when needed, and
                        // otherwise any move-on info the view shows is cleared.
                        if (levelPresenter.needLoadLevelMoveOnStatus()) {
                            levelPresenter.engageProvider.levelMovingOnService.loadStatus()
                        } else {
                            levelPresenter.view!!.clearLevelMoveInfo()
                        }
                    }
                    if (levelPresenter.engageProvider.displayNewContent.isNeedPopup) {
                        levelPresenter.view!!.showContentUpgradeDialog()
                    }
                    levelPresenter.popupEvaluationPageIfNeeded()
                    levelPresenter.view!!.updateStudyPlan()
                    LogCat.e("SMART_processUpdateUserContextEvent", "isLevelZero = " + levelPresenter.isInLevelZero)
                    levelPresenter.view!!.updateLevelZeroHome()
                    // Weekly reset applies only to users who are not Phoenix users, as in
                    // processSyncEnrollmentEvent.
                    if (!levelPresenter.domainProvider.user.isPhoenix) {
                        levelPresenter.view!!.processWeeklyReset()
                    }
                    levelPresenter.view!!.showCouponAwardingPageIfNeeded()
                }
            }
        }
    }
}
