package com.ef.core.engage.ui.presenters

import com.ef.core.basecomponent.language.ApplicationBlurbs
import com.ef.core.datalayer.util.NetworkUtil
import com.ef.core.engage.aop.EventAspect
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.application.util.LogCat
import com.ef.core.engage.execution.events.SyncFailureEvent
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.utilities.LevelChangeRuleFactory
import com.ef.core.engage.execution.utilities.interfaces.LevelChangedRule
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.ui.screens.widget.MaterialDialog
import com.ef.core.engage.ui.viewmodels.LevelViewModel
import com.ef.core.engage.utils.SyncStateManager
import com.ef.core.engage.utils.Utils
import com.ef.core.engage.utils.WebPageUtils
import com.ef.efec.myec.application.EFECApplication
import com.ef.engage.domainlayer.execution.constants.DownloadStates
import com.ef.engage.domainlayer.execution.constants.TaskConstants
import com.ef.engage.domainlayer.execution.errors.AbstractDomainErrors
import com.ef.engage.domainlayer.execution.events.GetWeeklyResetInfoEvent
import com.ef.engage.domainlayer.execution.events.LevelZeroCompleteEvent
import com.ef.engage.domainlayer.execution.events.LevelZeroHomePageEvent
import com.ef.engage.domainlayer.execution.events.LevelZeroSyncCenterClassEvent
import com.ef.engage.domainlayer.execution.events.NotificationEvent
import com.ef.engage.domainlayer.execution.events.SetCommonTagEvent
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
import javax.inject.Inject
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory
import org.greenrobot.eventbus.Subscribe

/**
 * Presenter for the level screen; it also receives enrollment sync results through
 * SyncResultListener.
 */
open class LevelPresenter : BasePresenter<ILevelView>(), AbstractEnrollmentSyncHandler.SyncResultListener {

    companion object {
        private var `ajc$tjp_1`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_10`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_11`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_12`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_2`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_24`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_27`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_28`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_3`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_30`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_31`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_4`: JoinPoint.StaticPart? = null
        private var `ajc$tjp_5`: JoinPoint.StaticPart? = null
        private lateinit var TAG: String
    }

    /**
     * Records what was loading when it failed, so tryAgain can repeat that same action.
     */
    enum class LoadingStatus {
        LOADING_NONE,
        LOADING_STARTUP,
        LOADING_SWITCH_LANGUAGE,
        LOADING_SWITCH_LEVEL
    }

    protected var targetLanguage: Language? = null
    /**
     * -1 means no target; scrollToUnitAfterSwitchLevel relies on this value to pick the enrolled
     * unit.
     */
    protected var targetUnitId = -1
    protected var targetUnitIndex = -1
    protected var targetLessonId = -1

    @JvmField
    protected var fromLogin = false
    @JvmField
    protected var noSync = false

    protected var currentLevel: Level? = null

    @Inject
    protected lateinit var enrollmentSyncHandler: AbstractEnrollmentSyncHandler

    protected var unitIds: List<Int>? = null

    protected var levelViewModel: LevelViewModel? = null

    private var loadingStatus: LoadingStatus? = null

    protected var isFromLevelZero = false

    // The event handling itself runs through the EventAspect advice.
    @Subscribe(sticky = true)
    fun processGetWeeklyResetInfoEvent(event: GetWeeklyResetInfoEvent) {
        // Each subscriber builds a join point from its own static part; keep each handler paired
        // with its own part when adding or moving handlers.
        val point = Factory.makeJP(`ajc$tjp_27`, this, this, event)
        `processGetWeeklyResetInfoEvent_aroundBody55$advice`(this, event, point, EventAspect.aspectOf(),
                point as ProceedingJoinPoint)
    }

    private var isCourseLoaded = false

    fun processLevelMoveOnFailure() {
        view!!.hideLoadingPage()
        view!!.alertMessageComponent.showAlertDialogTwoButtons(
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_MOVEON_HEADER),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNABLE_TO_MOVEON_ERROR_MSG),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETRY),
                Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TRY_LATER), object : MaterialDialog.ButtonCallback() {
            // Sync is re-enabled from onAny, so it does not depend on whether the user retries or
            // postpones.
            override fun onAny(dialog: MaterialDialog) {
                SyncStateManager.getInstance().enableSync()
            }

            override fun onNegative(dialog: MaterialDialog) {}
            // Retry dismisses the dialog first, then repeats the move to the next level.
            override fun onPositive(dialog: MaterialDialog) {
                dialog.dismiss()
                moveToNextLevel()
            }
        })
    }

    @Subscribe(sticky = true)
    fun processLevelZeroCompleteEvent(event: LevelZeroCompleteEvent) {
        val point = Factory.makeJP(`ajc$tjp_12`, this, this, event)
        `processLevelZeroCompleteEvent_aroundBody25$advice`(this, event, point, EventAspect.aspectOf(),
                point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun processLevelZeroHomePageEvent(event: LevelZeroHomePageEvent) {
        val point = Factory.makeJP(`ajc$tjp_4`, this, this, event)
        `processLevelZeroHomePageEvent_aroundBody9$advice`(this, event, point, EventAspect.aspectOf(),
                point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun processLevelZeroSyncCenterClassEvent(event: LevelZeroSyncCenterClassEvent) {
        val point = Factory.makeJP(`ajc$tjp_31`, this, this, event)
        `processLevelZeroSyncCenterClassEvent_aroundBody63$advice`(this, event, point, EventAspect.aspectOf(),
                point as ProceedingJoinPoint)
    }

    /**
     * Handles the result of loading the course.
     *
     * @param event loadCourse result
     */
    protected fun processLoadCourseEvent(event: NotificationEvent) {
        // On -100 the view is reset and given the new model before scrolling, so
        // scrollToEnrolledUnit works against the data just pushed.
        when (event.status) {
            -100 -> {
                view!!.showRestoreActivityProgressPopupIfNeeded()
                view!!.resetPosition()
                afterLoadCourse()
                view!!.updateModelData(levelViewModel)
                SyncStateManager.getInstance().enableSync()
                LogCat.e(TAG + "_processLoadCourseEvent", "scrollToEnrolledUnit...")
                scrollToEnrolledUnit()
                view!!.launchStudyPlanIfNeed()

                isCourseLoaded = true //mark course load status
                // A full enrollment sync runs only on the first load after login; the flag is
                // cleared so later loads only update the user context.
                if (fromLogin) {
                    engageUtilities.syncEnrollment()
                    fromLogin = false
                }
                else{
                    engageUtilities.updateUserContext()
                }
                checkStatusForPassedActiveLevel()
            }
            -130 -> {
                // Setting LOADING_STARTUP makes tryAgain reload the course for the enrolled level.
                loadingStatus = LoadingStatus.LOADING_STARTUP
                view!!.failLoadingPage()
                processError(event.errorCode, event.errorMessage)
            }
            else -> {
            }
        }
    }

    @Subscribe(sticky = true)
    fun processSetCommonTagEvent(event: SetCommonTagEvent) {
        val point = Factory.makeJP(`ajc$tjp_30`, this, this, event)
        `processSetCommonTagEvent_aroundBody61$advice`(this, event, point, EventAspect.aspectOf(),
                point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun processSetWeeklyResetInfoEvent(event: SetWeeklyResetInfoEvent) {
        val point = Factory.makeJP(`ajc$tjp_28`, this, this, event)
        `processSetWeeklyResetInfoEvent_aroundBody57$advice`(this, event, point, EventAspect.aspectOf(),
                point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun processStudyPlanOverallEvent(event : StudyPlanOverallEvent){
        val point = Factory.makeJP(`ajc$tjp_3`, this, this, event)
        `processStudyPlanOverallEvent_aroundBody7$advice`(this, event, point, EventAspect.aspectOf(),
                point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun processSwitchStudyGroupEvent(event: SwitchStudyGroupEvent) {
        val point = Factory.makeJP(`ajc$tjp_10`, this, this, event)
        `processSwitchStudyGroupEvent_aroundBody21$advice`(this, event, point, EventAspect.aspectOf(),
                point as ProceedingJoinPoint)
    }

    override fun processSyncEnrollmentEvent(event: SyncEnrollmentEvent) {
        super.processSyncEnrollmentEvent(event)
        when (event.status) {
            -100 -> {
                view!!.hideLoadingPageReinit()
                onProgressSyncSuccess()
                // A graduated user is no longer treated as coming from level zero.
                if (isUserGraduated()) {
                    isFromLevelZero = false
                }
                // isInitialised is set by updateViewModel, so the passed-level check is skipped
                // until a view model has been shown once.
                if (EFDroidApp.get().isInitialised) {
                    checkStatusForPassedActiveLevel()
                }
                view!!.processStudyPlanSetGoal()
                view!!.updateStudyPlan()
                // The weekly reset is processed only for users who are not Phoenix.
                if (!domainProvider.user.isPhoenix) {
                    view!!.processWeeklyReset()
                }
            }
            -110 -> getMobileBindStatus()
            -130 -> view!!.hideLoadingPageReinit()
        }
    }

    @Subscribe(sticky = true)
    fun processSyncEnrollmentEventCompletion(syncEnrollmentEventCompletion: SyncEnrollmentEventCompletion) {
        val point = Factory.makeJP(`ajc$tjp_1`, this, this, syncEnrollmentEventCompletion)
        `processSyncEnrollmentEventCompletion_aroundBody3$advice`(this, syncEnrollmentEventCompletion, point,
                EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    @Subscribe(sticky = true)
    fun processSyncFailureEvent(event: SyncFailureEvent) {
        val point = Factory.makeJP(`ajc$tjp_24`, this, this, event)
        `processSyncFailureEvent_aroundBody49$advice`(this, event, point, EventAspect.aspectOf(),
                point as ProceedingJoinPoint)
    }


    @Subscribe(sticky = true)
    fun processSyncProgressCompletionEvent(syncProgressCompletionEvent: SyncProgressEventCompletion) {
        val point = Factory.makeJP(`ajc$tjp_5`, this, this, syncProgressCompletionEvent)
        `processSyncProgressCompletionEvent_aroundBody11$advice`(this, syncProgressCompletionEvent, point,
                EventAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    override fun processSyncProgressEvent(event: SyncProgressEvent) {
        super.processSyncProgressEvent(event)
        when (event.status) {
            -100 -> {
                onProgressSyncSuccess()
                checkStatusForPassedActiveLevel()
            }
        }
    }

    @Subscribe(sticky = true)
    fun processUpdateMemberSettingEvent(event: UpdateMemberSettingEvent) {
        val point = Factory.makeJP(`ajc$tjp_11`, this, this, event)
        `processUpdateMemberSettingEvent_aroundBody23$advice`(this, event, point, EventAspect.aspectOf(),
                point as ProceedingJoinPoint)
    }

    override fun processUpdateUserContextCompletionEvent(completion: UpdateUserContextEventCompletion) {
        super.processUpdateUserContextCompletionEvent(completion)
        onProgressSyncStepCompletion(completion)
        // Only legal page task results are handled; a null taskResult throws here. Agreement is
        // needed only when the page is visible and not shown in the settings menu, e.g.
        // visible=true and showOnSettingMenu=false gives true.
        if (completion.taskResult!!.tag == TaskConstants.LEGAL_PAGE_TASK.taskId) {
            val legalPage = completion.taskResult!!.data as LegalPage
            WebPageUtils.saveLegalPage(legalPage)
            val visible = WebPageUtils.isVisible()
            val showOnSettingMenu = WebPageUtils.needShowLegalPageOnSettingMenu()
            EFECApplication.getInstance().saveUserLegalNeedAgree(visible && !showOnSettingMenu)
        }
    }

    @Subscribe(sticky = true)
    override fun processUpdateUserContextEvent(event: UpdateUserContextEvent) {
        val point = Factory.makeJP(`ajc$tjp_2`, this, this, event)
        `processUpdateUserContextEvent_aroundBody5$advice`(this, event, point, EventAspect.aspectOf(),
                point as ProceedingJoinPoint)
    }

    fun scrollToEnrolledUnit() {
        val activeUnitId = domainProvider.courseware.activeUnitId
        // Without unit ids nothing is scrolled.
        if (unitIds == null) {
            return
        }
        // indexOf gives -1 when the active unit is not in the list, and that -1 is passed to
        // scrollToGroup unchanged.
        val order = unitIds!!.indexOf(activeUnitId)
        LogCat.e(TAG + "_scrollToEnrolledUnit", "Scroll to unit $activeUnitId with the index of $order")
        view!!.scrollToGroup(order)
    }

    fun scrollToLevelZeroUnit(unitId: Int) {
        // Unlike scrollToEnrolledUnit, this throws when unitIds is null.
        val order = unitIds!!.indexOf(unitId)
        LogCat.e(TAG + "_scrollToLevelZeroUnit", "Scroll to unit $unitId with the index of $order")
        view!!.scrollToGroup(order)
    }

    fun scrollToUnitAfterSwitchLevel(){
        // A unit id takes precedence over a unit index. Each target is reset to -1 after use, so
        // the next switch falls back to the enrolled unit. targetLessonId is not reset here.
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

    override fun provideLevelChangeRule(): LevelChangedRule? {
        return LevelChangeRuleFactory.createRuleByComparingLevel()
    }

    fun reSyncEnrollment() {
        enrollmentSyncHandler.startSyncWithAutoRetry()
    }

    protected fun refreshViewModel(status: Int) {
        view!!.showSyncStatusFor(status)
        updateViewModel()
    }

    fun setCouponsShown(){
        // Coupons are marked as shown for the active level order and the index of the active unit.
        engageProvider.couponService.setCouponsShown(Utils.getActiveLevelOrder(), Utils.getActiveUnitIndexByUnitId(domainProvider.courseware.activeUnitId))
    }

    fun setFromLogin(fromLogin: Boolean) {
        this.fromLogin = fromLogin
    }

    fun setLoadingStatus(loadingStatus: LoadingStatus?) {
        this.loadingStatus = loadingStatus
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

    protected fun showDownloadSizeDialogBox(totalMediaSizeInBytes: Int, unitId: Int) {
        val dialogTitleTxt = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOAD_SIZE_TITLE)
        // The size detail blurb is a format string filled with the megabyte value derived from the
        // byte count.
        val totalMediaSizeInMB = String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOAD_SIZE_DETAIL), Utils.getMegaByteNumberFromByte(totalMediaSizeInBytes))
        val positiveBtnText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OK)
        val negativeBtnText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL)
        view!!.alertMessageComponent.showAlertDialogTwoButtonsWithExtraInt(dialogTitleTxt, totalMediaSizeInMB, positiveBtnText, negativeBtnText, object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) {
                // Network is checked again at tap time, because it may have dropped while the
                // dialog was open. The dialog's extra int carries the unit id.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    val errors: AbstractDomainErrors = domainErrors.setErrorCode(10001)
                    view!!.alertMessageComponent.showAlertDialog(errors.errorMessage)
                    downloadEventCancelled(dialog.extraInt)
                    return
                }
                val extraInt = dialog.extraInt
                domainProvider.downloadService.downloadUnitContent(extraInt)
                // After the download starts, the stored media size for this unit is removed, keyed
                // by the unit id as a string.
                domainProvider.removeSP("mediaSizeFileName", extraInt.toString())
            }

            override fun onNegative(dialog: MaterialDialog) {
                downloadEventCancelled(dialog.extraInt)
            }
        }, unitId)
    }

    fun startDownloading(unitId: Int) {
        // The checks run in this order: no network at all shows error 10001; a network that is not
        // allowed for downloading shows the cellular error; low storage is checked last.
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
            // Template units download through the check unit service. This throws if currentLevel
            // is null.
            if(currentLevel!!.getUnitById(unitId).isTemplate) {
	            engageProvider.checkUnitService.downloadCheckedUnitContent(unitId)
            } else {
                domainProvider.downloadService.downloadUnitContent(unitId)
            }
        }
    }

    override fun getView(): ILevelView? = super.getView()

    fun switchLanguage() {
        engageUtilities.switchLanguage(targetLanguage)
    }

    override fun switchLevel(levelId: Int) {
        super.switchLevel(levelId)
        onChangeLevelStarted()
    }

    /**
     * The target is stored before switching, so it is already set when the scroll that follows the
     * switch runs.
     */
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

    /**
     * For example, with levelIds [10, 20, 30] and current id 20, this switches to 30; on the last
     * level nothing happens. The loop keeps going after a match, so an id listed twice triggers
     * more than one switch.
     */
    fun switchToNextLevel() {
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

    /**
     * Skips the sync when a level zero user is on the level zero active level with a target unit
     * set.
     */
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
        when(loadingStatus){
            // The startup retry always reloads the enrolled level, not the level that was being
            // viewed.
            LoadingStatus.LOADING_STARTUP -> engageUtilities.loadCourse(domainProvider.enrolledLevel.levelId)
            LoadingStatus.LOADING_SWITCH_LANGUAGE -> if (targetLanguage != null) {
                switchLanguage()
            }
            // A level switch is retried only for a positive targetLevelId.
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
        val levelId = getCurrentLevelId()
        // -1 means there is no current level, so nothing is recorded.
        if(levelId == -1) return
        val moveOnProgress = domainProvider.user.getLevelMoveOnProgress(levelId)
        moveOnProgress.setPassedLevelTest(isPassed)
    }

    fun updateLevelZeroHomePage() {
        domainProvider.levelZeroService.fetchLevelZeroHomePage()
    }


    fun updateViewModel() {
        generateViewModel()
        // Download states, keyed by int, are attached to the model before it is pushed to the
        // view.
        val predownloadCondition: Map<Int, DownloadStates> = getDownloadStatus()
        levelViewModel!!.setPredownloadCondition(predownloadCondition)
        view!!.updateModelData(levelViewModel)
        // This flag gates checkStatusForPassedActiveLevel after an enrollment sync.
        EFDroidApp.get().isInitialised = true
    }

    /**
     * Exposes the superclass handler under a separate private name, so code in this class can
     * reach it apart from the advised override.
     */
    private fun `super$processUpdateUserContextEvent`(event: UpdateUserContextEvent) {
        super.processUpdateUserContextEvent(event)
    }
}
