/*
 * Receives download events for the web container and reports them to the view model. A completed
 * download posts its success flag to webContainerDownloadViewData on the view model's dispatcher.
 * A failed completion or a failure callback also calls onWebContainerDownloadFailed.
 */
package com.ef.evc.classroom.main

import com.ef.evc.classroom.logs.FMLog
import kotlinx.coroutines.launch

internal class WebContainerDownloadListener(
    private val viewModel: ClassroomMainWebViewModel
) : ResourceDownloadManager.OnDownloadCompleteListener {
    companion object {
        private val log = FMLog.getInstance()
        private val TAG = ClassroomMainWebViewModel.TAG
    }

    override fun onDownloadStart() {
        log.i(TAG, "webContainerDownloadListener onDownloadStart")
    }

    override fun onDownloadComplete(success: Boolean, path: String) {
        log.i(TAG, "webContainerDownloadListener onDownloadComplete success: $success, path: $path")
        // The view data is updated on the view model's UI context
        viewModel.launch(viewModel.dispatcher) {
            viewModel.webContainerDownloadViewData.value = success
        }
        // This call runs directly on the callback's thread, outside the launched block that sets
        // the view data.
        if (!success) {
            viewModel.onWebContainerDownloadFailed()
        }
    }

    override fun onDownloadFailed(msg: String) {
        log.i(TAG, "webContainerDownloadListener onDownloadFailed: $msg")
        viewModel.onWebContainerDownloadFailed()
    }

}
