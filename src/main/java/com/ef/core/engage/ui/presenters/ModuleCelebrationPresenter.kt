/*
 * Turns asynchronous task results from the EventBus into updates on a module celebration screen:
 * share spinners and share pages, check-in and scholar badge popup content, offline warnings, and
 * the start of level-zero evaluations. The view and context come from BasePresenter, and every
 * handler calls view with !!, so the view must be attached while events arrive. The two
 * synchronized completion handlers share addedCheckin, addedScholar and syncFinished. Once a
 * sync-progress tag has set syncFinished, each later completion that reaches the end of those
 * handlers calls showPopup again.
 */
package com.ef.core.engage.ui.presenters

import android.content.Context
import android.content.Intent
import android.util.Log
import com.ef.android.base.service.AndroidConnectivityService
import com.ef.core.datalayer.repository.data.studyplan.BadgesShareData
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.LevelZeroEvaluationsActivity
import com.ef.core.engage.ui.screens.activity.interfaces.IModuleCelebrationView
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.TaskConstants
import com.ef.engage.domainlayer.execution.events.BadgesShareEvent
import com.ef.engage.domainlayer.execution.events.StudyPlanCheckInInfoEvent
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEventCompletion
import com.ef.engage.domainlayer.execution.events.SyncProgressEventCompletion
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEventCompletion
import com.ef.engage.domainlayer.model.DailyCheckIn
import com.ef.engage.domainlayer.model.ScholarBadge
import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class ModuleCelebrationPresenter(view: IModuleCelebrationView, context: Context?) :
    BasePresenter<IModuleCelebrationView>(
        view, context
    ) {
    /**
     * Set by the first check-in completion so the check-in popup content is filled at most once
     * for this presenter, whichever completion type carries it.
     */
    var addedCheckin = false
    /**
     * Same once-only guard for the scholar badge popup content.
     */
    var addedScholar = false
    /**
     * Volatile because it is read outside the synchronized handlers' pairing; once true it is
     * never reset here.
     */
    @Volatile
    private var syncFinished = false
    /**
     * Sticky subscription, so the last posted BadgesShareEvent is delivered on registration and
     * the spinner state matches an already-running share. STARTED shows the spinner; SUCCESS hides
     * it and opens the sharing page; FAILURE hides it and reports the error.
     */
    @Subscribe(sticky = true)
    fun badgesShare(event: BadgesShareEvent) {
        when (event.status) {
            BaseEvent.STARTED -> view!!.showSharingLoadingCircle(true)
            BaseEvent.SUCCESS -> {
                view!!.showSharingLoadingCircle(false)
                view!!.jumpToBadgeSharingPage(event.taskResult.getData() as BadgesShareData)
            }
            BaseEvent.FAILURE -> {
                view!!.showSharingLoadingCircle(false)
                processError(event.errorCode, event.errorMessage)
            }
        }
    }

    /**
     * Same STARTED, SUCCESS and FAILURE handling as badgesShare, but for check-in sharing, whose
     * success page takes no data.
     */
    @Subscribe(sticky = true)
    fun processStudyPlanCheckInInfo(event: StudyPlanCheckInInfoEvent) {
        when (event.status) {
            BaseEvent.STARTED -> view!!.showSharingCheckInLoadingCircle(true)
            BaseEvent.SUCCESS -> {
                view!!.showSharingCheckInLoadingCircle(false)
                view!!.jumpToCheckInSharingPage()
            }
            BaseEvent.FAILURE -> {
                view!!.showSharingCheckInLoadingCircle(false)
                processError(event.errorCode, event.errorMessage)
            }
        }
    }

    /**
     * Routes a completion by its task tag. Synchronized on the presenter, so the check-and-set of
     * the once-only flags cannot interleave with processSyncProgressCompletionEvent.
     */
    @Subscribe
    @Synchronized
    fun processSyncEnrollmentEventCompletion(completion: SyncEnrollmentEventCompletion) {
        if (completion.taskResult.getTag() == TaskConstants.DAILY_CHECK_IN_TASK.taskId) {
            // The early return also skips the syncFinished check at the end of the method.
            if (addedCheckin) return
            addedCheckin = true
            Log.d("DailyCheckin", "Daily check in info is not null")
            val dailyCheckIn = completion.taskResult.getData() as DailyCheckIn?
            if (dailyCheckIn != null) view!!.setCheckInPopupView(dailyCheckIn)
            // Phoenix users keep their checked-in flag on a separate study plan object.
            val checkedInToday: Boolean =
                if (domainProvider.getUser()
                        .isPhoenix()
                ) domainProvider.getUser().getStudyPlanOverallPhoenix()
                    .isCheckedInToday else domainProvider.getUser().getStudyPlanOverall()
                    .getCheckedInToday()
            val isOffline = !AndroidConnectivityService.getInstance(context).isAppOnline()
            // The offline warning needs all four conditions: no check-in data, not checked in
            // today, no connectivity, and Utils allowing the popup. Utils.setNetworkErrorPopupDate
            // is called only after the popup has been shown.
            if (dailyCheckIn == null && !checkedInToday &&
                isOffline &&
                Utils.isShowNetworkErrorPopup()
            ) {
                view!!.showNetworkErrorPopup()
                Utils.setNetworkErrorPopupDate()
            }
        } else if (completion.taskResult.getTag() == TaskConstants.GET_SCHOLAR_BADGE_PROGRESS_TASK.taskId) {
            if (addedScholar) return
            addedScholar = true
            Log.d("DailyCheckin", "Ready to add scholar page")
            val scholarBadge = completion.taskResult.getData() as ScholarBadge?
            view!!.setSuperScholarPopup(scholarBadge)
        } else if (completion.taskResult.getTag() == TaskConstants.SYNC_PROGRESS_TASK.taskId) {
            Log.d("DailyCheckin", "Show popup in success")
            view!!.showPopup()
            // From now on, every completion handled here or in processSyncProgressCompletionEvent
            // that reaches the final check shows the popup again. In this branch that happens
            // right away, unless the level check below returns first.
            syncFinished = true
            // Returning here for a non-level-zero active level skips the evaluation launch and the
            // final showPopup check.
            if (!EFDroidApp.get().domainProvider.getActiveLevel().isLevelZero) return
            val targetUnitId =
                Utils.getFirstUnevaluatedUnitId()
            val unitIndex = Utils.getUnitIndexById(targetUnitId)
            // A unit index of -1 means no unit was found for the first unevaluated unit ID, so no
            // activity is started. A null context would throw on the !! below.
            if (unitIndex != -1) {
                val i = Intent()
                i.putExtra("targetUnitIndex", unitIndex)
                // The evaluation type is passed as 0 together with the unit's index, for example
                // targetUnitIndex 2.
                i.putExtra("evaluationType", 0)
                i.setClass(context, LevelZeroEvaluationsActivity::class.java)
                context!!.startActivity(i)
            }
            syncFinished = true
        } else {
            Log.d("DailyCheckin", "Show popup before success")
            view!!.showPopup()
        }
        if (syncFinished) {
            Log.d("DailyCheckin", "Show popup after success")
            view!!.showPopup()
        }
    }

    /**
     * Mirrors processSyncEnrollmentEventCompletion but never launches level-zero evaluations. It
     * shares the same flags, so a check-in delivered by either event type blocks the other.
     */
    @Subscribe
    @Synchronized
    fun processSyncProgressCompletionEvent(completion: SyncProgressEventCompletion) {
        if (completion.taskResult.getTag() == TaskConstants.DAILY_CHECK_IN_TASK.taskId) {
            if (addedCheckin) return
            addedCheckin = true
            val dailyCheckIn = completion.taskResult.getData() as DailyCheckIn?
            Log.d("DailyCheckin", "Ready to add daily checkin page")
            if (dailyCheckIn != null) {
                Log.d("DailyCheckin", "Daily check in info is not null")
                view!!.setCheckInPopupView(dailyCheckIn)
            }
            val checkedInToday: Boolean =
                if (domainProvider.getUser()
                        .isPhoenix()
                ) domainProvider.getUser().getStudyPlanOverallPhoenix()
                    .isCheckedInToday else domainProvider.getUser().getStudyPlanOverall()
                    .getCheckedInToday()
            val isOffline = !AndroidConnectivityService.getInstance(context).isAppOnline()
            if (dailyCheckIn == null && !checkedInToday &&
                isOffline &&
                Utils.isShowNetworkErrorPopup()
            ) {
                view!!.showNetworkErrorPopup()
                Utils.setNetworkErrorPopupDate()
            }
        } else if (completion.taskResult.getTag() == TaskConstants.GET_SCHOLAR_BADGE_PROGRESS_TASK.taskId) {
            if (addedScholar) return
            addedScholar = true
            Log.d("DailyCheckin", "Ready to add scholar page")
            val scholarBadge = completion.taskResult.getData() as ScholarBadge?
            view!!.setSuperScholarPopup(scholarBadge)
        } else if (completion.taskResult.getTag() == TaskConstants.SYNC_PROGRESS_TASK.taskId) {
            Log.d("DailyCheckin", "Show popup in success")
            view!!.showPopup()
            syncFinished = true
        } else {
            Log.d("DailyCheckin", "Show popup before success")
            view!!.showPopup()
        }
        if (syncFinished) {
            Log.d("DailyCheckin", "Show popup after success")
            view!!.showPopup()
        }
    }

    /**
     * Sticky, so a UpdateUserContextEvent that has already succeeded still triggers the evaluation
     * launch when the presenter registers. The base handling runs first.
     */
    @Subscribe(sticky = true)
    override fun processUpdateUserContextEvent(event: UpdateUserContextEvent) {
        super.processUpdateUserContextEvent(event)
        // Requires success, a level-zero user, and a level-zero active level in the courseware
        // before the same first-unevaluated-unit launch used in the sync-progress branch.
        if (event.status == BaseEvent.SUCCESS && EFDroidApp.get().domainProvider.user
                .isLevelZero && EFDroidApp.get().domainProvider!!.courseware!!.activeLevel.isLevelZero
        ) {
            if (!EFDroidApp.get().domainProvider.getActiveLevel().isLevelZero) return
            val targetUnitId =
                Utils.getFirstUnevaluatedUnitId()
            val unitIndex = Utils.getUnitIndexById(targetUnitId)
            if (unitIndex != -1) {
                val i = Intent()
                i.putExtra("targetUnitIndex", unitIndex)
                i.putExtra("evaluationType", 0)
                i.setClass(context, LevelZeroEvaluationsActivity::class.java)
                context!!.startActivity(i)
            }
        }
    }

    /**
     * Has no once-only guards. Unlike the other handlers, the check-in branch passes the data to
     * the view even when it is null.
     */
    override fun processUpdateUserContextCompletionEvent(completion: UpdateUserContextEventCompletion) {
        super.processUpdateUserContextCompletionEvent(completion)
        if (completion.taskResult.getTag() == TaskConstants.DAILY_CHECK_IN_TASK.taskId) {
            val dailyCheckIn = completion.taskResult.getData() as DailyCheckIn?
            view!!.setCheckInPopupView(dailyCheckIn)
        } else if (completion.taskResult.getTag() == TaskConstants.GET_SCHOLAR_BADGE_PROGRESS_TASK.taskId) {
            val scholarBadge = completion.taskResult.getData() as ScholarBadge?
            view!!.setSuperScholarPopup(scholarBadge)
        } else if (completion.taskResult.getTag() == -980) {
            // A completion with tag -980 only shows the popup, and syncFinished is not touched.
            view!!.showPopup()
        }
    }
}
