package com.ef.core.engage.deprecatedui.presenters

import android.content.Context
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IMonthlyReportView
import com.ef.engage.domainlayer.execution.events.StudyPlanMonthlyReportEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import org.greenrobot.eventbus.Subscribe

open class MonthlyReportPresenter<Y : IMonthlyReportView>(view: Y, context: Context) : BasePresenter<Y>(view, context) {

    /**
     * Reports are read from the user, not from the event.
     */
    private fun loadStudyPlanReports() {
        val studyPlanReports = domainProvider.user.studyPlanReports

        view!!.stopLoadingProgressBar(true)
        view!!.updateReports(studyPlanReports)
    }

    /**
     * Sticky, so a presenter that subscribes after the event was posted still gets the latest one.
     * Statuses other than SUCCESS and FAILURE are ignored.
     */
    @Subscribe(sticky = true)
    open fun processStudyPlanReportEvent(event: StudyPlanMonthlyReportEvent) {
        // SUCCESS: reports are available, FAILURE: loading failed
        when (event.status) {
            BaseEvent.SUCCESS -> {
                loadStudyPlanReports()
            }
            BaseEvent.FAILURE -> {
                view!!.stopLoadingProgressBar(true)
                processError(event.errorCode, event.errorMessage)
            }
        }
    }
}
