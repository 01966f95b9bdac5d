package com.ef.core.engage.deprecatedui.presenters

import android.util.Log
import androidx.annotation.NonNull
import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.datalayer.util.NetworkUtil
import com.ef.core.engage.aop.EventAspect
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.application.util.LogCat
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog
import com.ef.core.engage.deprecatedui.viewmodels.LevelViewModel
import com.ef.core.engage.execution.events.SyncFailureEvent
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.utilities.LevelChangeRuleFactory
import com.ef.core.engage.execution.utilities.interfaces.LevelChangedRule
import com.ef.core.engage.utils.Utils
import com.ef.core.engage.utils.WebPageUtils
import com.ef.efec.myec.application.EFECApplication
import com.ef.engage.domainlayer.execution.constants.TaskConstants
import com.ef.engage.domainlayer.execution.events.SetWeeklyResetInfoEvent
import com.ef.engage.domainlayer.execution.events.StudyPlanOverallEvent
import com.ef.engage.domainlayer.execution.events.SwitchStudyGroupEvent
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEvent
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEventCompletion
import com.ef.engage.domainlayer.execution.events.SyncProgressEvent
import com.ef.engage.domainlayer.execution.events.SyncProgressEventCompletion
import com.ef.engage.domainlayer.execution.events.UpdateMemberSettingEvent
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEventCompletion
import com.ef.engage.domainlayer.model.Language
import com.ef.engage.domainlayer.model.LegalPage
import com.ef.engage.domainlayer.model.Level
import java.util.ArrayList
import javax.inject.Inject
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.Subscribe

open class LevelPresenter : BasePresenter<ILevelView>(),
    AbstractEnrollmentSyncHandler.SyncResultListener {

    //region data member variables
    private var toolsTipDelayed = false

    protected var currentLevel: Level? = null

    @Inject
    protected lateinit var enrollmentSyncHandler: AbstractEnrollmentSyncHandler

    @JvmField
    protected var fromLogin = false
    protected var unitIds: List<Int>? = null
    protected var levelViewModel: LevelViewModel? = null

    @JvmField
    protected var noSync = false
    protected var targetLanguage: Language? = null
    protected var targetUnitId = -1
    protected var targetLessonId = -1

    private var loadingStatus: LoadingStatus? = null
    protected var isFromLevelZero = false

    /**
     * tryAgain uses this to decide which load to repeat.
     */
    enum class LoadingStatus {
        LOADING_NONE,
        LOADING_STARTUP,
        LOADING_SWITCH_LANGUAGE,
        LOADING_SWITCH_LEVEL
    }
    //endregion

    //region event handlers
    // The sticky handlers build a join point and run the handler body through EventAspect.
    @Subscribe(sticky = true)
    fun processSetWeeklyResetInfoEvent(event: SetWeeklyResetInfoEvent) {
        val point = Factory.makeJP(setWeeklyResetInfoJoinPoint, this, this, event)
        // The join point is built from a static part held in the companion. Each static part must
        // be assigned before its event arrives, or reading the lateinit throws
        // UninitializedPropertyAccessException.
        aroundSetWeeklyResetInfoEvent(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun processStudyPlanOverallEvent(event: StudyPlanOverallEvent) {
        val point = Factory.makeJP(studyPlanOverallJoinPoint, this, this, event)
        consumeStickyStudyPlanOverall(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun processSwitchStudyGroupEvent(event: SwitchStudyGroupEvent) {
        val point = Factory.makeJP(switchStudyGroupJoinPoint, this, this, event)
        consumeStickySwitchStudyGroup(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    override fun processSyncEnrollmentEvent(event: SyncEnrollmentEvent) {
        super.processSyncEnrollmentEvent(event)

        // Only -100 and -130 get handling here. Any other status gets only the superclass
        // handling.
        when (event.getStatus()) {
            -100 -> {
                // For -100 the order matters: the loading page is hidden and progress success is
                // applied before the level-pass check and the study plan and weekly reset prompts.
                getView().hideLoadingPageReinit()

                onProgressSyncSuccess()

                // isFromLevelZero is cleared only while a load is still in progress.
                if (isLoadingInProgress()) {
                    isFromLevelZero = false
                }

                // isInitialised is set only at the end of updateViewModel, so the passed-level
                // check waits until a view model has been pushed to the view.
                if (EFDroidApp.get().isInitialised()) {
                    checkStatusForPassedActiveLevel()
                }

                getView().processStudyPlanSetGoal()

                if (!getDomainProvider().getUser().isPhoenix()) {//hide weekly reset in phoenix mode
                    getView().processWeeklyReset()
                }
            }

            -130 -> {
                getView().hideLoadingPageReinit()
            }
        }
    }

    @Subscribe(sticky = true)
    fun processSyncEnrollmentEventCompletion(completion: SyncEnrollmentEventCompletion) {
        val point = Factory.makeJP(syncEnrollmentCompletionJoinPoint, this, this, completion)
        aroundSyncEnrollmentCompletion(this, completion, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun processSyncFailureEvent(event: SyncFailureEvent) {
        val point = Factory.makeJP(syncFailureJoinPoint, this, this, event)
        aroundSyncFailure(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun processSyncProgressCompletionEvent(completion: SyncProgressEventCompletion) {
        val point = Factory.makeJP(syncProgressCompletionJoinPoint, this, this, completion)
        aroundProgressSyncStep(this, completion, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    override fun processSyncProgressEvent(event: SyncProgressEvent) {
        super.processSyncProgressEvent(event)

        // Unlike the enrollment handler, this runs the passed-level check without waiting for
        // isInitialised.
        if (event.getStatus() == -100) {
            onProgressSyncSuccess()
            checkStatusForPassedActiveLevel()
        }
    }

    @Subscribe(sticky = true)
    fun processUpdateMemberSettingEvent(event: UpdateMemberSettingEvent) {
        val point = Factory.makeJP(updateMemberSettingJoinPoint, this, this, event)
        aroundUpdateMemberSetting(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    override fun processUpdateUserContextCompletionEvent(completion: UpdateUserContextEventCompletion) {
        super.processUpdateUserContextCompletionEvent(completion)
        onProgressSyncStepCompletion(completion)

        // The tag check guards the cast below. Data from any other task is not read as a
        // LegalPage.
        if (completion.taskResult.tag == TaskConstants.LEGAL_PAGE_TASK.taskId) {
            WebPageUtils.saveLegalPage(completion.taskResult.data as LegalPage)

            val visible = WebPageUtils.isVisible()
            val showOnSettingMenu = WebPageUtils.needShowLegalPageOnSettingMenu()
            // Agreement is needed only when the legal page is visible and is not already offered
            // in the settings menu.
            val needAgree = (visible
                    && !showOnSettingMenu)

            EFECApplication.getInstance().saveUserLegalNeedAgree(needAgree)
        }
    }

    @Subscribe(sticky = true)
    override fun processUpdateUserContextEvent(event: UpdateUserContextEvent) {
        val point = Factory.makeJP(updateUserContextJoinPoint, this, this, event)
        aroundUpdateUserContext(this, event, point, EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }
    //endregion

    //region methods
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
        getView().showSyncStatusFor(unitId)
        updateViewModel()
    }

    /**
     * Register the enrollment sync listener.
     */
    fun registerEnrollmentSyncListener() {
        enrollmentSyncHandler.setEnrollmentSyncListener(this)
    }

    override fun reviewModeFound() {
        getView().getAlertMessageComponent()
            .showAlertDialogOneButton(
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_IS_LOCKED),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESYNC_ENROLLMENT_IN_REVIEW),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT),
                null
            )

        Log.d("Popup", "Sync Enroll review mode found.")
    }

    fun scrollToEnrolledUnit() {
        val unitId = getDomainProvider().getCourseware().activeUnitId
        // Without unit ids there is nothing to scroll to. If the active unit is not in the list,
        // indexOf gives -1 and that index is passed on.
        if (unitIds == null) {
            return
        }
        val index = unitIds!!.indexOf(unitId)
        LogCat.e(
            Companion.TAG + "_scrollToEnrolledUnit",
            "Scroll to unit " + unitId + " with the index of " + index
        )

        getView().scrollToGroup(index)
    }

    /**
     * scroll to the unit user enrolled in level zero
     */
    fun scrollToLevelZeroUnit(unitId: Int) {
        // unitIds must be set, since this throws on null where scrollToEnrolledUnit returns early.
        val index = unitIds!!.indexOf(unitId)
        LogCat.e(
            Companion.TAG + "_scrollToLevelZeroUnit",
            "Scroll to unit " + unitId + " with the index of " + index
        )

        getView().scrollToGroup(index)
    }

    /**
     * scroll unit switch level
     */
    fun scrollToUnitAfterSwitchLevel() {
        //if it is levelZero version, and user switch to level zero, scroll to unit id set by switchLevelWithTargetUnit()
        if (EFDroidApp.get().getDomainProvider().getUser().isLevelZero
            && EFDroidApp.get().getDomainProvider().getCourseware().getActiveLevel().isLevelZero
            && targetUnitId != -1
        ) {
            LogCat.e(Companion.TAG + "_scrollToUnitAfterSwitchLevel", "SCROLL TO LEVEL ZERO UNIT")
            scrollToLevelZeroUnit(targetUnitId)
            // The target unit is used once, then cleared so later scrolls go to the enrolled unit.
            targetUnitId = -1
        } else {
            LogCat.e(Companion.TAG + "_scrollToUnitAfterSwitchLevel", "SCROLL TO ENROLLED UNIT")
            scrollToEnrolledUnit()
        }
    }

    fun setCouponsShown() {
        // Coupons are marked shown per active level order and active unit index.
        engageProvider.couponService.setCouponsShown(
            Utils.getActiveLevelOrder(),
            Utils.getActiveUnitIndexByUnitId(getDomainProvider().getCourseware().activeUnitId)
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
        val alertDlgTitle = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOAD_SIZE_TITLE)
        val dlgBodyTemplate = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOAD_SIZE_DETAIL)
        val dlgBodyText = String.format(dlgBodyTemplate, Utils.getMegaByteNumberFromByte(byUnitSize))
        val okBtnTxt = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        val cancelBtnTxt = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL)

        getView().getAlertMessageComponent().showAlertDialogTwoButtonsWithExtraInt(
            alertDlgTitle, dlgBodyText, okBtnTxt, cancelBtnTxt,
            object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog) {
                    // When offline, the download is reported as cancelled for the same unit, just
                    // as with the negative button.
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        val errors = getDomainErrors().setErrorCode(10001)
                        getView().getAlertMessageComponent().showAlertDialog(errors.errorMessage)

                        // cancel download event
                        downloadEventCancelled(dialog.extraInt)
                        return
                    }
                    // The unit id travels with the dialog as its extra int, so the button reads it
                    // back instead of using the captured parameter.
                    val unitId = dialog.extraInt
                    getDomainProvider().getDownloadService().downloadUnitContent(unitId)
                    // The cached media size for this unit is dropped once its download has been
                    // started.
                    getDomainProvider().removeSP(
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

    fun showToolTipsIfNeeded(forceShow: Boolean, @NonNull callback: Function0<Unit>) {
        // displayed is read from the same preference key that showToolsTipFirstTimeIfNeeded
        // writes.
        val displayed = getDomainProvider().getBooleanSP("tool_tips_sp_filename", toolTipsSpKey())
        val needCreate = getDomainProvider().getUser().isStudyPlanNeedCreate()
        // show tool tips when the study plan is set up and they were not shown yet, or when forceShow is true
        if (getDomainProvider().getUser().isStudyPlanEnabled && !needCreate && (!displayed || forceShow)) {

            // The list holds five entries, or six for Chinese users, where the daily English tip
            // is fourth.
            val list = ArrayList<String>()
            val hasAvailability = getDomainProvider().getUser().studyPlanOverall.supportOffline

            list.add(Utils.getStaticTranslation(if (hasAvailability) ApplicationBlurbs.BLURB_SCHOOL_TOOL_TIPS_PROGRESS else ApplicationBlurbs.BLURB_HOME_TOOL_TIPS_PROGRESS))
            list.add(Utils.getStaticTranslation(if (hasAvailability) ApplicationBlurbs.BLURB_SCHOOL_TOOL_TIPS_PROGRESS_BAR_DESC else ApplicationBlurbs.BLURB_HOME_TOOL_TIPS_PROGRESS_BAR_DESC))
            list.add(Utils.getStaticTranslation(if (hasAvailability) ApplicationBlurbs.BLURB_SCHOOL_TOOL_TIPS_DETAILED_PROGRESS else ApplicationBlurbs.BLURB_HOME_TOOL_TIPS_DETAILED_PROGRESS))

            //ONLY for mandarin users
            if (Utils.isChineseUser()) {
                list.add(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HOME_TOOL_TIPS_DAILY_ENGLISH))
            }

            list.add(Utils.getStaticTranslation(if (hasAvailability) ApplicationBlurbs.BLURB_SCHOOL_TOOL_TIPS_WEEKLY_TASKS else ApplicationBlurbs.BLURB_HOME_TOOL_TIPS_WEEKLY_TASKS))
            list.add(Utils.getStaticTranslation(if (getDomainProvider().getUser().isPhoenix()) ApplicationBlurbs.BLURB_TOOL_TIPS_RANKING_PHOENIX else ApplicationBlurbs.BLURB_TOOL_TIPS_RANKING))

            getView().showToolTips(list, forceShow, callback)
        }
    }

    fun showToolsTipFirstTimeIfNeeded() {
        showToolTipsIfNeeded(false, object : Function0<Unit> {
            override fun invoke() {
                // The shown flag is saved only when the view invokes this callback, so tips not
                // confirmed this way are offered again next time.
                getDomainProvider().saveBooleanSP("tool_tips_sp_filename", toolTipsSpKey(), true)
            }
        })
    }

    /**
     * Start downloading the specific unit.
     */
    fun startDownloading(unitId: Int) {
        // Checks run in order: any network, then whether the current network allows downloads,
        // then storage. Only then is the download route chosen.
        if (engageUtilities!!.isNetworkAvailable) {
            if (!isNetworkAvailableForDownloading()) {
                getView().getAlertMessageComponent().showDownloadOverCellularError()
                return
            }
            if (engageUtilities.hasLowStorage()) {
                onLowStorageEvent(null)
            } else if (currentLevel!!.getUnitById(unitId).isTemplate) {
                engageProvider.checkUnitService.downloadCheckedUnitContent(unitId)
            } else {
                getDomainProvider().getDownloadService().downloadUnitContent(unitId)
            }
        } else {
            // show msg
            val errors = getDomainErrors().setErrorCode(10001)
            getView().getAlertMessageComponent().showAlertDialog(errors.errorMessage)
        }
    }

    fun switchLanguage() {
        engageUtilities!!.switchLanguage(targetLanguage)
    }

    override fun switchLevel(levelId: Int) {
        // The base switch runs before the level-change start hook.
        super.switchLevel(levelId)
        onChangeLevelStarted()
    }

    fun switchLevelWithTargetLesson(targetLevelId: Int, targetUnitId: Int, targetLessonId: Int) {
        // Targets are stored before switching so that the later scroll and sync steps can read
        // them. This leaves targetLessonId unchanged.
        this.targetUnitId = targetUnitId
        this.targetLessonId = targetLessonId

        switchLevel(targetLevelId)
    }

    fun switchLevelWithTargetUnit(targetLevelId: Int, targetUnitId: Int) {
        // targetLessonId keeps whatever value it had before.
        this.targetUnitId = targetUnitId
        switchLevel(targetLevelId)
    }

    fun switchToNextLevel() {
        val levels = getDomainProvider().getEnrolledCourse().getLevelIds()
        val totalLevelCount = levels.size

        // An empty level list leaves the level unchanged.
        if (totalLevelCount <= 0) return

        // The view model must be set. With levels [3, 5, 7] and view model id 5, this switches to
        // 7. When the id is the last or not in the list, nothing is switched.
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
        if (EFDroidApp.get().getDomainProvider().getUser().isLevelZero
            && EFDroidApp.get().getDomainProvider().getCourseware().getActiveLevel().isLevelZero
            && targetUnitId != -1
        ) {
            return
        }

        // Enrollment is also not synced while first-time tool tips are pending.
        if (willShowToolsTip()) return

        engageUtilities!!.syncEnrollment()
    }

    /**
     * Try load application again.
     */
    fun tryAgain() {
        // setLoadingStatus must be called first, or this throws. LOADING_NONE retries nothing.
        when (loadingStatus!!) {
            LoadingStatus.LOADING_NONE -> {
            }
            LoadingStatus.LOADING_STARTUP -> engageUtilities!!.loadCourse(
                getDomainProvider().getEnrolledLevel()
                    .getLevelId()
            )
            LoadingStatus.LOADING_SWITCH_LANGUAGE -> if (targetLanguage != null) {
                switchLanguage()
            }
            // A level switch is retried only for a positive target level id.
            LoadingStatus.LOADING_SWITCH_LEVEL -> if (targetLevelId > 0) {
                switchLevel(targetLevelId)
            }
        }
    }

    /**
     * Unregister the enrollment sync listener.
     */
    fun unregisterEnrollmentSyncListener() {
        // Passing null clears the listener set in registerEnrollmentSyncListener.
        enrollmentSyncHandler.setEnrollmentSyncListener(null)
    }

    fun updateCenterClassProgress() {
        getDomainProvider().getLevelZeroService().LevelZeroSyncCenterClass()
    }

    fun updateLevelTestInfo(passLevelTest: Boolean) {
        val levelId = getCurrentLevelId()
        // -1 means no current level, so no progress is written.
        if (levelId == -1) {
            return
        }

        val levelMoveOnProgress = getDomainProvider().getUser().getLevelMoveOnProgress(levelId)

        //write back level test status to user progress
        levelMoveOnProgress.setPassedLevelTest(passLevelTest)
    }

    fun updateLevelZeroHomePage() {
        getDomainProvider().getLevelZeroService().fetchLevelZeroHomePage()
    }

    fun updateViewModel() {
        // updateViewModel regenerates the model and applies the download status before pushing it
        // to the view. It then marks the app initialised, which gates the passed-level check on
        // enrollment sync.
        generateViewModel()

        val statusMap = buildUnitDownloadStatusMap()
        levelViewModel!!.setPredownloadCondition(statusMap)

        getView().updateModelData(levelViewModel)
        EFDroidApp.get().setInitialised(true)
    }

    /**
     * check if the tool tips will display
     *
     * @return true if will display, false not
     */
    fun willShowToolsTip(): Boolean {
        // This check excludes Phoenix users and ignores whether the study plan still needs
        // creating. showToolTipsIfNeeded does the reverse for both.
        val tooltipsShown = getDomainProvider().getBooleanSP("tool_tips_sp_filename", toolTipsSpKey())
        val isPhoenix = getDomainProvider().getUser().isPhoenix()

        return getDomainProvider().getUser().isStudyPlanEnabled && !tooltipsShown && !isPhoenix
    }

    override fun getView(): ILevelView {
        return super.getView()
    }
    //endregion

    companion object {

        private lateinit var eventJoinPoint: JoinPoint.StaticPart
        private lateinit var syncFailureJoinPoint: JoinPoint.StaticPart
        private lateinit var setWeeklyResetInfoJoinPoint: JoinPoint.StaticPart
        private lateinit var syncEnrollmentCompletionJoinPoint: JoinPoint.StaticPart
        private lateinit var updateUserContextJoinPoint: JoinPoint.StaticPart
        private lateinit var studyPlanOverallJoinPoint: JoinPoint.StaticPart
        private lateinit var syncProgressCompletionJoinPoint: JoinPoint.StaticPart
        private lateinit var switchStudyGroupJoinPoint: JoinPoint.StaticPart
        private lateinit var updateMemberSettingJoinPoint: JoinPoint.StaticPart
        private val TAG = LevelPresenter::class.java.getSimpleName()
    }
}
