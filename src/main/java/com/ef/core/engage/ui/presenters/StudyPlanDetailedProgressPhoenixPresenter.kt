/*
 * Shows a study plan's detailed progress by loading a local copy, from the user object or else the
 * database, and then always requesting fresh data from the server. The server reply arrives later
 * as an event, handled by the subscribed method, which replaces the shared data field and redraws
 * the view. Regaining connectivity triggers another request. The offline-classes check reads the
 * same field, so it returns false until some data has loaded.
 */
package com.ef.core.engage.ui.presenters

import android.content.Context
import com.ef.android.base.ConnectedType
import com.ef.android.base.NetworkConnectivityMonitor
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.IPhoenixStudyPlanProgressView
import com.ef.engage.domainlayer.execution.events.StudyPlanDetailedProgressPhoenixEvent
import com.ef.engage.domainlayer.model.StudyPlanDetailedProgressPhoenix
import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class StudyPlanDetailedProgressPhoenixPresenter(baseView: IPhoenixStudyPlanProgressView, context: Context): BasePresenter<IPhoenixStudyPlanProgressView>(baseView, context), NetworkConnectivityMonitor.ConnectivityEventListener{

    private var data: StudyPlanDetailedProgressPhoenix? = null

    private fun fetchDataFromServer(){
        EFDroidApp.get().getDomainProvider().studyPlanService.fetchStudyPlanDetailedProgressPhoenix()
    }

    private fun refreshUI(){
        view!!.updateUI(data)
    }

    fun getStudyPlanProgressPhoenix(){
        val provider = EFDroidApp.get().domainProvider
        val user = provider.user
        data = user.studyPlanDetailedProgressPhoenix
        if(null==data){
            data = provider.studyPlanService.studyPlanDetailedProgressPhoenixFromDatabase
        }
        // Loading is shown only when neither local source has data; cached data is drawn at once
        // while the server request still runs.
        var showLoading = true
        if(null!=data){
            showLoading = false
            refreshUI()
        }
        view!!.showLoading(showLoading)
        fetchDataFromServer()
    }

    override fun onConnectivityChanged(connected: Boolean, connectedType: ConnectedType) {
        if(connected){
            fetchDataFromServer()
        }
    }

    @Subscribe
    fun processStudyPlanDetailedProgressPhoenixEvent(event: StudyPlanDetailedProgressPhoenixEvent) {
        when(event.status){
            // success
            BaseEvent.SUCCESS -> {
                data = event.taskResult.data as StudyPlanDetailedProgressPhoenix
                refreshUI()
            }
            // failure
            BaseEvent.FAILURE -> {
                view!!.showLoading(false)
                // Tap-to-refresh appears only when nothing has been shown yet, so a failed refresh
                // keeps earlier data on screen.
                if (null == data) {
                    view!!.showTapToRefresh()
                }
                // Only error code 10002 goes on to processError; other failures just hide the
                // loading indicator.
                if (10002 == event.errorCode) {
                    processError(event.errorCode, event.errorMessage)
                }
            }
        }
    }

    fun shouldShowOfflineClasses(stageNo : Int) : Boolean{
        return if (null != data){
            // The comparison is inclusive: with initStageNo 3, stage 3 and later give true and
            // stage 2 gives false.
            if( stageNo >= data!!.initStageNo ) true else false
        }else{
            false
        }
    }

}
