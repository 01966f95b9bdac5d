/*
 * Drives the screen for one module of the active level, identified by unit, lesson and module ids.
 * It keeps a ModuleViewModel and a current activity index, and walks the learner through the
 * module's activities in order. It feeds per-activity answer counts into the domain score engine,
 * whose listener pushes percentages and stars back to the view. It also tracks the module's
 * content download through event-bus download events and a shared download progress service, and
 * reloads the score when enrollment, user-context or progress syncs report back. initViewModel, or
 * a completed download that rebuilds the model, must run before the activity, scoring and quitting
 * methods, because they dereference moduleViewModel with !!.
 */
package com.ef.core.engage.deprecatedui.presenters

import android.content.Context
import android.util.Log
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.datalayer.util.NetworkUtil
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.content.activities.GenericActivityTemplate
import com.ef.core.engage.deprecatedui.policy.UserProductManager
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.ActivityTemplateType
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IModuleView
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog
import com.ef.core.engage.deprecatedui.utils.RestoreActivityProgressUtils
import com.ef.core.engage.deprecatedui.viewmodels.ActivityViewModel
import com.ef.core.engage.deprecatedui.viewmodels.LevelChangeBehaviorEnum
import com.ef.core.engage.deprecatedui.viewmodels.ModuleViewModel
import com.ef.core.engage.deprecatedui.viewmodels.WritingMaterialViewModel
import com.ef.core.engage.deprecatedui.viewmodels.listener.ScoreResolver
import com.ef.core.engage.execution.constants.EngageConstants
import com.ef.core.engage.execution.events.ActiveUnitAdvancedEvent
import com.ef.core.engage.execution.events.PreCheckLevelMoveOnStatusEvent
import com.ef.core.engage.execution.events.SyncFailureEvent
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.ef.engage.domainlayer.execution.errors.AbstractDomainErrors
import com.ef.engage.domainlayer.execution.events.DownloadEvent
import com.ef.engage.domainlayer.execution.events.DownloadStatusEvent
import com.ef.engage.domainlayer.execution.events.GraduationEvent
import com.ef.engage.domainlayer.execution.events.LowStorageEvent
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEvent
import com.ef.engage.domainlayer.execution.events.SyncProgressEvent
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent
import com.ef.engage.domainlayer.execution.events.WritingStatusEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.execution.tasks.DownloadContentTask
import com.ef.engage.domainlayer.graduation.ScoreRecord
import com.ef.engage.domainlayer.graduation.interfaces.ScoreUpdateListener
import com.ef.engage.domainlayer.model.Module
import com.ef.engage.domainlayer.workflow.FlowResult
import com.google.common.base.Preconditions
import com.google.gson.Gson
import java.util.ArrayList
import java.util.LinkedHashSet
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * The three ids locate the module through
 * getActiveLevel().getUnitById().getLessonById().getModuleById(), and they are the keys used for
 * workflow listeners, download states, score engine sessions and saved preferences. As a
 * ScoreResolver it receives answer counts through updateQuestionProgress and updateActivityScore,
 * which it turns into fractions for the score engine.
 */
open class ModulePresenter(view: IModuleView, context: Context?, @JvmField protected var unitId: Int, @JvmField protected var lessonId: Int, @JvmField protected var moduleId: Int) : BasePresenter<IModuleView>(view, context), ScoreResolver {
    /**
     * Null until initViewModel or initModuleViewModel assigns it; every method that uses !! on it
     * throws NullPointerException before that.
     */
    @JvmField
    protected var moduleViewModel: ModuleViewModel? = null

    /**
     * Position in moduleViewModel's activity list and also the activity slot number passed to the
     * score engine. Only the nextActivityViewModel getter, resetActivities and
     * restoreScoreAndProgress change it.
     */
    @JvmField
    protected var currentActivityIndex = 0

    /**
     * Snapshot of the module score taken in initViewModel, and reloaded from the active level when
     * an enrollment or user-context sync succeeds.
     */
    @JvmField
    protected var score = 0

    /**
     * Star count copied from the view model in initViewModel and not changed anywhere else in this
     * class.
     */
    @JvmField
    protected var starNum = 0

    /**
     * Set to true by the first score update from the score engine and never cleared here; while it
     * is true, updateViewModel does not refresh the download state.
     */
    @JvmField
    protected var progressChanged = false

    /**
     * Set by initViewModel when an activity of type 14 has a prompt with a challenging paragraph
     * or free-form gap fill; initStars then leaves the stars alone.
     */
    @JvmField
    protected var hasFreeFormOrChallengingParagraph = false

    /**
     * Type of the activity on screen, -1 until one is shown; handleQuittingOperation checks it for
     * type 14.
     */
    @JvmField
    protected var currentActivityType = -1

    /**
     * Listeners are removed only for ids that still have a flow, under both the unit id and the
     * module id, before the base presenter releases the rest.
     */
    override fun dispose() {
        if (domainProvider.hasFlow(unitId)) {
            domainProvider.removeWorkflowListener(unitId)
        }
        if (domainProvider.hasFlow(moduleId)) {
            domainProvider.removeWorkflowListener(moduleId)
        }
        super.dispose()
    }

    /**
     * Passed to the score engine by startScoreEngine. The progress callback only forwards the
     * percentage to the view. The score callback also marks progressChanged and updates the view
     * model before showing the score and its star count.
     */
    private val scoreUpdateListener: ScoreUpdateListener = object : ScoreUpdateListener {
        override fun onModuleProgressUpdated(scoreRecord: ScoreRecord) {
            Timber.i("onQuestionProgressUpdate %d", scoreRecord.getPercentageProgress())
            val currentView = this@ModulePresenter.view
            if (currentView != null) {
                val progress: Int = scoreRecord.getPercentageProgress()
                currentView.updateQuestionProgress(progress)
            }
        }

        override fun onModuleScoreUpdated(scoreRecord: ScoreRecord) {
            Timber.i("onModuleScoreUpdate %d", scoreRecord.getPercentageScore())
            progressChanged = true
            // The view model is updated even when the view is gone, so a later getModuleViewModel
            // call still reflects the latest score.
            moduleViewModel!!.updateProgress(scoreRecord)
            val currentView = this@ModulePresenter.view
            if (currentView != null) {
                val score: Int = scoreRecord.getPercentageScore()
                val stars = EngageConstants.scoreToStars(score)
                currentView.updateScoreNum(score, stars)
            }
        }
    }

    /**
     * Asks the progress service for the current state, copies any stored progress for in-flight
     * states, and rebuilds the view model once content is downloaded. Because initModuleViewModel
     * swaps in a new ModuleViewModel, the progress and model sent to the view afterwards come from
     * the rebuilt instance.
     */
    private fun refreshDownloadState() {
        if (moduleViewModel != null) {
            val status: DownloadStates = configureDownloadStatus(unitId, lessonId, moduleId)
            moduleViewModel!!.setContentDownloaded(status)
            if (status === DownloadStates.DOWNLOADED) {
                initModuleViewModel()
            }
            val progress = moduleViewModel!!.getDownloadProgress()
            view!!.setDownloadingProgress(moduleId, progress)
            view!!.updateModelData(moduleViewModel)
        }
    }

    private fun configureDownloadStatus(unitId: Int, lessonId: Int, moduleId: Int): DownloadStates {
        // The service works out the state from the unit, lesson and module ids; the stored
        // progress is then applied before the state is returned.
        val downloadStates: DownloadStates = engageProvider.getDownloadProgressService().configureItemDownloadStatus(unitId, lessonId, moduleId)
        updateProgressForState(moduleId, downloadStates)
        return downloadStates
    }

    private fun updateProgressForState(moduleId: Int, state: DownloadStates) {
        // Only DOWNLOADING, CANCELLED and FAILED copy a stored progress value, and only if the
        // service holds one for this module; every other state leaves the view model's progress
        // unchanged.
        when (state) {
            DownloadStates.DOWNLOADING, DownloadStates.CANCELLED, DownloadStates.FAILED -> if (engageProvider.getDownloadProgressService().hasItemProgress(moduleId)) {
                moduleViewModel!!.setDownloadProgress(engageProvider.getDownloadProgressService().getItemProgress(moduleId))
            }
            else -> {
            }
        }
    }

    /**
     * Records INITIALISING both in the shared service, where processDownloadProgress later checks
     * it, and in the view model.
     */
    protected open fun downloadEventStart(moduleId: Int) {
        engageProvider.getDownloadProgressService().addItemDownloadState(moduleId, DownloadStates.INITIALISING)
        refreshModuleViewModel(DownloadStates.INITIALISING)
    }

    protected open fun processDownloadFailure(event: DownloadStatusEvent) {
        // For failures the event data is a set of item ids as strings, so moduleId 42 matches only
        // the entry "42"; failures for other items are ignored.
        val streams = event.getData() as Set<*>
        if (streams.contains(Integer.toString(moduleId))) {
            processError(event.getErrorCode(), "")
            refreshModuleViewModel(DownloadStates.FAILED)
        }
    }

    protected open fun processDownloadCanceled(event: DownloadStatusEvent) {
        // Unlike failures, a cancellation is applied to this module without checking which item
        // the event names.
        refreshModuleViewModel(DownloadStates.CANCELLED)
    }

    protected open fun processDownloadProgress(event: DownloadStatusEvent) {
        // The event data maps item ids as strings to progress percentages. An entry for this
        // module is pushed to the view, and at 100 the view model is rebuilt for the downloaded
        // content. An entry only for the unit moves a module still in INITIALISING to DOWNLOADING.
        val data = event.getData() as Map<*, *>
        if (data.containsKey(Integer.toString(moduleId))) {
            Log.v("http>>", "Module: $moduleId is downloading")
            // The map value is cast straight to Int, so a value of any other type throws
            // ClassCastException.
            val progress = (event.getData() as Map<*, *>).get(Integer.toString(moduleId)) as Int

            view!!.setDownloadingProgress(moduleId, progress)
            moduleViewModel!!.setDownloadProgress(progress)
            if (progress == MAX_DOWNLOAD_PROGRESS) {
                initModuleViewModel()
            }
            view!!.updateModelData(moduleViewModel)
        } else if (data.containsKey(Integer.toString(unitId)) && engageProvider.getDownloadProgressService().getItemDownloadState(moduleId) === DownloadStates.INITIALISING) {
            Log.v("http>>", "Module: $moduleId is not yet downloading")
            refreshModuleViewModel(DownloadStates.DOWNLOADING)
        }
    }

    //DownloadService Management
    open fun downloadMediaFiles(): Boolean {
        // Checks run in a fixed order, each showing its own message and returning false: a loaded
        // view model, any network, a network allowed for downloading, and then free storage. A
        // true result only means the download was requested.
        if (moduleViewModel == null) {
            return false
        }
        if (!engageUtilities!!.isNetworkAvailable()) {
            val error: AbstractDomainErrors = domainErrors.setErrorCode(10001)
            view!!.getAlertMessageComponent().showAlertDialog(error.getErrorMessage())
            return false
        }
        if (!isNetworkAvailableForDownloading()) {
            view!!.getAlertMessageComponent().showDownloadOverCellularError()
            return false
        }
        if (engageUtilities!!.hasLowStorage()) {
            // Reuses the sticky low-storage handler with a null event, because the handler ignores
            // its argument.
            onLowStorageEvent(null)
            return false
        }
        startModuleDownload()
        return true
    }

    private fun startModuleDownload() {
        // The result is the set of files the module needs. An empty set, or a set the download
        // service reports as fully present, marks the module DOWNLOADED and rebuilds the view
        // model; otherwise it is marked DOWNLOADING. Results that are not a LinkedHashSet change
        // nothing.
        domainProvider.getDownloadService().downloadModuleContent(unitId, lessonId, moduleId, object : FlowResult() {
            override fun onSuccess(result: Any?) {
                if (result is LinkedHashSet<*>) {
                    val size: Int = result.size
                    if (size == 0 || domainProvider.getDownloadService().haveAllFilesDownloaded(result)) {
                        refreshModuleViewModel(DownloadStates.DOWNLOADED)
                        engageProvider.getDownloadProgressService().addItemDownloadState(moduleId, DownloadStates.DOWNLOADED)
                        initModuleViewModel()
                    } else {
                        refreshModuleViewModel(DownloadStates.DOWNLOADING)
                        engageProvider.getDownloadProgressService().addItemDownloadState(moduleId, DownloadStates.DOWNLOADING)
                    }
                }
            }

            override fun onError(errorCode: Int) {}
        })
    }

    /**
     * Sticky, so a LowStorageEvent posted before this presenter registered is still delivered when
     * it registers; the dialog has a single OK button and no callback.
     */
    @Subscribe(sticky = true)
    open fun onLowStorageEvent(lowStorageEvent: LowStorageEvent?) {
        view!!.getAlertMessageComponent().showAlertDialogOneButton(
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOW_STORAGE),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOW_STORAGE_BODY),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK),
                null
        )
    }

    /**
     * A failed download is stored as NOT_DOWNLOADED rather than FAILED, in both the shared service
     * and the view model, after the error is shown.
     */
    protected open fun downloadEventFailed(moduleId: Int, errorCode: Int) {
        processError(errorCode, "")
        engageProvider.getDownloadProgressService().addItemDownloadState(moduleId, DownloadStates.NOT_DOWNLOADED)
        refreshModuleViewModel(DownloadStates.NOT_DOWNLOADED)
    }

    /**
     * Does nothing in this class; getDownloadEvent calls it when a download task reports that the
     * next task should start.
     */
    protected open fun downloadEventSuccessful(moduleId: Int) {}

    protected open fun downloadEventCancelled(moduleId: Int) {
        engageProvider.getDownloadProgressService().addItemDownloadState(moduleId, DownloadStates.CANCELLED)
        refreshModuleViewModel(DownloadStates.CANCELLED)
    }

    /**
     * True for any stored progress other than 0 and 100, for example 37; a module not started (0)
     * or finished (100) gives false.
     */
    open fun isProgressValid(): Boolean {
        val progress = moduleViewModel!!.getDownloadProgress()
        return progress != 0 && progress != MAX_DOWNLOAD_PROGRESS
    }

    /**
     * Requires a loaded view model; the view is updated only if it is still attached.
     */
    open fun refreshModuleViewModel(status: DownloadStates) {
        moduleViewModel!!.setContentDownloaded(status)
        if (view != null) {
            view!!.updateModelData(moduleViewModel)
        }
    }

    /**
     * The size arrives in bytes and is shown in megabytes. The module id travels as the dialog's
     * extra int and is read back in both callbacks.
     */
    protected open fun showDownloadSizeDialogBox(sizei: Int, moduleId: Int) {
        val title: String = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOAD_SIZE_TITLE)
        val message: String = String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOAD_SIZE_DETAIL), Utils.getMegaByteNumberFromByte(sizei))
        val yesButton: String = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        val noButton: String = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL)
        view!!.getAlertMessageComponent().showAlertDialogTwoButtonsWithExtraInt(title, message, yesButton, noButton, object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) {
                // With no network the confirmation is treated like a cancel, so the module is
                // marked CANCELLED instead of starting a download.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    val error: AbstractDomainErrors = domainErrors.setErrorCode(10001)
                    view!!.getAlertMessageComponent().showAlertDialog(error.getErrorMessage())
                    downloadEventCancelled(dialog.getExtraInt())
                    return
                }
                val moduleId: Int = dialog.getExtraInt()
                // Both sizes come from the "mediaSizeFileName" integer store, keyed by the id as a
                // string.
                val moduleSize: Int = domainProvider.getIntegerSP("mediaSizeFileName", moduleId.toString())
                val totalSize: Int = domainProvider.getIntegerSP("mediaSizeFileName", unitId.toString())
                // The module's share is taken off the unit total only when the total is larger,
                // for example 300 - 120 = 180; with a total of 100 and a module size of 100 the
                // unit entry is left unchanged.
                if (totalSize > 0 && totalSize > moduleSize) {
                    domainProvider.saveIntegerSP("mediaSizeFileName", unitId.toString(), totalSize - moduleSize)
                }
                domainProvider.removeSP("mediaSizeFileName", moduleId.toString())
                // Downloads for this presenter's unitId, lessonId and moduleId fields, not for the
                // id read from the dialog.
                startModuleDownload()
            }

            override fun onNegative(dialog: MaterialDialog) {
                downloadEventCancelled(dialog.getExtraInt())
            }
        }, moduleId)
    }

    private fun startScoreEngine() {
        // The previous listener is removed before the new session starts, so callbacks from an
        // earlier session stop reaching this presenter. The session is stamped in epoch seconds
        // and uses the view model's activity weights, so moduleViewModel must be loaded first.
        domainProvider.getScoreEngine().removeScoreListener()
        domainProvider.getScoreEngine().startModule(System.currentTimeMillis() / 1000, moduleId, lessonId, unitId, domainProvider.getActiveLevel().getLevelId(), moduleViewModel!!.getActivityWeights(), scoreUpdateListener)
    }

    /**
     * Builds a view model with the flag set to true, used once content is downloaded, then marks
     * it DOWNLOADED and checks whether the writing status must be loaded before the module can
     * start.
     */
    private fun initModuleViewModel() {
        val module: Module = domainProvider.getActiveLevel().getUnitById(unitId).getLessonById(lessonId)
                .getModuleById(moduleId)
        try {
            moduleViewModel = ModuleViewModel(module, true)
        } catch (e: NullPointerException) {
            // The positions shown to the user are 1-based: a unit second in the level's unit list
            // shows as "Unit 2". The level uses its order id instead of a list position.
            val levelIndex: Int = domainProvider.getEnrolledLevel().getOrderId()
            val unitIndex: Int = domainProvider.getActiveLevel().getUnitIds().indexOf(unitId) + 1
            val lessonIndex: Int = domainProvider.getActiveLevel().getUnitById(unitId).getLessonIds().indexOf(lessonId) + 1
            val message: String = String.format("You met a Course Data Error at %s, %s, %s, %s, please clear all the cache data of the APP from setting page and retry.",
                    "Module " + (domainProvider.getActiveLevel().getUnitById(unitId).getLessonById(lessonId)
                            .getModuleIds().indexOf(moduleId) + 1), "Lesson $lessonIndex", "Unit $unitIndex",
                    "Level $levelIndex")
            view!!.getAlertMessageComponent().showAlertDialogOneButton("Course Data Error", message,
                    Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog) {
                    // Confirming the error dialog leaves the screen.
                    view!!.goBack()
                }
            })
            // The log sent to the courseware service lists the member id and the module's activity
            // templates, built by buildClientLog.
            domainProvider.getCoursewareService().clientLog(buildClientLog(module))
        }
        moduleViewModel!!.setContentDownloaded(DownloadStates.DOWNLOADED)
        loadWritingStatusIfNeeded()
    }

    // member id followed by one JSON line per activity template of the module
    private fun buildClientLog(module: Module?): String {
        val builder = StringBuilder()
        // The member id is followed directly by the first template, with no separator between
        // them.
        builder.append(domainProvider.getUser().getMemberId())
        builder.append("")
        if (module != null) {
            for (activityId in module.getActivityIds()) {
                val gson = Gson()
                try {
                    // A new Gson is created for each activity; each template is cast to
                    // GenericActivityTemplate before it is serialized.
                    builder.append(gson.toJson(engageUtilities!!.getContentReaderImpl()
                            .readActivityTemplate(activityId) as GenericActivityTemplate))
                } catch (e: NullPointerException) {
                    // When reading the template throws NullPointerException, only the activity id
                    // is written, so one unreadable template does not stop the rest of the log.
                    builder.append("{\"activityId\": $activityId}")
                } finally {
                    // Runs for every activity, so each entry ends with a newline whether or not
                    // the template could be read.
                    builder.append("").append("\n")
                }
            }
        }
        return builder.toString()
    }

    open fun getModuleViewModel(): ModuleViewModel? {
        return moduleViewModel
    }

    /**
     * Reads the activity at currentActivityIndex without moving it; an index outside the list
     * throws from List.get.
     */
    private val currentActivityViewModel: ActivityViewModel
        get() = moduleViewModel!!.getActivityViewModels().get(currentActivityIndex)

    private val nextActivityViewModel: ActivityViewModel
        get() {
            // Reading this property has a side effect. The precondition throws
            // IndexOutOfBoundsException before the index changes when there is no next activity,
            // and each successful read moves currentActivityIndex forward by one. Check
            // hasNextActivity first.
            Preconditions.checkElementIndex(currentActivityIndex + 1, moduleViewModel!!.getActivityViewModels().size)
            currentActivityIndex += 1
            return moduleViewModel!!.getActivityViewModels().get(currentActivityIndex)
        }

    open fun hasNextActivity(): Boolean {
        // With 3 activities, index 1 gives 2 < 3, which is true; index 2 gives 3 < 3, which is
        // false.
        return currentActivityIndex + 1 < moduleViewModel!!.getActivityViewModels().size
    }

    open fun isShowingStoryLine(): Boolean {
        return view!!.isShowingStoryLine()
    }

    open fun isShowingPopupWindow(): Boolean {
        return view!!.isShowingPopupWindow()
    }

    /**
     * With keepState the current activity is shown again without restarting the score engine or
     * saving a location. Without keepState the engine session restarts and the display is zeroed.
     * For a final task that has review key language, the index moves from 0 to 1, so the first
     * activity is skipped.
     */
    open fun loadFirstAllowedActivity(keepState: Boolean) {
        // reset score and progress
        if (!keepState) {
            startScoreEngine()
        }
        if (view != null) {
            val firstActivityViewModel: ActivityViewModel = if (keepState) {
                currentActivityViewModel
            } else if (hasReviewKeyLanguage() && hasNextActivity()) {
                nextActivityViewModel
            } else {
                currentActivityViewModel
            }
            // fresh start: reset the display and remember the activity location
            if (!keepState) {
                view!!.updateScoreNum(0, 0)
                view!!.updateQuestionProgress(0)
                // The saved location is what RestoreActivityProgressUtils keeps for this level,
                // unit, lesson, module and activity; advanceOrEndActivity removes it when the
                // module ends.
                RestoreActivityProgressUtils.saveCurrentActivityLocation(domainProvider.getActiveLevel().getLevelId(), unitId, lessonId, moduleId, firstActivityViewModel.getId())
            }
            // The type is recorded before the view shows the activity, so a quit request sees the
            // activity on screen.
            currentActivityType = firstActivityViewModel.getType()
            view!!.updateActivityData(firstActivityViewModel)
        }
    }

    /**
     * Restores the saved score and progress of the module's activities.
     */
    open fun restoreScoreAndProgress(currentActivityIndex: Int) {
        // Restarting the engine clears the session before the saved values are replayed into it.
        // Both records are keyed by activity id, while the engine is fed by position i in the view
        // model list. Activities with no saved score are skipped. An activity with a saved score
        // must also have a saved progress entry, or the !! throws.
        startScoreEngine()
        val scoreRecordString: String = domainProvider.getStringSP("progressStorage", "key_activity_score")
        val progressRecordString: String = domainProvider.getStringSP("progressStorage", "key_activity_progress")
        val scores: Map<Int, Float> = RestoreActivityProgressUtils.parseRecord(scoreRecordString)
        val progresses: Map<Int, Float> = RestoreActivityProgressUtils.parseRecord(progressRecordString)
        val viewModels: List<ActivityViewModel> = moduleViewModel!!.getActivityViewModels()
        for (i in 0 until viewModels.size) {
            val activityId: Int = viewModels[i].getId()
            if (!scores.containsKey(activityId)) {
                continue
            }
            val scoreVal: Float = scores[activityId]!!.toFloat()
            val progressVal: Float = progresses[activityId]!!.toFloat()
            domainProvider.getScoreEngine().updateScore(moduleId, i, scoreVal)
            domainProvider.getScoreEngine().updateProgress(moduleId, i, progressVal)
        }
        // The index is set only after the engine is filled; this method does not show any
        // activity.
        this.currentActivityIndex = currentActivityIndex
    }

    open fun saveScoreAndProgress() {
        // Saves under this module's id the id and index of the activity currently on screen.
        val activityId: Int = currentActivityViewModel.getId()
        RestoreActivityProgressUtils.saveScoreAndProgress(moduleId, activityId, currentActivityIndex)
    }

    override fun updateQuestionProgress(questionIndex: Int) {
        // The activity's weight is its question count. Finished answers become a fraction capped
        // at 1: 3 of 4 gives 0.75, 5 of 4 gives 1.0, and a weight of 0 gives 0.
        val weight: Int = moduleViewModel!!.getActivityWeightAt(currentActivityIndex)
        val progress: Float = if (weight == 0) {
            0.0f
        } else {
            Math.min(questionIndex / weight.toFloat(), 1.0f)
        }
        Timber.i("updateActivityProgress finishedAnswers=%d weight=%d progress=%.3f", questionIndex, weight, progress)
        domainProvider.getScoreEngine().updateProgress(moduleId, currentActivityIndex, progress)
    }

    override fun updateActivityScore(correctAnswerCount: Int) {
        // Same conversion for correct answers. The weight is turned into a float before dividing,
        // so 2 of 3 gives 0.667 instead of an integer 0.
        val weight: Int = moduleViewModel!!.getActivityWeightAt(currentActivityIndex)
        val score: Float = if (weight == 0) {
            0.0f
        } else {
            Math.min(correctAnswerCount / weight.toFloat(), 1.0f)
        }
        Timber.i("updateActivityScore correctAnswers=%d weight=%d score=%.3f", correctAnswerCount, weight, score)
        domainProvider.getScoreEngine().updateScore(moduleId, currentActivityIndex, score)
    }

    open fun initStars() {
        // modules with a free-form or challenging paragraph keep their stars
        if (hasFreeFormOrChallengingParagraph) {
            return
        }
        moduleViewModel!!.setStarNum(0)
    }

    open fun getScore(): Int {
        return score
    }

    open fun getStarNum(): Int {
        return starNum
    }

    open fun getModuleStarNum(score: Int): Int {
        // Same percentage-to-star conversion the score listener uses for the live display.
        return EngageConstants.scoreToStars(score)
    }

    /**
     * Sticky, so the latest enrollment sync result is delivered even if it was posted before this
     * presenter registered.
     */
    @Subscribe(sticky = true)
    override fun processSyncEnrollmentEvent(syncEnrollmentEvent: SyncEnrollmentEvent) {
        // Status FAILURE reports the sync failure on the bus and returns without calling super.
        if (syncEnrollmentEvent.getStatus() == BaseEvent.FAILURE) {
            SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_FAILED_ENROLLMENT)
            domainProvider.postBusEvent(SyncFailureEvent().setErrorCode(syncEnrollmentEvent.getErrorCode())
                    .setErrorMessage(syncEnrollmentEvent.getErrorMessage()))
            return
        }
        // On SUCCESS the score is reloaded from the active level, and stars are derived from it.
        if (syncEnrollmentEvent.getStatus() == BaseEvent.SUCCESS) {
            // The score is read again from the domain model, because the sync may have changed it;
            // the view model gets the score and its stars.
            score = domainProvider.getActiveLevel().getUnitById(unitId)
                    .getLessonById(lessonId).getModuleById(moduleId).getScore()
            moduleViewModel!!.setScore(score)
            moduleViewModel!!.setStarNum(EngageConstants.scoreToStars(score))
            // The level move-on pre-check is posted only when both isLatestPassedLevel and isGE()
            // hold.
            if (isLatestPassedLevel && isGE()) {
                domainProvider.postBusEvent(PreCheckLevelMoveOnStatusEvent())
            }
        }
        super.processSyncEnrollmentEvent(syncEnrollmentEvent)
    }

    /**
     * Handled like an enrollment sync, except that the failure event also carries the task result.
     */
    override fun processUpdateUserContextEvent(updateUserContextEvent: UpdateUserContextEvent) {
        if (updateUserContextEvent.getStatus() == BaseEvent.FAILURE) {
            SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_FAILED_ENROLLMENT)
            domainProvider.postBusEvent(SyncFailureEvent().setErrorCode(updateUserContextEvent.getErrorCode())
                    .setErrorMessage(updateUserContextEvent.getErrorMessage()).setTaskResult(updateUserContextEvent.getTaskResult()))
            return
        }
        if (updateUserContextEvent.getStatus() == BaseEvent.SUCCESS) {
            score = domainProvider.getActiveLevel().getUnitById(unitId)
                    .getLessonById(lessonId).getModuleById(moduleId).getScore()
            moduleViewModel!!.setScore(score)
            moduleViewModel!!.setStarNum(EngageConstants.scoreToStars(score))
            if (isLatestPassedLevel && isGE()) {
                domainProvider.postBusEvent(PreCheckLevelMoveOnStatusEvent())
            }
        }
        super.processUpdateUserContextEvent(updateUserContextEvent)
    }

    override fun processSyncProgressEvent(syncProgressEvent: SyncProgressEvent) {
        // Same handling as the other sync events, but a progress sync failure records STATE_FAILED_PROGRESS
        // rather than STATE_FAILED_ENROLLMENT.
        if (syncProgressEvent.getStatus() == BaseEvent.FAILURE) {
            SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_FAILED_PROGRESS)
            domainProvider.postBusEvent(SyncFailureEvent().setErrorCode(syncProgressEvent.getErrorCode())
                    .setErrorMessage(syncProgressEvent.getErrorMessage()))
            return
        }
        // Unlike the other two sync handlers, a successful progress sync does not reload the
        // module score here.
        if (syncProgressEvent.getStatus() == BaseEvent.SUCCESS && isLatestPassedLevel && isGE()) {
            domainProvider.postBusEvent(PreCheckLevelMoveOnStatusEvent())
        }
        super.processSyncProgressEvent(syncProgressEvent)
    }

    /**
     * Synchronized so that download updates arriving on different threads reach the shared view
     * model one at a time. Events that arrive before the app is initialised are dropped without
     * refreshing the view.
     */
    @Subscribe(sticky = true)
    @Synchronized
    open fun getDownloadProgressEvent(event: DownloadStatusEvent) {
        if (!EFDroidApp.get().isInitialised) {
            return
        }
        when (event.getStatus()) {
            DownloadStatusEvent.PROGRESS -> processDownloadProgress(event)
            DownloadStatusEvent.CANCELLED -> processDownloadCanceled(event)
            DownloadStatusEvent.FAILURE -> {
                processDownloadFailure(event)
            }
        }
        // Runs for every status, including ones with no branch above, so the view is always
        // redrawn after a handled event.
        view!!.refreshView()
    }

    @Subscribe(sticky = true)
    open fun getGraduationEvent(event: GraduationEvent) {
        // Sticky, so a graduation result posted earlier is still handled by the base presenter
        // once this presenter registers.
        processGraduationEvent(event)
    }

    @Subscribe(sticky = true)
    open fun getDownloadEvent(event: DownloadEvent) {
        if (!EFDroidApp.get().isInitialised) {
            return
        }
        // The event tag carries the item id. A null tag ends handling here, and a tag that is not
        // an Int throws ClassCastException.
        val taskId: Int = event.getTag() as Int? ?: return
        when (event.getStatus()) {
            BaseEvent.STARTED -> downloadEventStart(taskId)
            BaseEvent.CANCELLED -> downloadEventCancelled(taskId)
            BaseEvent.FAILURE -> downloadEventFailed(taskId, event.getErrorCode())
            // When the task says not to start the next task, its data is the init data holding the
            // content size in bytes. The learner is asked to confirm the download, and the speech
            // definitions are requested at the same time.
            BaseEvent.SUCCESS -> if (!event.getTaskResult().isStartNextTask()) {
                val size: Int = (event.getTaskResult().getData() as DownloadContentTask.InitData).getSize()
                showDownloadSizeDialogBox(size, taskId)
                downloadSpeechDefinitions()
            } else {
                downloadEventSuccessful(taskId)
            }
        }
    }

    open fun loadFirstActivity() {
        // Always a fresh start: the engine session restarts, the display is zeroed and the
        // location is saved. It shows the activity at currentActivityIndex without changing it, so
        // it is 0 only if nothing moved the index.
        startScoreEngine()
        if (view != null) {
            view!!.updateScoreNum(0, 0)
            view!!.updateQuestionProgress(0)
            val firstActivityViewModel = currentActivityViewModel
            RestoreActivityProgressUtils.saveCurrentActivityLocation(domainProvider.getActiveLevel().getLevelId(), unitId, lessonId, moduleId, firstActivityViewModel.getId())
            currentActivityType = firstActivityViewModel.getType()
            view!!.updateActivityData(firstActivityViewModel)
        }
    }

    private fun isSpecialModuleType(): Boolean {
        // Final-task and writing-challenge modules are the only ones whose start can wait on the
        // writing status.
        val type: Int = moduleViewModel!!.getType()
        return type == ModuleViewModel.ModuleTypeConstant.MODULE_FINAL_TASK || type == ModuleViewModel.ModuleTypeConstant.MODULE_WRITING_CHALLENGE
    }

    open fun getQuestionNumber(): Int {
        // The current activity's weight is also its number of questions.
        return moduleViewModel!!.getActivityWeightAt(currentActivityIndex)
    }

    open fun getCurrentModuleType(): Int {
        return moduleViewModel!!.getType()
    }

    val isNotEnglish: Boolean
        get() = !domainProvider.getCurrentLanguage().getDisplayName().equals("English")

    @Subscribe(sticky = true)
    open fun processWritingStatusEvent(writingStatusEvent: WritingStatusEvent) {
        // Sticky, so a writing status that arrived before registration still re-enables the start
        // button.
        val status: Int = writingStatusEvent.getStatus()
        // Both FAILURE and SUCCESS re-enable the start button that
        // loadWritingStatusIfNeeded disabled.
        if ((status == BaseEvent.FAILURE || status == BaseEvent.SUCCESS) && view != null) {
            view!!.enableStartModule(true)
        }
    }

    private fun loadWritingStatusIfNeeded() {
        // For final-task or writing-challenge modules that contain writing gap-fill activities
        // with feedback, starting the module stays disabled until the writing status arrives.
        if (isSpecialModuleType()) {
            // The button is disabled only when there is at least one activity to ask about;
            // otherwise the module can start at once.
            val activityIds: List<Int> = getWritingFeedbackActivityIds()
            if (activityIds.size > 0) {
                domainProvider.getProgressService().loadWritingStatus(activityIds)
                view!!.enableStartModule(false)
            }
        }
    }

    private fun getWritingFeedbackActivityIds(): List<Int> {
        val ids: MutableList<Int> = ArrayList()
        for (avModel in moduleViewModel!!.getActivityViewModels()) {
            // Activity types are compared with the ordinal of the template enum, so reordering
            // ActivityTemplateType would change which activities match.
            if (avModel.getType() == ActivityTemplateType.EFLTEMPLATE_TYPE_WRITING_GAP_FILL.ordinal &&
                    avModel.hasWritingFeedback()) {
                ids.add(avModel.getId())
            }
        }
        return ids
    }

    override fun switchLevel(levelId: Int) {
        // The level id is ignored; afterSwitchLevel does the work.
        afterSwitchLevel()
    }

    open fun hasReviewKeyLanguage(): Boolean {
        // Null-safe, so it can be called before the view model exists. A final task with 2
        // activities gives true, and one with 1 activity gives false.
        val moduleViewModel = this.moduleViewModel
        return moduleViewModel != null && moduleViewModel.getType() == ModuleViewModel.ModuleTypeConstant.MODULE_FINAL_TASK &&
                moduleViewModel.getActivityNum() >= FINAL_TASK_WITH_LF_NUM
    }

    open fun isProgressChanged(): Boolean {
        return progressChanged
    }

    open fun getCurrentActivityIndex(): Int {
        return currentActivityIndex
    }

    open fun getModuleType(): Int {
        val moduleViewModel = this.moduleViewModel
        // Returns -1 until the view model is loaded.
        return if (moduleViewModel != null) moduleViewModel.getType() else -1
    }

    open fun getModuleId(): Int {
        return moduleId
    }

    open fun handleQuittingOperation() {
        // Starts from the view model's stars. The quit message warns about losing one star or
        // several, with no star warning for 0 stars or for activity type 14. For type 14 the star
        // count is forced to 0.
        var stars: Int = moduleViewModel!!.getStarNum()
        var warning: String = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MOD_QUIT_CONFIRM)
        if (currentActivityType == 14) {
            stars = 0
        } else {
            if (stars == 1) {
                warning += "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MOD_LOSE_STAR)
            } else if (stars > 1) {
                warning += "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MOD_LOSE_STARS)
            }
        }
        // The star count is formatted into the assembled text, so the translated strings must use
        // a placeholder that accepts an Integer.
        warning = String.format(warning, Integer.valueOf(stars))
        view!!.showQuittingPopWindow(warning, stars)
    }

    /**
     * Moves on to the next activity, or ends the module when none is left.
     */
    private fun advanceOrEndActivity(orientationChanged: Boolean) {
        // Reading nextActivityViewModel moves the index forward before the next activity is shown
        // and its location is saved.
        if (hasNextActivity()) {
            val activityViewModel = nextActivityViewModel
            currentActivityType = activityViewModel.getType()
            view!!.updateActivityData(activityViewModel)
            RestoreActivityProgressUtils.saveCurrentActivityLocation(domainProvider.getActiveLevel().getLevelId(), unitId, lessonId, moduleId, activityViewModel.getId())
        } else {
            // At the end the saved location is removed first, and the final percentage comes from
            // the engine's record for this module. The view gets the result before the engine
            // processes the module's completion.
            RestoreActivityProgressUtils.removeCachedActivityInfo()
            val percentagePassed: Int = domainProvider.getScoreEngine().getScoreRecord(moduleId).getPercentageScore()
            val stars: Int = getModuleStarNum(percentagePassed)
            Timber.i("doFinishActivity percentagePassed=%d stars=%d", percentagePassed, stars)
            view!!.endActivityData(percentagePassed, stars, orientationChanged)

            // finish the current module
            domainProvider.getScoreEngine().processModuleCompletion(moduleId, true)
        }
    }

    /**
     * Refreshes the download state of the module view model.
     */
    open fun updateViewModel() {
        // skip while the score progress has changed
        if (isProgressChanged()) {
            return
        }
        // Reached only while no score has been reported in this presenter's lifetime.
        refreshDownloadState()
    }

    /**
     * Does nothing in this class.
     */
    open fun resetViewModel() {}

    /**
     * The task result's data is an Int level change. -1 asks for confirmation, with a body that
     * depends on whether the policy unlocks by stage. 1 makes the change selectable. -2 reports a
     * changed course and asks for confirmation. Any other value stays SILENT with the default
     * title and body.
     */
    override fun onActiveEnrollmentChangedAfterSync(processEnrollmentEventHandlerPriority: Int, event: BaseEvent) {
        Timber.i(">>> onActiveEnrollmentChangedAfterSync : %s", javaClass.getSimpleName())
        var behavior: LevelChangeBehaviorEnum = LevelChangeBehaviorEnum.SILENT
        val levelChange: Int = (event.getTaskResult().getData() as Int)
        var body: String = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_AFTER)
        var title: String = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_CHANGE)
        if (levelChange == -1) {
            body = if (UserProductManager.getPolicy().isUnlockByStage()) {
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_NEW_ONLINE)
            } else {
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_BEFORE)
            }
            behavior = LevelChangeBehaviorEnum.CONFIRM
        } else if (levelChange == 1) {
            behavior = LevelChangeBehaviorEnum.SELECTABLE
            body = if (UserProductManager.getPolicy().isUnlockByStage()) {
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_NEW_ONLINE)
            } else {
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_AFTER)
            }
        } else if (levelChange == -2) {
            title = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COURSE_CHANGED)
            body = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COURSE_CHANGED_INFO)
            behavior = LevelChangeBehaviorEnum.CONFIRM
        }
        view!!.showEnrollmentChangedInBackground(processEnrollmentEventHandlerPriority, behavior, title, body)
    }

    override fun logout(message: String?) {
        // Delegates unchanged to the base presenter.
        super.logout(message)
    }

    open fun onLoadAudioFailed() {
        // After the toast the module moves on as if the current activity had finished: to the next
        // activity, or to the module's end.
        view!!.getAlertMessageComponent().showToastMessage(context!!.getString(R.string.failed_load_audio))
        finishActivity(false)
    }

    private fun downloadSpeechDefinitions() {
        val mapping: MutableList<String> = ArrayList<String>()
        // Reads the domain module directly, not the view model, so it works before the view model
        // is rebuilt.
        val module = domainProvider.getActiveLevel().getUnitById(unitId).getLessonById(lessonId).getModuleById(moduleId)
        // Only speaking modules collect the English prompt text of type 2 and 4 templates for
        // offline speech definitions.
        if (module.getType() == ModuleViewModel.ModuleTypeConstant.MODULE_SPEAKING) {
            for (activityId in module.getActivityIds()) {
                val template: GenericActivityTemplate = engageUtilities!!.getContentReaderImpl().readActivityTemplate(activityId) as GenericActivityTemplate
                if (template.getType() == 4 || template.getType() == 2) {
                    for (prompt in template.getPrompts()) {
                        mapping.add(prompt.getEnglishText())
                    }
                }
            }
            // A speaking module with no template of type 2 or 4 still passes an empty array.
            EFDroidApp.get().speechScoring.downloadOfflineDefinitions(mapping.toTypedArray<String>())
        }
    }

    open fun getProgessResultText(progress: Int): String {
        // The percentage is first turned into stars: 1, 2 and 3 stars map to their blurbs, and any
        // other star count gives the not-passed text.
        when (EngageConstants.scoreToStars(progress)) {
            1 -> return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOOD)
            2 -> return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GREAT)
            3 -> return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OUTSTANDING)
        }
        return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NOT_PASSED)
    }

    open fun resetActivities() {
        // reset score in engine cache
        domainProvider.getScoreEngine()!!.resetModule(moduleId)

        // reset stars and score in interface
        initStars()
        view!!.updateScoreNum(0, 0)
        view!!.updateQuestionProgress(0)
        // The index is reset before reading the current activity, so the first activity is shown.
        // Unlike loadFirstAllowedActivity, this does not skip a review key language activity and
        // does not save a location.
        currentActivityIndex = 0
        val activityViewModel: ActivityViewModel = currentActivityViewModel
        currentActivityType = activityViewModel.getType()
        view!!.updateActivityData(activityViewModel)
    }

    open fun finishActivity(isScreenOrientation: Boolean) {
        Timber.i("finishActivity index=" + currentActivityIndex)
        // The flag only passes through to the view's end-of-module call.
        advanceOrEndActivity(isScreenOrientation)
    }

    open fun initViewModel() {
        // Builds the view model with the flag set to false, unlike initModuleViewModel, and copies
        // its score and stars into the presenter fields.
        val moduleDomain: Module = domainProvider.getActiveLevel().getUnitById(unitId).getLessonById(lessonId)
                .getModuleById(moduleId)
        val moduleViewModel = ModuleViewModel(moduleDomain, false)
        this.moduleViewModel = moduleViewModel
        score = moduleViewModel.getScore()
        starNum = moduleViewModel.getStarNum()

        // <FreeFormOrChallengingParagraph>
        for (vm in moduleViewModel.getActivityViewModels()) {
            // Scanning stops at the first matching prompt. The flag is never set back to false
            // here, so calling this again keeps an earlier true.
            if (vm.getType() == 14) {
                for (pvm in vm.getPromptViewModels()) {
                    val wmvm: WritingMaterialViewModel = pvm.getWritingMaterialViewModel()
                    if (wmvm.hasChallengingParagraph() || wmvm.getGapFillStyle().equals(WritingMaterialViewModel.GapFillStyle.FREE_FORM)) {
                        hasFreeFormOrChallengingParagraph = true
                        return
                    }
                }
            }
        }
        //  </FreeFormOrChallengingParagraph>
    }

    @Subscribe(sticky = true)
    open fun onActiveUnitChanged(unitAdvance: ActiveUnitAdvancedEvent) {
        // Uses the injected handler, which is set by the init block; !! throws if injection did
        // not provide one.
        super.processActiveUnitChanged(enrollmentSyncHandler!!, unitAdvance)
    }

    /**
     * Supplied by the app component in the init block below.
     */
    @Inject
    @JvmField
    protected var enrollmentSyncHandler: AbstractEnrollmentSyncHandler? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order. Because this block
     * comes after enrollmentSyncHandler's null initializer, the injected value is not overwritten.
     */
    init {
        EFDroidApp.get().appComponent.inject(this)
    }

    companion object {
        /**
         * FINAL_TASK_WITH_LF_NUM is the minimum activity count for hasReviewKeyLanguage;
         * MAX_DOWNLOAD_PROGRESS is the percentage treated as a finished download.
         */
        const val FINAL_TASK_WITH_LF_NUM = 2
        const val MAX_DOWNLOAD_PROGRESS = 100
    }
}
