/*
 * Drives the module celebration screen from sticky EventBus events for badge sharing, check-in
 * sharing, sync completions and user context updates. Each subscriber first passes its event to
 * consumeStickyEvent, which takes final-status events off the bus. It then maps the event status
 * or task tag to loading spinners, navigation, popups or the Level 0 evaluation screen. The two
 * handled flags let the daily check-in and scholar badge results be applied once per presenter
 * across both sync completion handlers. levelZeroEvaluationPending makes later completions end
 * with another showPopup call.
 */
package com.ef.core.engage.deprecatedui.presenters

import android.content.Context
import android.content.Intent
import android.util.Log
import com.ef.android.base.service.AndroidConnectivityService
import com.ef.core.datalayer.repository.data.studyplan.BadgesShareData
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.LevelZeroEvaluationsActivity
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IModuleCelebrationView
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.constants.TaskConstants
import com.ef.engage.domainlayer.execution.events.BadgesShareEvent
import com.ef.engage.domainlayer.execution.events.StudyPlanCheckInInfoEvent
import com.ef.engage.domainlayer.execution.events.SyncEnrollmentEventCompletion
import com.ef.engage.domainlayer.execution.events.SyncProgressEventCompletion
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEvent
import com.ef.engage.domainlayer.execution.events.UpdateUserContextEventCompletion
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent
import com.ef.engage.domainlayer.model.DailyCheckIn
import com.ef.engage.domainlayer.model.ScholarBadge
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class ModuleCelebrationPresenter(view: IModuleCelebrationView, context: Context) : BasePresenter<IModuleCelebrationView>(view, context) {
	/**
	 * Only ever set to true here, never cleared. Once set, every sync completion that reaches the
	 * end of either sync handler calls showPopup again.
	 */
	@Volatile
	private var levelZeroEvaluationPending = false
	/**
	 * Shared by both sync handlers, so the first DAILY_CHECK_IN result from either one wins and
	 * later ones return early. The same applies to scholarBadgeHandled for the scholar badge task.
	 */
	internal var dailyCheckInHandled = false
	internal var scholarBadgeHandled = false

	/**
	 * Removes a sticky event from the event bus once it reached a final status,
	 * or logs it while it is still in its initial status.
	 */
	private fun consumeStickyEvent(arg: Any?, methodName: String) {
		// Arguments that are not StickyEvent, including null, are left untouched.
		if (arg is StickyEvent) {
			val event: BaseEvent = arg
			val eventClass = event.javaClass
			when (event.status) {
				BaseEvent.STARTED -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.simpleName, methodName)
				// Removes the stored sticky entry by class and also by instance. A status not
				// listed here leaves the event on the bus.
				BaseEvent.CANCELLED, BaseEvent.FAILURE, BaseEvent.SUCCESS, BaseEvent.DEFAULT -> {
					Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClass.simpleName, event.status)
					EventBus.getDefault().removeStickyEvent(eventClass)
					EventBus.getDefault().removeStickyEvent(event)
				}
			}
		}
	}

	/**
	 * handles badge sharing
	 * @param event BadgesShareEvent
	 */
	@Subscribe(sticky = true)
	fun badgesShare(event: BadgesShareEvent) {
		consumeStickyEvent(event, "badgesShare")
		when (event.status) {
			// Statuses other than these three change nothing on the view.
			BaseEvent.STARTED -> view!!.showSharingLoadingCircle(true)
			BaseEvent.FAILURE -> { view!!.showSharingLoadingCircle(false); processError(event.errorCode, event.errorMessage) }
			BaseEvent.SUCCESS -> {
				view!!.showSharingLoadingCircle(false)
                // Assumes a SUCCESS result always carries BadgesShareData; any other type throws
                // ClassCastException.
                val badgesShareData = event.taskResult.data as BadgesShareData
				view!!.jumpToBadgeSharingPage(badgesShareData)
			}
		}
	}

	/**
	 * Follows the same status handling as badgesShare but drives the check-in spinner. SUCCESS
	 * opens the check-in sharing page without reading any task data.
	 */
	@Subscribe(sticky = true)
	fun processStudyPlanCheckInInfo(event: StudyPlanCheckInInfoEvent) {
		consumeStickyEvent(event, "processStudyPlanCheckInInfo")
		when (event.status) {
			BaseEvent.STARTED -> view!!.showSharingCheckInLoadingCircle(true)
			BaseEvent.FAILURE -> { view!!.showSharingCheckInLoadingCircle(false); processError(event.errorCode, event.errorMessage) }
			BaseEvent.SUCCESS -> {
				view!!.showSharingCheckInLoadingCircle(false)
				view!!.jumpToCheckInSharingPage()
			}
		}
	}

	/**
	 * Checks for Level 0 evaluation and Sets popup view after the end of Sync Enrollment.
	 * @param completion    Sync enrollment completion event
	 */
	@Synchronized
	@Subscribe(sticky = true)
	fun processSyncEnrollmentEventCompletion(completion: SyncEnrollmentEventCompletion?) {
		consumeStickyEvent(completion, "processSyncEnrollmentEventCompletion")
		// Dispatches on the task tag of the completed result, not on the event status.
		when (completion!!.taskResult.tag) {
			TaskConstants.DAILY_CHECK_IN_TASK.taskId -> {
				// The check and set run inside a @Synchronized method that locks the same instance
				// as processSyncProgressCompletionEvent, so only one delivery sets the flag.
				if (dailyCheckInHandled) {
					return
				} else {
					dailyCheckInHandled = true
				}
				val dailyCheckIn = completion.taskResult.data as DailyCheckIn?
				if (dailyCheckIn != null) {
					view!!.setCheckInPopupView(dailyCheckIn)
				}
				// Phoenix users are read from studyPlanOverallPhoenix and other users from
				// studyPlanOverall; a null studyPlanOverall fails the !! assertion.
				val isCheckedTodayBefore = if(domainProvider.user.isPhoenix!!) domainProvider.user.studyPlanOverallPhoenix.isCheckedInToday else domainProvider.user.studyPlanOverall?.checkedInToday!!
				val isNetworkError = !AndroidConnectivityService.getInstance(context).isAppOnline
				// All four conditions must hold. For example, no check-in data, not checked in
				// today, offline and Utils allowing the popup shows it, then
				// setNetworkErrorPopupDate is called.
				if (dailyCheckIn == null && !isCheckedTodayBefore && isNetworkError && Utils.isShowNetworkErrorPopup()) {
					view!!.showNetworkErrorPopup()
					Utils.setNetworkErrorPopupDate()
				}
			}
			TaskConstants.GET_SCHOLAR_BADGE_PROGRESS_TASK.taskId -> {
				if (scholarBadgeHandled) {
					return
				} else {
					scholarBadgeHandled = true
				}
				// The cast allows null, which is passed on to the view unchanged.
				val scholarBadge = completion.taskResult.data as ScholarBadge?
				view!!.setSuperScholarPopup(scholarBadge)
			}
			TaskConstants.SYNC_PROGRESS_TASK.taskId -> {
				Log.d("DailyCheckin", "Show popup in success")
				view!!.showPopup()
				// Outside level zero this returns after levelZeroEvaluationPending is set.
				if (!EFDroidApp.get().domainProvider.activeLevel.isLevelZero) {
					// The early return skips the trailing pending check below, so this call shows
					// the popup only once.
					levelZeroEvaluationPending = true
					return
				}
				// An index of -1 means no matching unit, so no activity starts, but the flag is
				// still set.
				val firstUnevaluatedUnitId = Utils.getFirstUnevaluatedUnitId()
				val unitIndex = Utils.getUnitIndexById(firstUnevaluatedUnitId)
				if (unitIndex != -1) {
					val levelZeroIntent = Intent()
					levelZeroIntent.putExtra("targetUnitIndex", unitIndex)
					levelZeroIntent.putExtra("evaluationType", 0)
					// Starts the evaluation activity from the ui package, not the imported
					// deprecatedui class that openLevelZeroEvaluationAfterUpdate uses.
					levelZeroIntent.setClass(context, com.ef.core.engage.ui.screens.activity.LevelZeroEvaluationsActivity::class.java)
					context!!.startActivity(levelZeroIntent)
				}
				levelZeroEvaluationPending = true
			}
			else -> view!!.showPopup()
		}
		// Reached after the SYNC_PROGRESS and else branches and after the check-in and badge
		// branches when not returned early. It repeats showPopup whenever the flag was set, here
		// or earlier.
		if (levelZeroEvaluationPending) {
			view!!.showPopup()
		}
	}

	/**
	 * Sets popup view after the end of Sync Progress.
	 * @param completion    Sync progress completion event
	 */
	@Synchronized
	@Subscribe(sticky = true)
	fun processSyncProgressCompletionEvent(completion: SyncProgressEventCompletion?) {
		// Matches processSyncEnrollmentEventCompletion, except that its SYNC_PROGRESS branch only
		// sets the pending flag and never checks the level or opens the evaluation.
		consumeStickyEvent(completion, "processSyncProgressCompletionEvent")
		when (completion!!.taskResult.tag) {
			TaskConstants.DAILY_CHECK_IN_TASK.taskId -> {
				if (dailyCheckInHandled) {
					return
				} else {
					dailyCheckInHandled = true
				}
				val dailyCheckIn = completion.taskResult.data as DailyCheckIn?
				if (dailyCheckIn != null) {
					view!!.setCheckInPopupView(dailyCheckIn)
				}
				val isCheckedTodayBefore = if(domainProvider.user.isPhoenix!!) domainProvider.user.studyPlanOverallPhoenix.isCheckedInToday else domainProvider.user.studyPlanOverall?.checkedInToday!!
				val isNetworkError = !AndroidConnectivityService.getInstance(context).isAppOnline
				if (dailyCheckIn == null && !isCheckedTodayBefore && isNetworkError && Utils.isShowNetworkErrorPopup()) {
					view!!.showNetworkErrorPopup()
					Utils.setNetworkErrorPopupDate()
				}
			}
			TaskConstants.GET_SCHOLAR_BADGE_PROGRESS_TASK.taskId -> {
				if (scholarBadgeHandled) {
					return
				} else {
					scholarBadgeHandled = true
				}
				val scholarBadge = completion.taskResult.data as ScholarBadge?
				view!!.setSuperScholarPopup(scholarBadge)
			}
			TaskConstants.SYNC_PROGRESS_TASK.taskId -> {
				Log.d("DailyCheckin", "Show popup in success")
				view!!.showPopup()
				// Setting the flag makes the check below call showPopup a second time in this same
				// call.
				levelZeroEvaluationPending = true
			}
			else -> view!!.showPopup()
		}
		if (levelZeroEvaluationPending) {
			view!!.showPopup()
		}
	}

	/**
	 * Runs the base handling first. Unlike the sync handlers, it has no handled-flag guard, so
	 * each matching completion updates the check-in or badge popup again.
	 */
	override fun processUpdateUserContextCompletionEvent(completion: UpdateUserContextEventCompletion) {
		super.processUpdateUserContextCompletionEvent(completion)
		val checkInTaskId = TaskConstants.DAILY_CHECK_IN_TASK.taskId
		val scholarBadgeTaskId = TaskConstants.GET_SCHOLAR_BADGE_PROGRESS_TASK.taskId
		if (completion!!.taskResult.tag == checkInTaskId) {
			val data = completion.taskResult.data as DailyCheckIn?
			view!!.setCheckInPopupView(data)
		} else if (completion.taskResult.tag == scholarBadgeTaskId) {
			val data = completion.taskResult.data as ScholarBadge?
			view!!.setSuperScholarPopup(data)
		} else if (completion.taskResult.tag == -980){
			view!!.showPopup()
		}
	}

	@Subscribe(sticky = true)
	override fun processUpdateUserContextEvent(event: UpdateUserContextEvent) {
		// Consumes the sticky event before delegating, so a final-status update is not redelivered
		// when the presenter registers again.
		consumeStickyEvent(event, "processUpdateUserContextEvent")
		openLevelZeroEvaluationAfterUpdate(event)
	}

	/**
	 * Passes the event to the base presenter and opens the Level 0 evaluation
	 * once the user context update completed for a level zero user.
	 * @param event UpdateUserContextEvent returned from UpdateUserContextCall
	 */
	private fun openLevelZeroEvaluationAfterUpdate(event: UpdateUserContextEvent) {
		// Base handling runs for every status before any level zero check.
		super.processUpdateUserContextEvent(event)
		// Requires a SUCCESS status and level zero for the user, the courseware's active level and
		// the provider's active level.
		if (event.status == BaseEvent.SUCCESS &&
				EFDroidApp.get().domainProvider.user.isLevelZero &&
				EFDroidApp.get().domainProvider.courseware.activeLevel.isLevelZero) {
			if (!EFDroidApp.get().domainProvider.activeLevel.isLevelZero) {
				return
			}
			val firstUnevaluatedUnitId = Utils.getFirstUnevaluatedUnitId()
			val unitIndex = Utils.getUnitIndexById(firstUnevaluatedUnitId)
			// As in the sync enrollment handler, -1 means no unevaluated unit was found, so
			// nothing is launched.
			if (unitIndex != -1) {
				val levelZeroIntent = Intent()
				levelZeroIntent.putExtra("targetUnitIndex", unitIndex)
				levelZeroIntent.putExtra("evaluationType", 0)
				levelZeroIntent.setClass(context, LevelZeroEvaluationsActivity::class.java)
				context!!.startActivity(levelZeroIntent)
			}
		}
	}
}
