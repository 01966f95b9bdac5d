package com.ef.core.engage.ui.presenters

import android.util.Log
import com.ef.core.datalayer.repository.data.studyplan.UnitAchievementData
import com.ef.core.engage.application.util.LogCat
import com.ef.core.engage.execution.handlers.interfaces.AbstractEnrollmentSyncHandler
import com.ef.core.engage.execution.model.CheckLevelMoveOnStatus
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelView
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.GetPassedUnitAchievementEvent
import com.ef.engage.domainlayer.execution.events.GetWeeklyResetInfoEvent
import com.ef.engage.domainlayer.execution.events.LevelZeroCompleteEvent
import com.ef.engage.domainlayer.execution.events.LevelZeroHomePageEvent
import com.ef.engage.domainlayer.execution.events.LevelZeroSyncCenterClassEvent
import com.ef.engage.domainlayer.execution.events.SetCommonTagEvent
import com.ef.engage.domainlayer.execution.events.SetWeeklyResetInfoEvent
import com.ef.engage.domainlayer.model.SharingImageInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Presenter driven by EventBus events. A status of -100 is handled as success and -130 as failure.
 * Any other status falls through every when block and is ignored.
 */
open class LevelPresenter : BasePresenter<ILevelView>(), AbstractEnrollmentSyncHandler.SyncResultListener {

    companion object {
        private val TAG = LevelPresenter::class.java.simpleName

    }

    @Volatile
    private var status: CheckLevelMoveOnStatus? = null

    /**
     * ThreadMode.MAIN delivers the event on the Android main thread, so the view can be touched
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun processLevelZeroHomePageEvent(event : LevelZeroHomePageEvent) {
        when (event.status) {
            -100 -> {
                Log.d(TAG, "Level Zero home page data load success")
                view.updateLevelZeroHome()
                view.showNewHardSwitchConfirmPageIfNeeded()
            }
            -130 -> {
                LogCat.e(TAG + "_processLevelZeroHomePageEvent", "Failed to load Level Zero home page data")
                processError(event.errorCode, event.errorMessage)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun processSetCommonTagEvent(event: SetCommonTagEvent) {
        when (event.status) {
            -130 -> {
                processError(event.errorCode, event.errorMessage)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun processLevelZeroSyncCenterClassEvent(event: LevelZeroSyncCenterClassEvent) {
        when (event.status) {
            -100 -> {
                popupEvaluationPageIfNeeded()
                updateViewModel()
                view.refreshView()
            }
            -130 -> {
                processError(event.errorCode, event.errorMessage)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun processLevelZeroCompleteEvent(event: LevelZeroCompleteEvent) {
        when (event.status) {
            -100 -> {
                Log.d(
                    "LevelComplete",
                    "LevelPresenter + received LevelZeroCompleteEvent while status is ${event.status}"
                )
                afterLevelCompleted()
            }
            -130 -> {
                // The journey-processing flag is cleared before the error is reported, so the view
                // does not stay in its processing state after a failure.
                view.setStartNewJourneyIsInProcessing(false)
                processError(event.errorCode, event.errorMessage)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun processGetWeeklyResetInfoEvent(event: GetWeeklyResetInfoEvent) {
        when (event.status) {
            -100 -> {
                // The weekly reset popup is shown only when the user has not yet set a weekly
                // task.
                if (!domainProvider.getUser().getWeeklyResetInfo().isHasSetWeeklyTask) {
                    this.view.showWeeklyResetPopupWindow()
                }
            }

            -130 -> processError(event.errorCode, event.errorMessage)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun processSetWeeklyResetInfoEvent(event: SetWeeklyResetInfoEvent) {
        when (event.status) {
            -100 -> if (domainProvider.getUser().isSuccessfultoSetWeeklyReset) {
                this.view.stopLoadingAndDismissPopupWindow(true)
            }
            -130 -> {
                processError(event.errorCode, event.errorMessage)
                // The popup is dismissed with false only after the error has been passed to
                // processError.
                this.view.stopLoadingAndDismissPopupWindow(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun processGetPassedUnitAchievementEvent(event: GetPassedUnitAchievementEvent) {
        when (event.status) {
            -100 -> {
                val levelId = event.levelId
                val unitId = event.unitId
                val unitOrder = Utils.getActiveUnitOrderByUnitId(unitId)
                val levelOrder = Utils.getLevelOrderById(levelId)
                view.createPassedUnitAchievementView(levelId, levelOrder, unitOrder)
                // The cast throws ClassCastException if the task result data is not
                // UnitAchievementData.
                val data = event.taskResult.data as UnitAchievementData
                val sharingImageInfoData = data.sharingImageInfoData
                // Sharing image data is optional. When it is absent, null is passed on and
                // cloneFrom is never called.
                val sharingImageInfo = if (sharingImageInfoData != null) SharingImageInfo.cloneFrom(sharingImageInfoData) else null
                view.showPassedUnitAchievementPopupWindow(data.cando, sharingImageInfo)
            }
            -130 -> processError(event.errorCode, event.errorMessage)
        }
    }

}
