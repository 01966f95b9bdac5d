/*
 * Drives one lesson screen, fixed to a unit id and lesson id, by building a LessonViewModel from
 * the active level's lesson and then keeping it and the view in step with sticky event-bus events.
 * Download events carry module ids and are filtered to this lesson's moduleIds before they change
 * the view, while their states are also recorded in the download progress service so later status
 * lookups see them. checkEnroll submits enrollment either directly or, for template units, only
 * after a CreateUnitEvent reports success. initViewModel must run first, because later handlers
 * dereference lessonViewModel, moduleIds and currentLesson with !! or as lateinit.
 */
package com.ef.core.engage.ui.presenters

import android.content.Context
import android.util.Log
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.datalayer.exception.ErrorObject
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.execution.constants.ItemPendingStatus
import com.ef.core.engage.execution.events.ActiveUnitAdvancedEvent
import com.ef.core.engage.execution.events.CheckUnitEvent
import com.ef.core.engage.execution.events.CreateUnitEvent
import com.ef.core.engage.execution.events.SyncFailureEvent
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentChangeHandler
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUtilities
import com.ef.core.engage.ui.policy.NewUserProductManager
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.ILessonView
import com.ef.core.engage.ui.viewmodels.LessonViewModel
import com.ef.core.engage.deprecatedui.viewmodels.LevelChangeBehaviorEnum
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

/**
 * unitId and lessonId stay fixed for the presenter's life and select which lesson every lookup and
 * event filter refers to.
 */
open class LessonPresenter(view: ILessonView, applicationContext: Context,
                           protected val unitId: Int, protected val lessonId: Int)
    : BasePresenter<ILessonView>(view, applicationContext) {

    @Inject
    lateinit var enrollmentChangeHandler: AbstractEnrollmentChangeHandler

    /**
     * Assigned by initViewModel, doRefreshProgress and updateViewModel; reading it before any of
     * them runs throws UninitializedPropertyAccessException.
     */
    protected lateinit var currentLesson: Lesson
    /**
     * Null until initViewModel and again after dispose; most methods below use it with !!, so they
     * require the non-null window.
     */
    protected var lessonViewModel: LessonViewModel? = null
    @Inject
    override lateinit var engageUtilities: AbstractEngageUtilities
    @Inject
    protected lateinit var enrollmentSyncHandler: AbstractEnrollmentSyncHandler
    /**
     * This lesson's module ids, set in initViewModel; the download handlers use them to ignore
     * events for modules of other lessons.
     */
    protected var moduleIds: List<Int>? = null
    /**
     * Entries are only added, never removed, so ids from earlier updatePendingState calls stay
     * mapped.
     */
    private val writingModuleIdMap = ConcurrentHashMap<Int, Int>() //activityId / moduleId
    /**
     * Latest pending status per module id; the whole map is handed to the view on each refresh.
     */
    private val moduleStates = ConcurrentHashMap<Int, ItemPendingStatus>()

    init {
        EFDroidApp.get().appComponent.inject(this)
    }

    /**
     * The tag is the module id; a null tag ends the handler, and a tag of another type throws
     * ClassCastException. Statuses other than the four listed are ignored.
     */
    @Subscribe(sticky = true)
    fun getDownloadEvent(downloadEvent: DownloadEvent) {
        if(!EFDroidApp.get().isInitialised)
            return
        Log.v("http>>>", "Received download event.")
        val tag = downloadEvent.tag as Int? ?: return
        when(downloadEvent.status) {
            BaseEvent.STARTED -> downloadEventStart(tag)
            BaseEvent.SUCCESS -> downloadEventSuccessful(tag)
            BaseEvent.CANCELLED ->  downloadEventCancelled(tag)
            BaseEvent.FAILURE -> downloadEventFailed(tag, downloadEvent.errorCode)
        }
    }


    /**
     * refreshView runs after every status, including ones matched by no branch; a FAILURE also
     * reports the error code with an empty message.
     */
    @Subscribe(sticky = true)
    fun getDownloadProgressEvent(downloadStatusEvent: DownloadStatusEvent) {
        if(!EFDroidApp.get().isInitialised)
            return
        when (downloadStatusEvent.status) {
            DownloadStatusEvent.PROGRESS -> {
                Log.v("http>>>", "Download progress updating")
                processDownloadProgress(downloadStatusEvent)
            }
            DownloadStatusEvent.CANCELLED -> {
                processDownloadCanceled(downloadStatusEvent)
            }
            DownloadStatusEvent.FAILURE -> {
                processDownloadFailure(downloadStatusEvent)
                processError(downloadStatusEvent.errorCode, "")
            }
        }
        view!!.refreshView()
    }

    @Subscribe(sticky = true)
    fun getGraduationEvent(graduationEvent: GraduationEvent) {
        processGraduationEvent(graduationEvent)
    }

    /**
     * The tag is a flow id; only UPDATE_MODEL_FROM_GRADUATION is acted on, and a null tag is
     * ignored.
     */
    @Subscribe(sticky = true)
    fun getNotificationEvent(event: NotificationEvent) {
        val flowTag = event.tag as Int? ?: return
        when (FlowConstants.getFlow(flowTag)) {
            FlowConstants.UPDATE_MODEL_FROM_GRADUATION -> processUpdateModelFromGraduationEvent(event)
            else -> { }
        }
    }

    private fun processUpdateModelFromGraduationEvent(event: NotificationEvent) {
        refreshProgress()
    }

    /**
     * Skipped while no view is attached, so pending states gathered then reach the view only on
     * the next call.
     */
    private fun refreshItemStatus() {
        if (view != null) {
            view!!.updateModuleItemStatus(moduleStates)
        }
    }

    /**
     * Only DOWNLOADING, CANCELLED and FAILED modules with a stored progress get it pushed to both
     * model and view, so a partly fetched module shows its percent again. Requires lessonViewModel
     * to be set.
     */
    private fun setProgressIfNeeded(moduleId: Int, status: DownloadStates) {
        when (status) {
            DownloadStates.DOWNLOADING,
            DownloadStates.CANCELLED,
            DownloadStates.FAILED -> {
                if (engageProvider.downloadProgressService.hasItemProgress(moduleId)) {
                    lessonViewModel!!.getModuleViewModel(moduleId).setDownloadProgress(
                            engageProvider.downloadProgressService.getItemProgress(moduleId))
                    view!!.updateDownloadingProgress(moduleId,
                            engageProvider.downloadProgressService.getItemProgress(moduleId))
                }
            }
            else -> { }//do nothing
        }
    }

    /**
     * Course and level ids are read at call time, so the submission follows whatever level and
     * course are active then.
     */
    private fun submitEnroll() {
        val levelId = domainProvider.activeLevel.levelId
        val courseId = domainProvider.courseware.activeCourse.courseId
        domainProvider.enrollmentService.submitEnroll(courseId, levelId, unitId, lessonId)
    }

    /**
     * Exactly 100 counts as finished: 99 shows as 99 percent, 100 switches the item to DOWNLOADED
     * instead of showing a percent.
     */
    private fun updateProgress(moduleId: Int, progress: Int) {
        if (progress == 100) {
            view!!.setItemsDownloadStatus(moduleId, DownloadStates.DOWNLOADED)
        } else {
            view!!.updateDownloadingProgress(moduleId, progress)
        }
    }

    /**
     * Checks run in order: without a network nothing happens; a level-zero user on a level-zero
     * level with a template unit gets the unit created, with enrollment deferred to
     * processCreateUnitEvent; a phoenix user gets creation for a template unit or an immediate
     * submit otherwise; anyone else submits only when enrolled in this unit and the sync handler
     * allows it. A level-zero user whose unit is not a template falls through to the later checks.
     */
    open fun checkEnroll() {

        if (!engageUtilities.isNetworkAvailable) {
            return
        }

        // level zero: create the unit from its template
        if (domainProvider.user.isLevelZero && domainProvider.courseware.activeLevel.isLevelZero) {
            val unit = domainProvider.activeLevel.getUnitById(unitId)
            if (unit.isTemplate) {
                view!!.showUnitCreating()
                engageProvider.checkUnitService.createUnit(unitId)
                return
            }
        }

        // phoenix
        if (domainProvider.user.isPhoenix) {
            val unit = domainProvider.activeLevel.getUnitById(unitId)
            if (unit.isTemplate) {
                view!!.showUnitCreating()
                engageProvider.checkUnitService.createUnit(unitId)
                return
            } else {
                submitEnroll()
                return
            }
        }
        if (domainProvider.enrolledLevel.unitId == unitId && enrollmentSyncHandler.canSubmitEnrollment()) {
            submitEnroll()
        }
    }

    /**
     * Ignored until the app is initialised. A FAILURE only tells the view; statuses other than
     * SUCCESS and FAILURE do nothing.
     */
    @Subscribe(sticky = true)
    fun processCreateUnitEvent(createUnitEvent: CreateUnitEvent) {
        if(!EFDroidApp.get().isInitialised)
            return
        when (createUnitEvent.status) {
            BaseEvent.SUCCESS -> {
                view!!.updateCreateUnitResult(true)
                // This completes the template path of checkEnroll. Enrollment is submitted only
                // after unit creation reports SUCCESS.
                submitEnroll()
            }
            BaseEvent.FAILURE -> view!!.updateCreateUnitResult(false)
        }
    }

    /**
     * Clears the view model and module ids before the base cleanup; methods that use them with !!
     * must not run afterwards.
     */
    override fun dispose() {
        lessonViewModel = null
        if (moduleIds != null) { moduleIds = null }
        super.dispose()
    }

    /**
     * The checkNotNull calls throw NullPointerException before any state changes when the level,
     * unit or lesson is missing; the lesson is then re-read so the model shows its current
     * progress.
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
     * Each download handler first updates the view, then records the same state in the download
     * progress service so getDownloadStatus later returns it.
     */
    protected fun downloadEventCancelled(moduleId: Int) {
        view!!.updateItemsDownloadStatus(moduleId, DownloadStates.CANCELLED)
        engageProvider.downloadProgressService.addItemDownloadState(moduleId, DownloadStates.CANCELLED)
    }

    /**
     * A failure records NOT_DOWNLOADED rather than FAILED, so the module appears downloadable
     * again, and the error is reported with an empty message.
     */
    protected fun downloadEventFailed(moduleId: Int, code: Int) {
        view!!.updateItemsDownloadStatus(moduleId, DownloadStates.NOT_DOWNLOADED)
        engageProvider.downloadProgressService.addItemDownloadState(moduleId, DownloadStates.NOT_DOWNLOADED)
        processError(code, "")
    }

    protected fun downloadEventStart(moduleId: Int) {
        view!!.updateItemsDownloadStatus(moduleId, DownloadStates.INITIALISING)
        engageProvider.downloadProgressService.addItemDownloadState(moduleId, DownloadStates.INITIALISING)
    }

    /**
     * A SUCCESS event records DOWNLOADING, not DOWNLOADED; in this class the view shows DOWNLOADED
     * only through updateProgress at 100. The view model is then rebuilt with fresh download
     * states.
     */
    protected fun downloadEventSuccessful(moduleId: Int) {
        view!!.updateItemsDownloadStatus(moduleId, DownloadStates.DOWNLOADING)
        engageProvider.downloadProgressService.addItemDownloadState(moduleId, DownloadStates.DOWNLOADING)
        updateViewModel()
    }

    /**
     * Each module's state comes from the progress service, and setProgressIfNeeded pushes any
     * stored progress as a side effect. A repeated id keeps the state of its last occurrence.
     */
    protected fun getDownloadStatus(unitId: Int, lessonId: Int, moduleIds: List<Int>): Map<Int, DownloadStates> {
        val stateMap = LinkedHashTreeMap<Int, DownloadStates>()
        for (id in moduleIds) {
            val oneMap = LinkedHashTreeMap<Int, DownloadStates>()
            val downloadState = engageProvider.downloadProgressService.configureItemDownloadStatus(unitId, lessonId, id)
            setProgressIfNeeded(id, downloadState)
            oneMap.put(id, downloadState)
            stateMap.putAll(oneMap)
        }
        return stateMap
    }

    /**
     * Returns -1 when there is no view model or the position is at or past the module count; a
     * negative position passes the check and is used as an index.
     */
    fun getModuleId(position: Int): Int {
        lessonViewModel?.let {
            val modules = it.moduleViewModels
            if (position < modules.size) {
                return modules[position].id
            }
        }
        return -1
    }

    /**
     * Loads the lesson, builds its view model and module ids, shows it, then loads writing pending
     * states; this sets up what the other handlers require.
     */
    fun initViewModel() {
        currentLesson = domainProvider.activeLevel.getUnitById(unitId).getLessonById(lessonId)
        lessonViewModel = LessonViewModel(currentLesson)
        moduleIds = domainProvider.activeLevel.getUnitById(unitId).getLessonById(lessonId).moduleIds
        view!!.updateModelData(lessonViewModel!!)
        updatePendingState()
    }

    /**
     * The task result data must be an Int, or the cast throws. -1 gives CONFIRM with the "before"
     * message, 1 gives SELECTABLE with the "after" message, and either uses the new-online message
     * when the policy unlocks by stage; -2 gives CONFIRM with the course-changed title and text;
     * any other value, such as 0, keeps SILENT with the default title and "after" message.
     */
    override fun onActiveEnrollmentChangedAfterSync(levelId: Int, baseEvent: BaseEvent) {
        Timber.i(">>> onActiveEnrollmentChangedAfterSync : %s", this.javaClass.simpleName)
        var lcb = LevelChangeBehaviorEnum.SILENT
        val diffLevelBehaviour: Int = baseEvent.taskResult.data as Int
        var message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_AFTER)
        var title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_CHANGE)

        when (diffLevelBehaviour) {
            -1 -> {
                lcb = LevelChangeBehaviorEnum.CONFIRM
                message = if (NewUserProductManager.getPolicy().isUnlockByStage) {
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_NEW_ONLINE)
                } else {
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_BEFORE)
                }
            }
            1 -> {
                lcb = LevelChangeBehaviorEnum.SELECTABLE
                message = if (NewUserProductManager.getPolicy().isUnlockByStage) {
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_NEW_ONLINE)
                } else {
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_AFTER)
                }
            }
            -2 -> {
                lcb = LevelChangeBehaviorEnum.CONFIRM
                title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COURSE_CHANGED)
                message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COURSE_CHANGED_INFO)
            }
        }
        view!!.showEnrollmentChangedInBackground(levelId, lcb, title, message)
    }

    @Subscribe(sticky = true)
    fun onActiveUnitChanged(event: ActiveUnitAdvancedEvent) {
        super.processActiveUnitChanged(enrollmentSyncHandler, event)
    }

    override fun onUnitUpToDate() {
        getCoupons()
    }

    /**
     * The checking flag is cleared on SUCCESS even before the app is initialised; coupons are
     * fetched only once it is.
     */
    @Subscribe(sticky = true)
    override fun processCheckUnitEvent(checkUnitEvent: CheckUnitEvent) {
        super.processCheckUnitEvent(checkUnitEvent)
        if(checkUnitEvent.status == BaseEvent.SUCCESS) {
            CheckUnitStateManager.getInstance().setCheckingUnit(false)
            if(!EFDroidApp.get().isInitialised)
                return
            getCoupons()
        }
    }

    /**
     * This local unitId shadows the property: it is the index of the active unit, not this
     * presenter's unit id.
     */
    private fun getCoupons() {
        val levelId = Utils.getActiveLevelOrder()
        val unitId = Utils.getActiveUnitIndexByUnitId(domainProvider.courseware.activeUnitId)
        engageProvider.couponService.getCoupons(levelId, unitId)
    }

    /**
     * Progress is refreshed only after the base handling, and only on SUCCESS.
     */
    override fun processSyncEnrollmentEvent(syncEnrollmentEvent: SyncEnrollmentEvent) {
        super.processSyncEnrollmentEvent(syncEnrollmentEvent)
        if(syncEnrollmentEvent.status == BaseEvent.SUCCESS) {
            doRefreshProgress()
        }
    }

    /**
     * Acts only on completions tagged with the sync-enrollment task id; other completions are
     * ignored.
     */
    @Subscribe(sticky = true)
    fun processSyncEnrollmentEventCompletion(syncEnrollmentEventCompletion: SyncEnrollmentEventCompletion) {
        if(syncEnrollmentEventCompletion.taskResult.tag == TaskConstants.SYNC_ENROLLMENT_TASK.taskId) {
            processCheckUnit()
            checkUnitReset(syncEnrollmentEventCompletion, checkUnitResetCallback)
        }
    }

    /**
     * The task result data, when present, must be an ErrorObject or the cast throws.
     */
    @Subscribe(sticky = true)
    fun processSyncFailureEvent(syncFailureEvent: SyncFailureEvent) {
        processErrorWithExtra(syncFailureEvent.errorMessage, syncFailureEvent.errorCode,
                syncFailureEvent.taskResult?.data as ErrorObject?)
    }

    /**
     * On success both lesson progress and writing pending states are reloaded, in that order,
     * since updatePendingState reads the refreshed view model.
     */
    override fun processSyncProgressEvent(syncProgressEvent: SyncProgressEvent) {
        super.processSyncProgressEvent(syncProgressEvent)
        if(syncProgressEvent.status == BaseEvent.SUCCESS) {
            doRefreshProgress()
            updatePendingState()
        }
    }

    override fun processUpdateUserContextEvent(updateUserContextEvent: UpdateUserContextEvent) {
        super.processUpdateUserContextEvent(updateUserContextEvent)
        if(updateUserContextEvent!!.status == BaseEvent.SUCCESS) {
            doRefreshProgress()
        }
    }

    fun refreshProgress() {
        doRefreshProgress()
    }

    /**
     * Pushes the existing model without rebuilding it; does nothing when none exists.
     */
    fun refreshViewModel() {
        if (lessonViewModel != null) {
            view!!.updateModelData(lessonViewModel!!)
        }
    }

    /**
     * The level argument is not used; all handling is in afterSwitchLevel.
     */
    override fun switchLevel(level: Int) {
        afterSwitchLevel()
    }

    /**
     * Example: module 7 with writing activities 31 and 32 (as filterWritingActivityByFeedback
     * returns them) maps 31 and 32 to 7; a record for 31 sets moduleStates[7] from its status, and
     * if 32 also has a record, the later record wins. The view is refreshed after each record. A
     * record whose activity id is not mapped throws through the !!. With no writing ids the
     * progress service is not called.
     */
    fun updatePendingState() {
        Preconditions.checkNotNull(lessonViewModel)
        val moduleViewModels = lessonViewModel!!.moduleViewModels
        val ids = ArrayList<Int>()
        for (moduleViewModel in moduleViewModels) {
            val writingIds = moduleViewModel.filterWritingActivityByFeedback()
            for (id in writingIds) {
                writingModuleIdMap[Integer.valueOf(id)] = moduleViewModel.id
                ids.add(id)
            }
        }
        if (ids.size > 0) {
            val records = domainProvider.progressService.getWritingRecords(ids)
            for (record in records) {
                moduleStates.set(writingModuleIdMap[record.activityId]!!, ItemPendingStatus.from(record.status))
                refreshItemStatus()
            }
        }
    }

    /**
     * An existing model gets progress from a freshly read lesson; a new model is built from the
     * last stored currentLesson without re-reading it. moduleIds must already be set.
     */
    fun updateViewModel() {
        if (lessonViewModel != null) {
            currentLesson = domainProvider.activeLevel.getUnitById(unitId).getLessonById(lessonId)
            lessonViewModel!!.updateProgress(currentLesson)
        } else {
            lessonViewModel = LessonViewModel(currentLesson)
        }
        val predownloadStatus = getDownloadStatus(unitId, lessonId, moduleIds!!)
        lessonViewModel!!.setPredownloadCondition(predownloadStatus)
        view!!.updateModelData(lessonViewModel!!)
    }

    open protected fun processDownloadCanceled(downloadStatusEvent: DownloadStatusEvent) {
        // The data is a set of module id strings. A non-numeric id makes parseInt throw. Ids
        // outside this lesson are ignored, and matching ones are shown as CANCELLED.
        val moduleIds = downloadStatusEvent.data as Set<String>?
        for (id in moduleIds!!) {
            if (this.moduleIds!!.contains(Integer.parseInt(id))) {
                view!!.setItemsDownloadStatus(Integer.parseInt(id), DownloadStates.CANCELLED)
            }
        }
    }

    /**
     * Data maps module id strings to percents; for lesson modules [12], {"12":40,"99":10} shows 12
     * at 40 and ignores 99, then pushes the model once. A non-numeric key throws
     * NumberFormatException.
     */
    open protected fun processDownloadProgress(downloadStatusEvent: DownloadStatusEvent) {
        val views = downloadStatusEvent.data as Map<String, Int>?
        var isDownloadProgress: Boolean
        isDownloadProgress = false
        for (idStr in views!!.keys) {
            val id = Integer.parseInt(idStr)
            val progress = views[idStr]!!
            if (moduleIds!!.contains(id)) {
                Log.v("http>>>", "$idStr : $progress")
                updateProgress(id, views[idStr]!!)
                isDownloadProgress = true
            }
        }
        if (isDownloadProgress) {
            refreshViewModel()
        }
    }

    /**
     * Same lesson filter as cancellation, marking matches FAILED; the caller then also reports the
     * error and refreshes the view.
     */
    open protected fun processDownloadFailure(downloadStatusEvent: DownloadStatusEvent) {
        val moduleIds = downloadStatusEvent.data as Set<String>?
        for (id in moduleIds!!) {
            if (this.moduleIds!!.contains(Integer.parseInt(id))) {
                view!!.setItemsDownloadStatus(Integer.parseInt(id), DownloadStates.FAILED)
            }
        }
    }

    fun resetViewModel() {

    }


}
