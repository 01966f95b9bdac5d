/*
 * Shows the monthly study plan report by reacting to a sticky StudyPlanMonthlyReportEvent on the
 * default EventBus. The handler first passes the event to consumeStickyEvent, which drops it from
 * the bus once its status is final. On SUCCESS it reads the reports from the user model and hands
 * them to the view. On FAILURE it stops the progress bar and forwards the error code and message.
 */
package com.ef.core.engage.ui.presenters

import android.content.Context

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.IMonthlyReportView
import com.ef.engage.domainlayer.execution.events.StudyPlanMonthlyReportEvent
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

open class MonthlyReportPresenter<Y : IMonthlyReportView>(
        view: Y,
        context: Context
) : BasePresenter<Y>(view, context) {

    /**
     * Being sticky, an event posted before this presenter registers is still delivered on
     * registration.
     */
    @Subscribe(sticky = true)
    open fun processStudyPlanReportEvent(event: StudyPlanMonthlyReportEvent) {
        // A final status is removed before handling; STARTED is only logged and stays sticky.
        consumeStickyEvent(event, "processStudyPlanReportEvent")
        when (event.status) {
            BaseEvent.SUCCESS -> updateReports()

            BaseEvent.FAILURE -> {
                view!!.stopLoadingProgressBar(true)
                processError(event.errorCode, event.errorMessage)
            }

            else -> {
            }
        }
    }

    /**
     * Logs the sticky event and, for the handled statuses, removes it from the EventBus.
     */
    private fun consumeStickyEvent(event: Any, methodName: String) {
        // Objects that are not a StickyEvent are neither logged nor removed.
        if (event !is StickyEvent) {
            return
        }
        val eventClass = event.javaClass
        when (event.status) {
            BaseEvent.STARTED -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.simpleName, methodName)
            BaseEvent.CANCELLED, BaseEvent.FAILURE, BaseEvent.SUCCESS, BaseEvent.DEFAULT -> {
                Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClass.simpleName,
                        event.status)
                EventBus.getDefault().removeStickyEvent(eventClass)
                EventBus.getDefault().removeStickyEvent(event)
            }
        }
    }

    /**
     * Runs only on SUCCESS, and stops the progress bar before passing the reports to the view.
     */
    private fun updateReports() {
        val studyPlanReports = domainProvider.user.studyPlanReports

        view!!.stopLoadingProgressBar(true)
        view!!.updateReports(studyPlanReports)
    }
}
