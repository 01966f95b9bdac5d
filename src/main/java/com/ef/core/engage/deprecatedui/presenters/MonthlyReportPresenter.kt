package com.ef.core.engage.deprecatedui.presenters

import android.content.Context
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IMonthlyReportView
import com.ef.engage.domainlayer.execution.events.StudyPlanMonthlyReportEvent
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
     * Statuses other than -100 and -130 are ignored.
     */
    @Subscribe(sticky = true)
    open fun processStudyPlanReportEvent(event: StudyPlanMonthlyReportEvent) {
        // -100: reports are available, -130: loading failed
        when (event.status) {
            -100 -> {
                loadStudyPlanReports()
            }
            -130 -> {
                view!!.stopLoadingProgressBar(true)
                processError(event.errorCode, event.errorMessage)
            }
        }
    }
}
