/*
 * Runs one module screen from start to end. It builds the module's view model from the active
 * level's unit, lesson and module, and downloads the module content when it is missing. It then
 * shows the activities one at a time through currentActivityIndex and passes each activity's score
 * and progress to the domain score engine. Sticky bus events for downloads, sync, graduation and
 * writing status feed back into the shared moduleViewModel and the view. Most members dereference
 * moduleViewModel with !!, so initViewModel or initDownloadedModuleViewModel must run before them.
 * The score engine must be started, through loadFirstActivity, loadFirstAllowedActivity or
 * restoreScoreAndProgress, before any score or progress is reported.
 */
package com.ef.core.engage.ui.presenters

import android.content.Context
import android.util.Log
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.datalayer.util.NetworkUtil
import com.ef.core.engage.R
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.content.activities.GenericActivityTemplate
import com.ef.core.engage.execution.constants.EngageConstants
import com.ef.core.engage.execution.events.ActiveUnitAdvancedEvent
import com.ef.core.engage.execution.events.PreCheckLevelMoveOnStatusEvent
import com.ef.core.engage.execution.events.SyncFailureEvent
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.ui.policy.NewUserProductManager
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.ActivityTemplateType
import com.ef.core.engage.ui.screens.activity.interfaces.IModuleView
import com.ef.core.engage.ui.screens.widget.MaterialDialog
import com.ef.core.engage.ui.utils.RestoreActivityProgressUtils
import com.ef.core.engage.ui.viewmodels.ActivityViewModel
import com.ef.core.engage.deprecatedui.viewmodels.LevelChangeBehaviorEnum
import com.ef.core.engage.ui.viewmodels.ModuleViewModel
import com.ef.core.engage.ui.viewmodels.WritingMaterialViewModel
import com.ef.core.engage.deprecatedui.viewmodels.listener.ScoreResolver
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.DownloadStates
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
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import javax.inject.Inject

/**
 * Acts as the ScoreResolver for the current activity: updateActivityScore and
 * updateQuestionProgress turn answer counts into ratios for the score engine, and
 * scoreUpdateListener sends the engine's results back to the view.
 */
open class ModulePresenter(view: IModuleView, context: Context, protected var unitId: Int, protected var lessonId: Int, moduleId: Int) : BasePresenter<IModuleView>(view, context), ScoreResolver {

    /**
     * Used as the module key everywhere: for content lookup, download state, score engine records
     * and workflow listeners. Subclasses may reassign it.
     */
    var moduleId: Int = moduleId
        protected set

    /**
     * Zero-based index into moduleViewModel's activity list. getNextActivity advances it,
     * resetActivities sets it to 0 and restoreScoreAndProgress sets it to the restored value;
     * every per-activity score and progress call uses it as the activity slot.
     */
    var currentActivityIndex: Int = 0
        protected set

    /**
     * Filled by the injection in init; onActiveUnitChanged dereferences it with !!.
     */
    @Inject
    @JvmField
    protected var enrollmentSyncHandler: AbstractEnrollmentSyncHandler? = null

    /**
     * Null until initViewModel or initDownloadedModuleViewModel runs. Only moduleType,
     * hasReviewKeyLanguage, downloadMediaFiles and doUpdateViewModel check for null; the other
     * users throw if it is still unset.
     */
    var moduleViewModel: ModuleViewModel? = null
        protected set
    /**
     * Copied from the view model by initViewModel and reloaded from the domain module after a
     * successful enrollment sync or user-context update.
     */
    var score: Int = 0
        protected set
    var starNum: Int = 0
        protected set
    val percentagePassed: Int
        get() = moduleViewModel!!.getPercentagePassed()
    /**
     * The current activity's weight, the same value that updateActivityScore and
     * updateQuestionProgress divide by.
     */
    val questionNumber: Int
        get() = moduleViewModel!!.getActivityWeightAt(currentActivityIndex)
    val currentModuleType: Int
        get() = moduleViewModel!!.getType()

    val isShowingPopupWindow: Boolean
        get() = view!!.isShowingPopupWindow()

    val isShowingStoryLine: Boolean
        get() = this.view!!.isShowingStoryLine

    /**
     * Compares the current language's displayName with "English" exactly, so any other spelling or
     * case counts as not English.
     */
    val isNotEnglish: Boolean
        get() = !domainProvider.getCurrentLanguage().displayName.equals("English")

    /**
     * Set to true by the first module score update from the score engine and never cleared in this
     * class; after that, updateViewModel stops refreshing the model.
     */
    protected var progressChanged: Boolean = false
    /**
     * Set by initViewModel when a type-14 activity has a challenging paragraph or the FREE_FORM
     * gap-fill style; initStars then keeps the existing star count.
     */
    protected var hasFreeFormOrChallengingParagraph: Boolean = false
    /**
     * Type of the activity on screen, or -1 before one is loaded. handleQuittingOperation checks
     * it against 14.
     */
    protected var currentActivityType: Int = -1

    /**
     * Registered with the score engine by initScoreEngine. Both callbacks read the view again on
     * each call and skip UI work when it is null. The score callback still records the new score
     * in the view model either way.
     */
    private val scoreUpdateListener = object : ScoreUpdateListener {
        override fun onModuleProgressUpdated(scoreRecord: ScoreRecord) {
            Timber.i("onQuestionProgressUpdate %d", scoreRecord.percentageProgress)
            val currentView = this@ModulePresenter.view
            if (currentView != null) {
                val percentageProgress = scoreRecord.percentageProgress
                currentView.updateQuestionProgress(percentageProgress)
            }
        }

        override fun onModuleScoreUpdated(scoreRecord: ScoreRecord) {
            Timber.i("onModuleScoreUpdate %d", scoreRecord.percentageScore)
            progressChanged = true
            moduleViewModel!!.updateProgress(scoreRecord)
            val currentView = this@ModulePresenter.view
            if (currentView != null) {
                val percentageScore = scoreRecord.percentageScore
                // Uses the same percentage-to-stars mapping as getModuleStarNum's default and
                // getProgessResultText.
                val stars = EngageConstants.scoreToStars(percentageScore)
                currentView.updateScoreNum(percentageScore, stars)
            }
        }
    }

    /**
     * Safe before the view model exists: it returns -1 then, whereas currentModuleType would
     * throw.
     */
    val moduleType: Int
        get() {
            val moduleViewModel = this.moduleViewModel
            return if (moduleViewModel != null) moduleViewModel.getType() else -1
        }


    init {
        EFDroidApp.get().appComponent.inject(this)
    }

    /**
     * Moves to the next activity when there is one: it records the activity's type, shows it and
     * saves its location so the session can resume there. After the last activity it clears that
     * saved location, takes the module's percentageScore from the score engine and converts it
     * with the overridable getModuleStarNum. It shows the result before telling the score engine
     * the module is complete.
     */
    private fun doFinishCurrentActivity(isFinishedEarly: Boolean) {
        if (hasNextActivity()) {
            val activityVm = getNextActivity()
            currentActivityType = activityVm.getType()
            view!!.updateActivityData(activityVm)
            RestoreActivityProgressUtils.saveCurrentActivityLocation(
                    domainProvider.getActiveLevel().levelId, unitId, lessonId, moduleId, activityVm.getId())
        } else {
            RestoreActivityProgressUtils.removeCachedActivityInfo()
            val percentagePassed = domainProvider.getScoreEngine().getScoreRecord(moduleId).percentageScore
            val starNum = getModuleStarNum(percentagePassed)
            Timber.i("doFinishActivity percentagePassed=%d stars=%d", percentagePassed, starNum)
            view!!.endActivityData(percentagePassed, starNum, isFinishedEarly)

            domainProvider.getScoreEngine().processModuleCompletion(moduleId, true)
        }
    }

    /**
     * Refreshes the download state; getItemDownloadStatus also copies any stored progress for
     * in-flight, cancelled or failed items. Example: a DOWNLOADING item with stored progress 40
     * sets the view model's progress to 40, and the view shows 40. A DOWNLOADED state replaces
     * moduleViewModel with a freshly built downloaded model before the progress is read.
     */
    private fun doUpdateViewModel() {
        if (moduleViewModel != null) {
            val downloadState = getItemDownloadStatus(unitId, lessonId, moduleId)
            moduleViewModel!!.setContentDownloaded(downloadState)
            if (downloadState === DownloadStates.DOWNLOADED) {
                initDownloadedModuleViewModel()
            }

            val progress = moduleViewModel!!.getDownloadProgress()
            view!!.setDownloadingProgress(moduleId, progress)
            view!!.updateModelData(moduleViewModel)
        }
    }

    /**
     * Asks the download service for the module content. A successful result that is a
     * LinkedHashSet of missing file names decides the state: a non-empty set with files still
     * absent means DOWNLOADING, and an empty set or all files present means DOWNLOADED, which also
     * builds the downloaded view model. Results of any other type change nothing.
     */
    private fun downloadModuleContent() {

        domainProvider.getDownloadService().downloadModuleContent(
                unitId, lessonId, moduleId, object : FlowResult() {

            override fun onSuccess(res: Any?) {


                if (res is LinkedHashSet<*>) {
                    val missingFileNames = res
                    if (missingFileNames.size != 0 && !domainProvider.getDownloadService().haveAllFilesDownloaded(missingFileNames)) {
                        refreshModuleViewModel(DownloadStates.DOWNLOADING)
                        engageProvider.getDownloadProgressService().addItemDownloadState(moduleId, DownloadStates.DOWNLOADING)
                    } else {
                        refreshModuleViewModel(DownloadStates.DOWNLOADED)
                        engageProvider.getDownloadProgressService().addItemDownloadState(moduleId, DownloadStates.DOWNLOADED)
                        initDownloadedModuleViewModel()
                    }
                }
            }

            override fun onError(errCode: Int) {}
        })

    }

    /**
     * Runs alongside the download-size dialog. For speaking modules it gathers prompt phrases so
     * the speech scorer can prepare offline definitions; for other module types it does nothing.
     */
    private fun downloadOfflinePackage() {
        val phrases = ArrayList<String>()
        val module = domainProvider.getActiveLevel().getUnitById(unitId).getLessonById(lessonId).getModuleById(moduleId)

        // Only speaking modules collect phrases. Only templates of type 4 or 2 contribute their
        // prompts' English text.
        if (module.getType() == ModuleViewModel.ModuleTypeConstant.MODULE_SPEAKING) {
            for (activityId in module.getActivityIds()) {
                val genericActivityTemplate = engageUtilities.getContentReaderImpl().readActivityTemplate(activityId) as GenericActivityTemplate
                if (genericActivityTemplate.getType() != 4 && genericActivityTemplate.getType() != 2) {
                    continue
                }
                for (prompt in genericActivityTemplate.getPrompts()) {
                    phrases.add(prompt.getEnglishText())
                }
            }
            // Called even when no template matched, in which case the array is empty.
            EFDroidApp.get().speechScoring.downloadOfflineDefinitions(phrases.toTypedArray())
        }
    }

    /**
     * Throws IndexOutOfBoundsException if currentActivityIndex is past the end of the activity
     * list.
     */
    private val currentActivity: ActivityViewModel
        get() = moduleViewModel!!.getActivityViewModels()[currentActivityIndex]

    /**
     * Builds the log text for a course data error: the member id, then one line per activity
     * holding that activity's template serialized by Gson. If reading or serializing a template
     * throws NullPointerException, the line is a small JSON object with only the activityId.
     */
    private fun getErrorString(module: Module?): String {
        val sb = StringBuilder()
        sb.append(domainProvider.getUser().memberId).append("")
        if (module != null) {
            for (activityId in module.getActivityIds()) {
                val gson = Gson()
                try {
                    sb.append(gson.toJson(engageUtilities.getContentReaderImpl().readActivityTemplate(activityId) as GenericActivityTemplate?))
                } catch (ne: NullPointerException) {
                    sb.append("{\"activityId\": $activityId}")
                } finally {
                    sb.append("").append("\n")
                }

            }
        }

        return sb.toString()
    }

    /**
     * Besides returning the status, it copies stored download progress into the view model for the
     * states that setProgressIfNeeded handles.
     */
    private fun getItemDownloadStatus(unitId: Int, lessonId: Int, moduleId: Int): DownloadStates? {
        val status = engageProvider.getDownloadProgressService().configureItemDownloadStatus(unitId, lessonId, moduleId)
        setProgressIfNeeded(moduleId, status)
        return status
    }

    /**
     * Open so that subclasses can change how the final module percentage maps to stars at module
     * completion.
     */
    open fun getModuleStarNum(percentagePassed: Int): Int {
        return EngageConstants.scoreToStars(percentagePassed)
    }

    /**
     * Checks the bounds before the pre-increment, so a failing check throws without moving
     * currentActivityIndex. Example: with 3 activities and index 2, the check of index 3 against
     * size 3 throws.
     */
    private fun getNextActivity(): ActivityViewModel {
        Preconditions.checkElementIndex(currentActivityIndex + 1, moduleViewModel!!.getActivityViewModels().size)
        return moduleViewModel!!.getActivityViewModels()[++currentActivityIndex]
    }

    /**
     * Star counts 3, 2 and 1 select the matching praise blurb; any other value, including 0,
     * selects the not-passed blurb.
     */
    fun getProgessResultText(percentage: Int): String {
        val starNum = EngageConstants.scoreToStars(percentage)
        return when (starNum) {
            3 -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OUTSTANDING)
            2 -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GREAT)
            1 -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOOD)
            else -> Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NOT_PASSED)
        }
    }

    /**
     * Ids of the writing gap-fill activities that have writing feedback, in activity order. The
     * type is matched by comparing against the enum's ordinal.
     */
    private val writingActivities: List<Int>
        get() {
            val activityVms = moduleViewModel!!.getActivityViewModels()
            val results = ArrayList<Int>()
            for (activityVm in activityVms) {
                if (activityVm.getType() == ActivityTemplateType.EFLTEMPLATE_TYPE_WRITING_GAP_FILL.ordinal && activityVm.hasWritingFeedback()) {
                    results.add(activityVm.getId())
                }
            }
            return results
        }

    /**
     * Builds the downloaded form of the view model. If the constructor throws
     * NullPointerException, the user sees the module's 1-based position in the course and returns
     * on OK, the template details are logged, and moduleViewModel keeps its previous value. Either
     * way the model is then marked DOWNLOADED and the writing feedback status is requested.
     */
    private fun initDownloadedModuleViewModel() {
        val module = domainProvider
                .getActiveLevel()
                .getUnitById(unitId)
                .getLessonById(lessonId)
                .getModuleById(moduleId)

        try {
            moduleViewModel = ModuleViewModel(module, true)
        } catch (ne: NullPointerException) {
            val levelPosition = domainProvider.getEnrolledLevel().orderId
            // indexOf plus one gives a 1-based position. Example: a unit third in getUnitIds shows
            // as "Unit 3"; an id that is not in the list shows as 0.
            val unitPosition = domainProvider.getActiveLevel().getUnitIds().indexOf(unitId) + 1
            val lessonPosition = domainProvider.getActiveLevel().getUnitById(unitId).getLessonIds().indexOf(lessonId) + 1
            val modulePosition = domainProvider.getActiveLevel().getUnitById(unitId).getLessonById(lessonId).getModuleIds().indexOf(moduleId) + 1
            val errorMessage = String.format(
                    "You met a Course Data Error at %s, %s, %s, %s, please clear all the cache data of the APP from setting page and retry.",
                    "Module $modulePosition", "Lesson $lessonPosition", "Unit $unitPosition", "Level $levelPosition"
            )

            view!!.alertMessageComponent.showAlertDialogOneButton(
                    "Course Data Error",
                    errorMessage, Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog) {
                    view!!.goBack()
                }
            })

            //log this issue with detailed data
            domainProvider.getCoursewareService().clientLog(getErrorString(module))
        }

        // Runs after both the normal and the error path, so it needs moduleViewModel to be
        // non-null by this point.
        moduleViewModel!!.setContentDownloaded(DownloadStates.DOWNLOADED)
        queryFeedbackStatus()
    }

    /**
     * Clears the engine's listener before startModule registers scoreUpdateListener. The module
     * starts with the time in whole seconds, the full id path and the per-activity weights, which
     * set the number of score slots the engine tracks.
     */
    private fun initScoreEngine() {
        domainProvider.getScoreEngine().removeScoreListener()
        domainProvider.getScoreEngine().startModule(System.currentTimeMillis() / 1000, moduleId, lessonId, unitId, domainProvider.getActiveLevel().levelId, moduleViewModel!!.getActivityWeights(), scoreUpdateListener)
    }

    /**
     * Clears the star count before the module is replayed, except for free-form or
     * challenging-paragraph writing modules, whose stars stay as they were.
     */
    open fun initStars() {
        if (hasFreeFormOrChallengingParagraph) {
            return
        }

        moduleViewModel!!.setStarNum(0)
    }

    /**
     * Builds the not-yet-downloaded view model and takes its score and stars. It then scans
     * type-14 activities and stops at the first prompt with a challenging paragraph or the
     * FREE_FORM style. The flag is only ever set to true here, never back to false.
     */
    open fun initViewModel() {
        val module = domainProvider
                .getActiveLevel()
                .getUnitById(unitId)
                .getLessonById(lessonId)
                .getModuleById(moduleId)

        val viewModel = ModuleViewModel(module, false)
        moduleViewModel = viewModel
        score = viewModel.getScore()
        starNum = viewModel.getStarNum()

        for (activityVm in viewModel.getActivityViewModels()) {
            if (activityVm.getType() == 14) {
                for (promptVm in activityVm.getPromptViewModels()) {
                    val writingMaterialVm = promptVm.getWritingMaterialViewModel()
                    if (writingMaterialVm.hasChallengingParagraph() || writingMaterialVm.getGapFillStyle().equals(WritingMaterialViewModel.GapFillStyle.FREE_FORM)) {
                        hasFreeFormOrChallengingParagraph = true
                        return
                    }
                }
            }
        }
    }

    /**
     * True only when the module type allows writing activities and at least one writing gap-fill
     * activity with feedback exists.
     */
    private val isModuleWriting: Boolean
        get() = mayModuleHaveWritingActivity() && writingActivities.isNotEmpty()

    /**
     * Only final-task and writing-challenge modules can contain writing gap-fill activities.
     */
    private fun mayModuleHaveWritingActivity(): Boolean {
        val type = moduleViewModel!!.getType()
        return type == ModuleViewModel.ModuleTypeConstant.MODULE_FINAL_TASK || type == ModuleViewModel.ModuleTypeConstant.MODULE_WRITING_CHALLENGE
    }

    // Disables starting the module until the writing feedback status is loaded
    private fun queryFeedbackStatus() {
        if (mayModuleHaveWritingActivity()) {
            val activityIds = writingActivities
            if (activityIds.size > 0) {
                // Start stays disabled until processWritingStatusEvent receives a SUCCESS or
                // FAILURE status.
                domainProvider.getProgressService().loadWritingStatus(activityIds)
                view!!.enableStartModule(false)
            }
        }
    }

    /**
     * Removes any workflow listener keyed by unitId or by moduleId, checking for each flow first,
     * before the base class releases its own resources.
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
     * Records CANCELLED under the event's tag, but refreshes this presenter's view model whatever
     * the tag is.
     */
    protected fun downloadEventCancelled(tag: Int) {
        engageProvider.getDownloadProgressService().addItemDownloadState(tag, DownloadStates.CANCELLED)
        refreshModuleViewModel(DownloadStates.CANCELLED)
    }

    /**
     * Reports the error with an empty message and stores NOT_DOWNLOADED. This differs from
     * processDownloadFailure, which marks the model FAILED.
     */
    protected fun downloadEventFailed(tag: Int, errorCode: Int) {

        processError(errorCode, "")
        engageProvider.getDownloadProgressService().addItemDownloadState(tag, DownloadStates.NOT_DOWNLOADED)


        refreshModuleViewModel(DownloadStates.NOT_DOWNLOADED)
    }

    protected fun downloadEventStart(tag: Int) {
        engageProvider.getDownloadProgressService().addItemDownloadState(tag, DownloadStates.INITIALISING)

        refreshModuleViewModel(DownloadStates.INITIALISING)
    }

    /**
     * Checks run in order: the view model exists, a network is available, downloading is allowed
     * on the current network, and storage is sufficient. The first failure shows its own message
     * and returns false. True means only that downloadModuleContent was called, not that the
     * download finished.
     */
    fun downloadMediaFiles(): Boolean {

        if (moduleViewModel == null) {
            return false
        }

        if (!engageUtilities.isNetworkAvailable()) {
            val error = domainErrors.setErrorCode(10001)
            view!!.alertMessageComponent.showAlertDialog(error.errorMessage)
            return false
        }

        if (!this.isNetworkAvailableForDownloading()) {
            view!!.alertMessageComponent.showDownloadOverCellularError()
            return false
        }

        if (engageUtilities.hasLowStorage()) {
            onLowStorageEvent(null)
            return false
        }
        downloadModuleContent()
        return true
    }

    /**
     * Open so that subclasses can run their own steps around moving to the next activity.
     */
    open fun finishActivity(isFinishedEarly: Boolean) {
        Timber.i("finishActivity index=$currentActivityIndex")
        doFinishCurrentActivity(isFinishedEarly)
    }

    /**
     * Sticky, so the last DownloadEvent is delivered as soon as the presenter registers. It is
     * ignored before the app is initialised and when the tag is null; statuses other than the four
     * handled here do nothing.
     */
    @Subscribe(sticky = true)
    fun getDownloadEvent(event: DownloadEvent) {

        if (!EFDroidApp.get().isInitialised) {
            return
        }

        val tag = event.tag as Int? ?: return

        when (event.status) {
            BaseEvent.CANCELLED -> downloadEventCancelled(tag)
            BaseEvent.FAILURE -> downloadEventFailed(tag, event.errorCode)
            BaseEvent.SUCCESS -> {
                // With status SUCCESS, the start-next-task flag decides between asking the user about
                // the download size and reporting success.
                if (!event.taskResult.isStartNextTask) {
                    // The size is in bytes, as the dialog converts it to megabytes. Offline phrase
                    // definitions start downloading at once, before the user accepts or cancels
                    // the dialog.
                    val size = (event.taskResult.data as DownloadContentTask.InitData).size
                    showDownloadSizeDialogBox(size, tag)
                    downloadOfflinePackage()
                } else {
                    downloadEventSuccessful(tag)
                }
            }
            BaseEvent.STARTED -> downloadEventStart(tag)
        }
    }

    /**
     * Does nothing here; subclasses can override it to react to a finished download.
     */
    protected open fun downloadEventSuccessful(tag: Int) {}

    /**
     * Synchronized, so event deliveries from different threads are handled one at a time on this
     * presenter. The view is refreshed after every status, including ones that match no branch.
     */
    @Subscribe(sticky = true)
    @Synchronized
    open fun getDownloadProgressEvent(event: DownloadStatusEvent) {

        if (!EFDroidApp.get().isInitialised) {
            return
        }

        when (event.status) {
            DownloadStatusEvent.FAILURE -> {
                processDownloadFailure(event)
            }
            DownloadStatusEvent.CANCELLED -> processDownloadCanceled(event)
            DownloadStatusEvent.PROGRESS -> processDownloadProgress(event)
        }

        view!!.refreshView()
    }

    @Subscribe(sticky = true)
    fun getGraduationEvent(event: GraduationEvent) {
        processGraduationEvent(event)
    }

    /**
     * Builds the quit confirmation text, and the star count is formatted into it. Example: with 2
     * stars the text gets the lose-stars line and 2; with 1 star it gets the lose-star line. When
     * the current activity is type 14, the text has no extra line and 0 stars are passed on.
     */
    fun handleQuittingOperation() {
        var stars = moduleViewModel!!.getStarNum()

        var popupString = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MOD_QUIT_CONFIRM)

        if (currentActivityType == 14) {
            stars = 0
        } else if (stars == 1) {
            popupString += "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MOD_LOSE_STAR)
        } else if (stars > 1) {
            popupString += "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MOD_LOSE_STARS)
        }

        popupString = String.format(popupString, stars)

        view!!.showQuittingPopWindow(popupString, stars)
    }

    /**
     * Example: with 4 activities, index 2 gives 3 < 4, true; index 3 gives false.
     */
    fun hasNextActivity(): Boolean {
        return currentActivityIndex + 1 < moduleViewModel!!.getActivityViewModels().size
    }

    /**
     * True only for a final-task module with at least FINAL_TASK_WITH_LF_NUM (2) activities.
     */
    fun hasReviewKeyLanguage(): Boolean {
        val moduleViewModel = this.moduleViewModel
        return moduleViewModel != null && moduleViewModel.getType() == ModuleViewModel.ModuleTypeConstant.MODULE_FINAL_TASK &&
                moduleViewModel.getActivityNum() >= FINAL_TASK_WITH_LF_NUM
    }

    fun isProgressChanged(): Boolean {
        return progressChanged
    }

    /**
     * False at exactly 0 and at MAX_DOWNLOAD_PROGRESS (100); true for any other value, such as 50.
     */
    fun isProgressValid(): Boolean {
        val progress = moduleViewModel!!.getDownloadProgress()
        return progress != 0 && progress != MAX_DOWNLOAD_PROGRESS
    }

    /**
     * Starts the score engine even when there is no view. It then zeroes the score and progress
     * display and shows the activity at currentActivityIndex, which is not reset here.
     */
    fun loadFirstActivity() {
        initScoreEngine()

        if (view != null) {

            view!!.updateScoreNum(0, 0)
            view!!.updateQuestionProgress(0)

            val currentActivityVm = currentActivity

            //save location data for restoring starting from here.
            RestoreActivityProgressUtils.saveCurrentActivityLocation(domainProvider.getActiveLevel().levelId, unitId, lessonId, moduleId, currentActivityVm.getId())
            currentActivityType = currentActivityVm.getType()
            view!!.updateActivityData(currentActivityVm)
        }
    }

    /**
     * With applyRestoreScore true, it expects restoreScoreAndProgress to have started the engine
     * and set the index already, so it only shows that activity and saves no location. Otherwise
     * it starts fresh, and a final-task module that has review key language skips its first
     * activity. Example: at index 0 in such a module with 3 activities, activity 1 is shown and
     * saved.
     */
    fun loadFirstAllowedActivity(applyRestoreScore: Boolean) {
        if (!applyRestoreScore) {
            initScoreEngine()
        }

        if (view != null) {
            var currentActivityVm: ActivityViewModel
            if (!applyRestoreScore) {

                view!!.updateScoreNum(0, 0)
                view!!.updateQuestionProgress(0)
                if (hasReviewKeyLanguage() && hasNextActivity()) {
                    currentActivityVm = getNextActivity()
                } else {
                    currentActivityVm = currentActivity
                }


                //save location data for restoring starting from here.
                RestoreActivityProgressUtils.saveCurrentActivityLocation(domainProvider.getActiveLevel().levelId, unitId, lessonId, moduleId, currentActivityVm.getId())
            } else {//restore the score status
                currentActivityVm = currentActivity
            }

            currentActivityType = currentActivityVm.getType()

            view!!.updateActivityData(currentActivityVm)

        }
    }

    override fun onActiveEnrollmentChangedAfterSync(changeType: Int, event: BaseEvent) {
        Timber.i(">>> onActiveEnrollmentChangedAfterSync : %s", javaClass.simpleName)

        var lcbe = LevelChangeBehaviorEnum.SILENT
        // The task result must hold an Int code. Codes -1, 1 and -2 pick the behaviour, title and
        // message; any other code keeps SILENT with the default title and message.
        val enrollmentChguCode = event.taskResult.data as Int
        var message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_AFTER)
        var popupTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_CHANGE)

        if (enrollmentChguCode == -1) {
            lcbe = LevelChangeBehaviorEnum.CONFIRM
            if (NewUserProductManager.getPolicy().isUnlockByStage) {
                message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_NEW_ONLINE)
            } else {
                message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_BEFORE)
            }
        }
        if (enrollmentChguCode == 1) {
            lcbe = LevelChangeBehaviorEnum.SELECTABLE
            if (NewUserProductManager.getPolicy().isUnlockByStage) {
                message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_NEW_ONLINE)
            } else {
                message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ENROLLMENT_LEVEL_DIFFERENT_AFTER)
            }
        }
        if (enrollmentChguCode == -2) {
            lcbe = LevelChangeBehaviorEnum.CONFIRM
            popupTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COURSE_CHANGED)
            message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_COURSE_CHANGED_INFO)

        }

        view!!.showEnrollmentChangedInBackground(changeType, lcbe, popupTitle, message)
    }

    @Subscribe(sticky = true)
    fun onActiveUnitChanged(event: ActiveUnitAdvancedEvent) {
        // Needs enrollmentSyncHandler to have been injected, or the !! throws.
        super.processActiveUnitChanged(enrollmentSyncHandler!!, event)
    }

    /**
     * Treats the failed audio as the end of the current activity: after the toast, it moves to the
     * next activity or ends the module, as not finished early.
     */
    fun onLoadAudioFailed() {
        val message = context!!.getString(R.string.failed_load_audio)
        view!!.alertMessageComponent.showToastMessage(message)
        finishActivity(false)
    }

    /**
     * Also called directly, with null, by downloadMediaFiles when storage is low.
     */
    @Subscribe(sticky = true)
    fun onLowStorageEvent(event: LowStorageEvent?) {
        view!!.alertMessageComponent.showAlertDialogOneButton(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOW_STORAGE), Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOW_STORAGE_BODY), Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK), null)
    }

    /**
     * Marks the model CANCELLED without checking which item the event concerns.
     */
    protected fun processDownloadCanceled(event: DownloadStatusEvent) {
        refreshModuleViewModel(DownloadStates.CANCELLED)
    }

    /**
     * The event data is a set of item ids as strings, so the module id is converted to a string
     * before the lookup.
     */
    protected fun processDownloadFailure(event: DownloadStatusEvent) {
        if ((event.data as Set<*>).contains(moduleId.toString())) {
            processError(event.errorCode, "")
            refreshModuleViewModel(DownloadStates.FAILED)
        }
    }

    /**
     * The event data maps item ids as strings to Int progress. A module entry updates the view and
     * the model; for example {"12": 100} with moduleId 12 also rebuilds the downloaded view model.
     * An entry only for the unit moves this module from INITIALISING to DOWNLOADING, which shows
     * that the unit download reached it.
     */
    protected fun processDownloadProgress(event: DownloadStatusEvent) {
        val data = event.data as Map<*, *>
        if (data.containsKey(moduleId.toString())) {
            Log.v("http>>", "Module: $moduleId is downloading")
            val progress = (event.data as Map<*, *>)[moduleId.toString()] as Int
            view!!.setDownloadingProgress(moduleId, progress)
            moduleViewModel!!.setDownloadProgress(progress)
            // Reaching MAX_DOWNLOAD_PROGRESS builds the downloaded view model.
            if (progress == MAX_DOWNLOAD_PROGRESS) {
                initDownloadedModuleViewModel()
            }
            view!!.updateModelData(moduleViewModel)

        } else if (data.containsKey(unitId.toString()) && engageProvider.getDownloadProgressService().getItemDownloadState(moduleId) === DownloadStates.INITIALISING) {

            Log.v("http>>", "Module: $moduleId is not yet downloading")
            refreshModuleViewModel(DownloadStates.DOWNLOADING)
        }
    }

    @Subscribe(sticky = true)
    override fun processSyncEnrollmentEvent(event: SyncEnrollmentEvent) {
        //If the sync enrollment failed
        if (event.status == BaseEvent.FAILURE) {
            SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_FAILED_ENROLLMENT)
            domainProvider.postBusEvent(SyncFailureEvent().setErrorCode(event.errorCode).setErrorMessage(event.errorMessage))

            return
        } else if (event.status == BaseEvent.SUCCESS) {
            score = domainProvider.getActiveLevel().getUnitById(unitId).getLessonById(lessonId).getModuleById(moduleId).getScore()
            moduleViewModel!!.setScore(score)
            moduleViewModel!!.setStarNum(EngageConstants.scoreToStars(score))

            if (this.isLatestPassedLevel && isGE()) {
                domainProvider.postBusEvent(PreCheckLevelMoveOnStatusEvent())
            }
        }

        // On failure the method returns early, so super runs only for SUCCESS and any other
        // status.
        super.processSyncEnrollmentEvent(event)
    }

    /**
     * Same failure handling as processSyncEnrollmentEvent, but success does not reload the module
     * score.
     */
    override fun processSyncProgressEvent(event: SyncProgressEvent) {
        //If the sync failed
        if (event.status == BaseEvent.FAILURE) {
            SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_FAILED_PROGRESS)

            domainProvider.postBusEvent(SyncFailureEvent().setErrorCode(event.errorCode).setErrorMessage(event.errorMessage))

            return
        } else if (event.status == BaseEvent.SUCCESS) {
            if (this.isLatestPassedLevel && isGE()) {
                domainProvider.postBusEvent(PreCheckLevelMoveOnStatusEvent())
            }
        }

        super.processSyncProgressEvent(event)
    }


    /**
     * On failure it stores the same failed-enrollment state and forwards the task result with the
     * error; on success it reloads score and stars as after an enrollment sync.
     */
    override fun processUpdateUserContextEvent(event: UpdateUserContextEvent) {
        if (event.status == BaseEvent.FAILURE) {
            SyncStateManager.getInstance().setSyncState(SyncStateManager.SyncState.STATE_FAILED_ENROLLMENT)
            domainProvider.postBusEvent(SyncFailureEvent().setErrorCode(event.errorCode).setErrorMessage(event.errorMessage).setTaskResult(event.taskResult))

            return
        } else if (event.status == BaseEvent.SUCCESS) {

            score = domainProvider.getActiveLevel().getUnitById(unitId).getLessonById(lessonId).getModuleById(moduleId).getScore()
            moduleViewModel!!.setScore(score)
            moduleViewModel!!.setStarNum(EngageConstants.scoreToStars(score))

            if (this.isLatestPassedLevel && isGE()) {
                domainProvider.postBusEvent(PreCheckLevelMoveOnStatusEvent())
            }
        }

        super.processUpdateUserContextEvent(event)
    }

    /**
     * Writing-status events with a final status, SUCCESS or FAILURE, re-enable the start button
     * that queryFeedbackStatus disabled.
     */
    @Subscribe(sticky = true)
    fun processWritingStatusEvent(event: WritingStatusEvent) {
        val status = event.status

        if ((status == BaseEvent.FAILURE || status == BaseEvent.SUCCESS)
                && view != null) {
            view!!.enableStartModule(true)
        }
    }

    /**
     * Throws if moduleViewModel is still null; only the view update is guarded.
     */
    fun refreshModuleViewModel(states: DownloadStates) {
        moduleViewModel!!.setContentDownloaded(states)
        if (view != null) {
            view!!.updateModelData(moduleViewModel)
        }
    }

    /**
     * The order matters: the engine's module record is reset before the UI is zeroed, and the
     * index returns to 0 before the first activity is read and shown.
     */
    fun resetActivities() {
        //Initialize the score of the module
        domainProvider.getScoreEngine().resetModule(moduleId)

        initStars()

        view!!.updateScoreNum(0, 0)
        view!!.updateQuestionProgress(0)

        currentActivityIndex = 0
        val currentActivityVm = currentActivity
        currentActivityType = currentActivityVm.getType()

        view!!.updateActivityData(currentActivityVm)
    }

    /**
     * Does nothing here; subclasses can override it.
     */
    open fun resetViewModel() {

    }

    /**
     * Replays saved results into a newly started score engine. Both stored strings are parsed into
     * maps keyed by activity id, and each activity that has a saved score gets its score and
     * progress written at its position. Example: a saved score for the activity at index 2 goes to
     * slot 2. The !! on progress throws if a score was saved without a progress entry. The
     * restored index is not checked against the activity count.
     */
    fun restoreScoreAndProgress(restoredActivityIndex: Int) {
        initScoreEngine()

        val scoreStr = domainProvider.getStringSP("progressStorage", "key_activity_score")
        val progressStr = domainProvider.getStringSP("progressStorage", "key_activity_progress")

        val scoreMap = RestoreActivityProgressUtils.parseRecord(scoreStr)
        val progressMap = RestoreActivityProgressUtils.parseRecord(progressStr)

        val activityViewModels = moduleViewModel!!.getActivityViewModels()

        for (index in activityViewModels.indices) {
            val activityId = activityViewModels[index].getId()
            if (scoreMap.containsKey(activityId)) {
                val score = scoreMap[activityId]!!
                val progress = progressMap[activityId]!!

                domainProvider.getScoreEngine().updateScore(moduleId, index, score)
                domainProvider.getScoreEngine().updateProgress(moduleId, index, progress)
            }
        }
        currentActivityIndex = restoredActivityIndex
    }

    /**
     * Saves under the current activity's id and index, so it throws if the index is out of range.
     */
    fun saveScoreAndProgress() {
        RestoreActivityProgressUtils.saveScoreAndProgress(moduleId, currentActivity.getId(), currentActivityIndex)
    }

    /**
     * Ignores the level argument and always runs afterSwitchLevel.
     */
    override fun switchLevel(level: Int) {
        afterSwitchLevel()
    }

    /**
     * Only DOWNLOADING, CANCELLED and FAILED copy stored progress into the model, and only when
     * the service holds progress for the item; other states leave it unchanged.
     */
    private fun setProgressIfNeeded(itemId: Int, states: DownloadStates) {
        when (states) {
            DownloadStates.DOWNLOADING, DownloadStates.CANCELLED, DownloadStates.FAILED -> if (engageProvider.getDownloadProgressService().hasItemProgress(itemId)) {
                moduleViewModel!!.setDownloadProgress(engageProvider.getDownloadProgressService().getItemProgress(itemId))
            }
            else -> {

            }
        }
    }

    /**
     * The tag travels with the dialog as extraInt, so both buttons act on the item that asked for
     * the dialog.
     */
    protected fun showDownloadSizeDialogBox(size: Int, tag: Int) {
        val popupTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOAD_SIZE_TITLE)
        val popupDetail = String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOAD_SIZE_DETAIL), Utils.getMegaByteNumberFromByte(size))
        val positiveButtonTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        val negativeButtonTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL)

        view!!.alertMessageComponent.showAlertDialogTwoButtonsWithExtraInt(popupTitle, popupDetail, positiveButtonTitle, negativeButtonTitle, object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) {

                // The network is checked again at confirmation time because it may have dropped
                // while the dialog was open; in that case the download is marked cancelled.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    val error = domainErrors.setErrorCode(10001)
                    view!!.alertMessageComponent.showAlertDialog(error.errorMessage)
                    downloadEventCancelled(dialog.extraInt)

                    return
                }

                val downloadId = dialog.extraInt
                val size = domainProvider.getIntegerSP("mediaSizeFileName", downloadId.toString())
                //Subtract the module size from the saved unit size
                val unitSize = domainProvider.getIntegerSP("mediaSizeFileName", unitId.toString())
                // Example: a saved unit size of 50 and a module size of 20 leave 30. A unit size
                // of 20 with a module size of 20 stays unchanged, so the result never reaches zero
                // or below.
                if (unitSize > 0 && unitSize > size) {
                    domainProvider.saveIntegerSP("mediaSizeFileName", unitId.toString(), unitSize - size)
                }

                //Remove saved media size
                domainProvider.removeSP("mediaSizeFileName", downloadId.toString())

                downloadModuleContent()
            }

            override fun onNegative(dialog: MaterialDialog) {
                // Cancelling marks the item CANCELLED; no content download starts.
                downloadEventCancelled(dialog.extraInt)
            }
        }, tag)
    }

    /**
     * Updates the score of the current activity from the number of correct answers.
     * @param correctAnswerNum
     */
    override fun updateActivityScore(correctAnswerNum: Int) {
        // The score is the ratio of correct answers to the activity weight, capped at 1. Example:
        // 3 correct with weight 4 gives 0.75, and 5 correct gives 1.0. A weight of 0 gives full
        // score, 1.0.
        val weight = moduleViewModel!!.getActivityWeightAt(currentActivityIndex)
        var score = 1.0f

        if (weight != 0) {
            score = Math.min(correctAnswerNum.toFloat() / weight, 1.0f)
        }

        Timber.i("updateActivityScore correctAnswers=%d weight=%d score=%.3f", correctAnswerNum, weight, score)
        domainProvider.getScoreEngine().updateScore(moduleId, currentActivityIndex, score)
    }

    /**
     * Updates the progress of the current activity from the number of finished answers.
     * @param progressNum
     */
    override fun updateQuestionProgress(progressNum: Int) {
        // Progress is the ratio of finished answers to the weight, capped at 1. Example: 2 of 5
        // gives 0.4. Unlike the score, a weight of 0 leaves progress at 0.
        var progress = 0.0f
        val weight = moduleViewModel!!.getActivityWeightAt(currentActivityIndex)

        if (weight != 0) {
            progress = Math.min(progressNum.toFloat() / weight, 1.0f)
        }

        Timber.i("updateActivityProgress finishedAnswers=%d weight=%d progress=%.3f", progressNum, weight, progress)
        domainProvider.getScoreEngine().updateProgress(moduleId, currentActivityIndex, progress)
    }

    fun updateViewModel() {
        // Once the score engine has reported a score in this session, the model is no longer
        // refreshed, so the scores pushed by scoreUpdateListener are kept rather than replaced by
        // a rebuilt model.
        if (isProgressChanged()) {
            return
        }
        doUpdateViewModel()
    }

    companion object {

        /**
         * hasReviewKeyLanguage needs at least this many activities in a final-task module.
         * MAX_DOWNLOAD_PROGRESS is the progress value that counts as a finished download.
         */
        const val FINAL_TASK_WITH_LF_NUM = 2
        const val MAX_DOWNLOAD_PROGRESS = 100
    }

}
