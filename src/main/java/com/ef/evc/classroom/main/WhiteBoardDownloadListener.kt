/*
 * Reports the outcome of one whiteboard resource download back to the web page, using the eventId
 * from the request that started it. Only completion is acted on; the start and failure callbacks
 * do nothing.
 */
package com.ef.evc.classroom.main

import com.ef.evc.classroom.main.ClassroomMainWebFragment.Companion.TAG
import com.ef.evc.classroom.main.ClassroomMainWebFragment.Companion.log
import com.ef.evc.classroom.main.viewdata.ClassroomResourceViewData
import com.ef.evc.classroom.tracking.EtownTrackingHelper

internal class WhiteBoardDownloadListener(
    private val fragment: ClassroomMainWebFragment,
    private val resourceViewData: ClassroomResourceViewData
) : ResourceDownloadManager.OnDownloadCompleteListener {
    override fun onDownloadStart() {
    }

    /**
     * Success and failure both pass fullPath and the eventId to the page; failure is only logged.
     * Every completion also dismisses the tips view and tracks the room as loaded, just like the
     * userJoined session event.
     */
    override fun onDownloadComplete(success: Boolean, fullPath: String) {
        log.i(TAG, "downloadWhiteBoardResource, onDownloadComplete path = $fullPath")
        if (!success) {
            log.i(TAG, "WhiteboardResourceDownloadFailed:$fullPath")
        }
        fragment.viewModel.jsEventSender.onDownloadMaterialResource(
            fullPath,
            resourceViewData.eventId
        )
        fragment.tipsView.dismiss(fragment.viewModel.tipsCallback)

        log.i(TAG, "ClassroomShown")
        fragment.viewModel.track(EtownTrackingHelper.Behavior.LoadRoomFinish)
    }

    override fun onDownloadFailed(msg: String) {
    }
}
