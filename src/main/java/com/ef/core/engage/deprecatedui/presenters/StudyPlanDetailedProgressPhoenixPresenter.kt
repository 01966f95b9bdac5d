/*
 * Loads the detailed study plan progress into the view. Cached data from the user object, or
 * failing that from the database, is shown at once, and a fresh fetch through the study plan
 * service always follows. The result is handled by the @Subscribe method: on success it replaces
 * studyPlanProgress and redraws the view, and on failure it stops the loading indicator. Regained
 * connectivity starts another fetch. studyPlanProgress is the state shared by these paths, and it
 * also decides which stages show offline classes.
 */
package com.ef.core.engage.deprecatedui.presenters

import android.content.Context
import com.ef.android.base.ConnectedType
import com.ef.android.base.NetworkConnectivityMonitor
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IPhoenixStudyPlanProgressView
import com.ef.engage.domainlayer.execution.events.StudyPlanDetailedProgressPhoenixEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.model.StudyPlanDetailedProgressPhoenix
import org.greenrobot.eventbus.Subscribe

class StudyPlanDetailedProgressPhoenixPresenter(baseView: IPhoenixStudyPlanProgressView, context: Context) : BasePresenter<IPhoenixStudyPlanProgressView>(baseView, context), NetworkConnectivityMonitor.ConnectivityEventListener {

    private var studyPlanProgress: StudyPlanDetailedProgressPhoenix? = null;

    private fun fetchStudyPlanProgress() {
        EFDroidApp.get().domainProvider.studyPlanService.fetchStudyPlanDetailedProgressPhoenix();
    }

    private fun updateView() {
        view!!.updateUI(studyPlanProgress);
    }

    fun getStudyPlanProgressPhoenix() {
        studyPlanProgress = EFDroidApp.get().domainProvider.getUser().getStudyPlanDetailedProgressPhoenix();
        if (studyPlanProgress == null) {
            studyPlanProgress = EFDroidApp.get().domainProvider.studyPlanService.getStudyPlanDetailedProgressPhoenixFromDatabase();
        }

        // The spinner is shown only when nothing was cached. Cached data is drawn first, and the
        // fetch below runs in both cases so that cached data gets refreshed.
        var needReload: Boolean = studyPlanProgress == null;

        if (!needReload) {
            updateView();
        }

        view!!.showLoading(needReload);
        fetchStudyPlanProgress();
    }

    override fun onConnectivityChanged(connected: Boolean, connectedType: ConnectedType) {
        if (connected) {
            fetchStudyPlanProgress();
        }
    }

    @Subscribe
    fun processStudyPlanDetailedProgressPhoenixEvent(event: StudyPlanDetailedProgressPhoenixEvent) {
        when (event.status) {
            BaseEvent.SUCCESS -> {
                val taskResult = event.taskResult
                studyPlanProgress = taskResult.data as StudyPlanDetailedProgressPhoenix;
                updateView();
            }
            BaseEvent.FAILURE -> {
                view!!.showLoading(false);
                // Tap-to-refresh appears only when there is nothing at all to show, so a failed
                // refresh keeps earlier data on screen.
                if (studyPlanProgress == null) {
                    view!!.showTapToRefresh();
                }
                // Only error code 10002 is passed to processError. Other failures just stop
                // loading.
                if (10002 == event.errorCode) {
                    processError(event.errorCode, event.errorMessage);
                }
            }
            else -> {
            }
        }
    }

    /**
     * With initStageNo 3, stage 3 and above return true and stage 2 returns false. With no
     * progress loaded, every stage returns false.
     */
    fun shouldShowOfflineClasses(stageNo: Int): Boolean {
        return studyPlanProgress != null && stageNo >= studyPlanProgress!!.initStageNo;
    }

}
