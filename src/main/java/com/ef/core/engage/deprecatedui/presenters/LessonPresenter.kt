/*
 * Presents one lesson of a unit: it builds a LessonViewModel from the active level's unit and
 * lesson, pushes it to the ILessonView, and keeps it current as event-bus events arrive.
 * initViewModel reads the lesson and its module ids, then updatePendingState looks up writing
 * records to mark each module's pending status. Download and download-status events record
 * per-item states in downloadProgressService and update the view, and updateViewModel recomputes
 * those states for every module id. Sync, user-context and graduation-notification events reload
 * lesson progress through doRefreshProgress. Handlers that dereference lessonViewModel or
 * moduleIds with !! need initViewModel to have run first, and dispose clears both fields again.
 */
package com.ef.core.engage.deprecatedui.presenters

import android.content.Context
import android.util.Log

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.datalayer.exception.ErrorObject
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.policy.UserProductManager
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILessonView
import com.ef.core.engage.deprecatedui.viewmodels.LessonViewModel
import com.ef.core.engage.deprecatedui.viewmodels.LevelChangeBehaviorEnum
import com.ef.core.engage.execution.constants.ItemPendingStatus
import com.ef.core.engage.execution.events.ActiveUnitAdvancedEvent
import com.ef.core.engage.execution.events.CheckUnitEvent
import com.ef.core.engage.execution.events.CreateUnitEvent
import com.ef.core.engage.execution.events.SyncFailureEvent
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentChangeHandler
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities
import com.ef.core.engage.utils.CheckUnitStateManager
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.ef.engage.domainlayer.execution.constants.FlowConstants
import com.ef.engage.domainlayer.execution.constants.TaskConstants
import com.ef.engage.domainlayer.execution.events.DownloadEvent
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent
import com.ef.engage.domainlayer.execution.events.GraduationEvent
import com.ef.engage.domainlayer.execution.events.NotificationEvent
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEvent
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEventCompletion
import com.ef.engage.domainlayer.execution.events.SyncProgressEvent
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.model.Lesson
import com.google.common.base.Preconditions
import com.google.gson.internal.LinkedHashTreeMap

import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

open class LessonPresenter : BasePresenter<ILessonView> {

    @Inject
    lateinit var enrollmentChangeHandler: AbstractEnrollmentChangeHandler
    /**
     * Set once by the constructor; every refresh uses this pair to look the lesson up again in
     * domainProvider.activeLevel.
     */
    protected var unitId: Int = 0
    protected var lessonId: Int = 0
    protected var currentLesson: Lesson? = null
    @Inject
    protected lateinit var enrollmentSyncHandler: AbstractEnrollmentSyncHandler
    /**
     * Null until initViewModel or updateViewModel creates it, and null again after dispose.
     */
    protected var lessonViewModel: LessonViewModel? = null
    /**
     * The lesson's module ids, used to filter download-status keys so that only this lesson's
     * items are touched.
     */
    protected var moduleIds: MutableList<Int>? = null
    /**
     * Maps a writing activity id to the id of the module that owns it, so that writing records,
     * which are keyed by activity, can be credited to a module. Entries are only ever added, never
     * removed.
     */
    private val activityModuleIds: MutableMap<Int, Int> = ConcurrentHashMap()
    /**
     * Module id to pending status; the whole map is handed to the view on each update.
     */
    private val itemPendingStatuses: MutableMap<Int, ItemPendingStatus> = ConcurrentHashMap()


    /**
     * The event argument is not read; any matching notification simply reloads progress.
     */
    private fun refreshProgressOnNotification(event: NotificationEvent) {
        refreshProgress()
    }

    private fun updateModuleItemStatuses() {
        if (view != null) {
            view!!.updateModuleItemStatus(itemPendingStatuses)
        }
    }

    /**
     * The ids are stored before injection, and the lateinit handlers can only be used after the
     * inject call returns.
     */
    constructor(view: ILessonView?, context: Context?, unitId: Int, lessonId: Int) : super(view, context) {
        this.unitId = unitId
        this.lessonId = lessonId
        EFDroidApp.get().appComponent.inject(this)
    }

    /**
     * For DOWNLOADING, CANCELLED or FAILED, and only if the service holds a recorded progress for
     * the item, copies that progress into the module's view model and the view; any other state
     * leaves both untouched. lessonViewModel must already exist.
     */
    private fun updateDownloadProgressForState(itemId: Int, status: DownloadStates) {
        when (status) {
            DownloadStates.DOWNLOADING, DownloadStates.CANCELLED, DownloadStates.FAILED -> if (engageProvider.downloadProgressService.hasItemProgress(itemId)) {
                lessonViewModel!!.getModuleViewModel(itemId).setDownloadProgress(engageProvider.downloadProgressService.getItemProgress(itemId))
                view!!.updateDownloadingProgress(itemId, engageProvider.downloadProgressService.getItemProgress(itemId))
            }

            else -> return
        }
    }

    /**
     * Course and level come from the domain's active ones, while the unit and lesson come from
     * this presenter.
     */
    private fun submitEnrollment() {
        val levelId = domainProvider.activeLevel.levelId
        val courseId = domainProvider.courseware.activeCourse.courseId
        domainProvider.enrollmentService.submitEnroll(courseId, levelId, unitId, lessonId)
    }

    /**
     * Example: progress 100 marks the item DOWNLOADED, while progress 40 only updates its progress
     * display.
     */
    private fun applyItemDownloadProgress(itemId: Int, progress: Int) {
        if (progress == 100) {
            view!!.setItemsDownloadStatus(itemId, DownloadStates.DOWNLOADED)
        } else {
            view!!.updateDownloadingProgress(itemId, progress)
        }
    }

    /**
     * The unit index is taken from the domain's active unit id, not from this presenter's unitId.
     */
    private fun requestCoupons() {
        engageProvider.couponService.getCoupons(Utils.getActiveLevelOrder(), Utils.getActiveUnitIndexByUnitId(domainProvider.courseware.activeUnitId))
    }

    fun checkEnroll() {
        if (!engageUtilities!!.isNetworkAvailable) return
        // A level-zero user on a level-zero template unit gets the unit created first. Enrollment
        // is submitted later, when CreateUnitEvent reports SUCCESS.
        if (domainProvider.user.isLevelZero && domainProvider.courseware.activeLevel.isLevelZero && domainProvider.activeLevel.getUnitById(unitId).isTemplate) {
            this.view!!.showUnitCreating()
            engageProvider.checkUnitService.createUnit(unitId)
        } else if (domainProvider.user.isPhoenix) {
            if (domainProvider.activeLevel.getUnitById(unitId).isTemplate) {
                this.view!!.showUnitCreating()
                engageProvider.checkUnitService.createUnit(unitId)
            } else {
                submitEnrollment()
            }
        } else {
            // All other users submit only when the enrolled level points at this unit and the sync
            // handler allows a submission.
            if (domainProvider.enrolledLevel.unitId == unitId && enrollmentSyncHandler.canSubmitEnrollment()) {
                submitEnrollment()
            }
        }
    }


    /**
     * Once these are null, any later handler that dereferences them with !! throws.
     */
    override fun dispose() {
        lessonViewModel = null
        if (moduleIds != null) {
            moduleIds = null
        }
        super.dispose()
    }

    /**
     * Each checkNotNull throws before any state is changed if the level, the unit or the lesson is
     * missing, so a partial update never reaches the view.
     */
    fun doRefreshProgress() {
        Preconditions.checkNotNull(domainProvider.activeLevel)
        Preconditions.checkNotNull(domainProvider.activeLevel.getUnitById(unitId))
        Preconditions.checkNotNull(domainProvider.activeLevel.getUnitById(unitId).getLessonById(lessonId))
        currentLesson = domainProvider.activeLevel.getUnitById(unitId).getLessonById(lessonId)
        lessonViewModel!!.updateProgress(currentLesson)
        view!!.updateProgressData(lessonViewModel!!)
    }

    /**
     * Each download handler updates the view and also records the state in
     * downloadProgressService, so that a later getDownloadStatus reads the same state back.
     */
    protected fun downloadEventCancelled(itemId: Int) {
        view!!.updateItemsDownloadStatus(itemId, DownloadStates.CANCELLED)
        engageProvider.downloadProgressService.addItemDownloadState(itemId, DownloadStates.CANCELLED)
    }

    /**
     * A failure is recorded as NOT_DOWNLOADED rather than FAILED, and the error code is reported
     * with an empty message.
     */
    protected fun downloadEventFailed(itemId: Int, errorCode: Int) {
        view!!.updateItemsDownloadStatus(itemId, DownloadStates.NOT_DOWNLOADED)
        engageProvider.downloadProgressService.addItemDownloadState(itemId, DownloadStates.NOT_DOWNLOADED)
        this.processError(errorCode, "")
    }

    protected fun downloadEventStart(itemId: Int) {
        view!!.updateItemsDownloadStatus(itemId, DownloadStates.INITIALISING)
        engageProvider.downloadProgressService.addItemDownloadState(itemId, DownloadStates.INITIALISING)
    }

    /**
     * A SUCCESS DownloadEvent moves the item to DOWNLOADING and then rebuilds the view model with
     * fresh download states.
     */
    protected fun downloadEventSuccessful(itemId: Int) {
        view!!.updateItemsDownloadStatus(itemId, DownloadStates.DOWNLOADING)
        engageProvider.downloadProgressService.addItemDownloadState(itemId, DownloadStates.DOWNLOADING)
        updateViewModel()
    }

    /*
    DownloadEventReceiver
     */
    // Sticky-event bookkeeping around the subscribers of this class is woven in by EventAspect.
    @Subscribe(sticky = true)
    fun getDownloadEvent(event: DownloadEvent?) {
        // Events arriving before the app is initialised are dropped; an event with a null tag is
        // also ignored.
        if (!EFDroidApp.get().isInitialised) return
        Log.v("http>>>", "Received download event.")
        val itemId = event!!.tag as Int? ?: return
        when (event.status) {
            BaseEvent.SUCCESS -> downloadEventSuccessful(itemId)
            BaseEvent.STARTED -> downloadEventStart(itemId)
            BaseEvent.FAILURE -> downloadEventFailed(itemId, event.errorCode)
            BaseEvent.CANCELLED -> downloadEventCancelled(itemId)
        }
    }

    /*
    DownloadProgressEvent Receiver
     */
    @Subscribe(sticky = true)
    fun getDownloadProgressEvent(event: DownloadStatusEvent?) {
        // refreshView runs after every status, including statuses that match no branch.
        if (!EFDroidApp.get().isInitialised) return
        when (event!!.status) {
            DownloadStatusEvent.PROGRESS -> {
                Log.v("http>>>", "Download progress updating")
                processDownloadProgress(event)
            }
            DownloadStatusEvent.CANCELLED -> processDownloadCanceled(event)
            DownloadStatusEvent.FAILURE -> {
                processDownloadFailure(event)
                this.processError(event.errorCode, "")
            }
        }
        view!!.refreshView()
    }

    protected fun processDownloadCanceled(event: DownloadStatusEvent) {
        // The event data is a set of item ids held as strings; only ids belonging to this lesson
        // change state.
        for (key in event.data as Set<String>) {
            if (moduleIds!!.contains(key.toInt())) {
                view!!.setItemsDownloadStatus(key.toInt(), DownloadStates.CANCELLED)
            }
        }
    }

    protected fun processDownloadFailure(event: DownloadStatusEvent) {
        for (key in event.data as Set<String>) {
            if (moduleIds!!.contains(key.toInt())) {
                view!!.setItemsDownloadStatus(key.toInt(), DownloadStates.FAILED)
            }
        }
    }

    /**
     * Example: data {"12":100,"15":40} with both ids in moduleIds marks 12 DOWNLOADED, shows 40
     * for 15, then pushes the model once. The flag limits the event to a single push however many
     * ids match, and to none when no id matches.
     */
    protected fun processDownloadProgress(event: DownloadStatusEvent) {
        var isViewModelUpdate = false
        val map = event.data as Map<String, Int>
        for (key in map.keys) {
            val itemId = key.toInt()
            val progress = map[key]!!
            if (moduleIds!!.contains(itemId)) {
                Log.v("http>>>", "$key : $progress")
                applyItemDownloadProgress(itemId, progress)
                if (!isViewModelUpdate) {
                    isViewModelUpdate = true
                }
            }
        }
        if (isViewModelUpdate) {
            refreshViewModel()
        }
    }

    /**
     * Does nothing while no view model exists, so it is harmless before initViewModel.
     */
    fun refreshViewModel() {
        if (lessonViewModel != null) {
            view!!.updateModelData(lessonViewModel!!)
        }
    }

    @Subscribe(sticky = true)
    fun getGraduationEvent(event: GraduationEvent) {
        processGraduationEvent(event)
    }

    /**
     * For each module, asks the service to configure its status, pushes any recorded progress to
     * the view, and stores the status keyed by module id. A module id that appears twice keeps its
     * last status.
     */
    protected fun getDownloadStatus(unitId: Int, lessonId: Int, moduleIds: List<Int>): Map<Int, DownloadStates> {
        val downloadMap = LinkedHashTreeMap<Int, DownloadStates>()
        for (moduleId in moduleIds) {
            val items = LinkedHashTreeMap<Int, DownloadStates>()
            val itemStatus = engageProvider.downloadProgressService.configureItemDownloadStatus(unitId, lessonId, moduleId)
            updateDownloadProgressForState(moduleId, itemStatus)
            items[moduleId] = itemStatus
            downloadMap.putAll(items)
        }
        return downloadMap
    }

    /**
     * Returns -1 when no view model exists or when the position is at or past the end of the
     * module list.
     */
    fun getModuleId(position: Int): Int {
        if (lessonViewModel != null) {
            val moduleViewModels = lessonViewModel!!.moduleViewModels
            if (position < moduleViewModels.size) {
                return moduleViewModels[position].id
            }
        }
        return -1
    }


    /*
    NotificationEvent Receiver
     */
    @Subscribe(sticky = true)
    fun getNotificationEvent(event: NotificationEvent?) {
        // A null tag returns early; only the UPDATE_MODEL_FROM_GRADUATION flow reloads progress,
        // and every other flow is ignored.
        when (FlowConstants.getFlow(event!!.tag as Int? ?: return)) {
            FlowConstants.UPDATE_MODEL_FROM_GRADUATION -> refreshProgressOnNotification(event)
            else -> {}
        }
    }

    /**
     * The view model is set before updatePendingState runs, because that method fails its
     * precondition while lessonViewModel is null.
     */
    fun initViewModel() {
        currentLesson = domainProvider.activeLevel.getUnitById(unitId).getLessonById(lessonId)
        lessonViewModel = LessonViewModel(currentLesson)
        moduleIds = domainProvider.activeLevel.getUnitById(unitId).getLessonById(lessonId).moduleIds
        view!!.updateModelData(lessonViewModel!!)
        updatePendingState()
    }

    override fun logout(reason: String?) {
        super.logout(reason)
    }


    /**
     * The task result selects the dialog. -1 gives CONFIRM with the "before" message, 1 gives
     * SELECTABLE with the "after" message, and either uses the new-online message when the policy
     * unlocks by stage. -2 gives CONFIRM with the course-changed title and text. Any other value
     * stays SILENT with the defaults.
     */
    override fun onActiveEnrollmentChangedAfterSync(levelId: Int, event: BaseEvent) {
        Timber.i(">>> onActiveEnrollmentChangedAfterSync : %s",javaClass.simpleName)
        var behavior = LevelChangeBehaviorEnum.SILENT

        val result = event.taskResult.data as Int

        var message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_AFTER)
        var ltitle: String? = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_CHANGE)
        if (result == -1) {
            message = if (UserProductManager.getPolicy().isUnlockByStage) Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_NEW_ONLINE)
            else Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_BEFORE)
            behavior = LevelChangeBehaviorEnum.CONFIRM

        } else if (result == 1) {
            behavior = LevelChangeBehaviorEnum.SELECTABLE
            message = if (UserProductManager.getPolicy().isUnlockByStage) Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_NEW_ONLINE)
            else Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_AFTER)
        } else if (result == -2) {
            ltitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COURSE_CHANGED)
            message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COURSE_CHANGED_INFO)
            behavior = LevelChangeBehaviorEnum.CONFIRM
        }
        view!!.showEnrollmentChangedInBackground(levelId, behavior, ltitle, message)
    }

    /*
    ActiveUnitAdvancedEvent Receiver
     */
    @Subscribe(sticky = true)
    fun onActiveUnitChanged(event: ActiveUnitAdvancedEvent) {
        // Delegates to the base handling, passing in the injected sync handler.
        super.processActiveUnitChanged(enrollmentSyncHandler, event)
    }

    override fun onUnitUpToDate() {
        requestCoupons()
    }

    /*
    CheckUnitEvent Receiver
     */
    @Subscribe(sticky = true)
    override fun processCheckUnitEvent(checkUnitEvent: CheckUnitEvent) {
        // After the base handling, a SUCCESS clears the checking-unit flag, and coupons are
        // requested only once the app is initialised.
        super.processCheckUnitEvent(checkUnitEvent)
        if (checkUnitEvent!!.status == BaseEvent.SUCCESS) {
            CheckUnitStateManager.getInstance().setCheckingUnit(false)
            if (EFDroidApp.get().isInitialised) {
                requestCoupons()
            }
        }
    }

    /*
    CreateUnitEvent Receiver
     */
    @Subscribe(sticky = true)
    fun processCreateUnitEvent(createUnitEvent: CreateUnitEvent) {
        // Events are ignored before initialisation. A SUCCESS completes the template-unit path
        // started in checkEnroll by submitting enrollment, while a FAILURE only reports the result
        // to the view.
        if (EFDroidApp.get().isInitialised) {
            when (createUnitEvent.status) {
                BaseEvent.SUCCESS -> {
                    view!!.updateCreateUnitResult(true)
                    submitEnrollment()
                }
                BaseEvent.FAILURE -> view!!.updateCreateUnitResult(false)
            }
        }
    }



    /*
    SyncEnrollmentEventCompletion Receiver
     */
    @Subscribe
    fun processSyncEnrollmentEventCompletion(event: SyncEnrollmentEventCompletion?) {
        // Not sticky, and only the completion of the sync-enrollment task leads to checkUnitReset
        // with the base class's callback.
        if (event!!.taskResult.tag == TaskConstants.SYNC_ENROLLMENT_TASK.taskId) {
            checkUnitReset(event, getCheckUnitResetCallback())
        }
    }

    override fun processSyncEnrollmentEvent(event: SyncEnrollmentEvent) {
        super.processSyncEnrollmentEvent(event)
        // Progress is reloaded only on SUCCESS, after the base handling.
        if (event!!.status == BaseEvent.SUCCESS) doRefreshProgress()
    }

    override fun processSyncProgressEvent(event: SyncProgressEvent) {
        super.processSyncProgressEvent(event)
        // On success, both lesson progress and writing pending states are reloaded.
        if (event!!.status == BaseEvent.SUCCESS) {
            doRefreshProgress()
            updatePendingState()

        }
    }

    override fun processUpdateUserContextEvent(event: UpdateUserContextEvent) {
        super.processUpdateUserContextEvent(event)
        if (event.status == BaseEvent.SUCCESS) doRefreshProgress()
    }

    /*
    SyncFailureEvent Receiver
     */
    @Subscribe(sticky = true)
    fun processSyncFailureEvent(event: SyncFailureEvent) {
        // The error object is taken from the task result's data when a task result is present,
        // otherwise null is passed.
        processErrorWithExtra(event.errorMessage, event.errorCode, if (event.taskResult == null) null else event.taskResult.data as ErrorObject?)
    }

    fun refreshProgress() {
        doRefreshProgress()
    }

    override fun switchLevel(levelId: Int) {
        // The level id is not used; switching is left entirely to afterSwitchLevel.
        afterSwitchLevel()
    }

    /**
     * Collects the writing activity ids that each module returns from
     * filterWritingActivityByFeedback, fetches their records in one batch, and converts each
     * record's status. Example: module 7 with activities 31 and 32 maps both ids to 7, and
     * itemPendingStatuses[7] ends with the status of whichever record comes last. If there are no
     * activity ids, nothing is queried and the view is not updated.
     */
    fun updatePendingState() {
        Preconditions.checkNotNull(lessonViewModel)
        val moduleViewModels = lessonViewModel!!.moduleViewModels
        val mActivityIds = ArrayList<Int>()
        for (model in moduleViewModels) {
            for (id in model.filterWritingActivityByFeedback()) {
                activityModuleIds.put(id, model.id)
                mActivityIds.add(id)
            }
        }
        if (mActivityIds.size > 0) {
            val records = domainProvider.progressService
                    .getWritingRecords(mActivityIds)

            for (record in records) {
                val moduleID = activityModuleIds[(record.activityId)]
                itemPendingStatuses[moduleID!!] = ItemPendingStatus.from(record.status)
                // The view receives the whole map again after each record, not once at the end.
                updateModuleItemStatuses()
            }
        }
    }

    /**
     * An existing model is updated in place from a fresh lesson lookup. A missing one is built
     * from the cached currentLesson without looking the lesson up again. Download states are then
     * recomputed for all moduleIds, which must be non-null.
     */
    fun updateViewModel() {
        if (lessonViewModel != null) {
            currentLesson = domainProvider.activeLevel.getUnitById(unitId)
                    .getLessonById(lessonId)
            lessonViewModel!!.updateProgress(currentLesson)
        } else {
            lessonViewModel = LessonViewModel(currentLesson)
        }
        val downloadProgressMap = getDownloadStatus(unitId, lessonId, moduleIds!!)
        lessonViewModel!!.setPredownloadCondition(downloadProgressMap)
        view!!.updateModelData(lessonViewModel!!)
    }

    fun resetViewModel() {
    }
}
