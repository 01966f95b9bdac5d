/*
 * On a completed web container download, clears the download listener and loads the classroom;
 * false values are ignored.
 */
package com.ef.evc.classroom.main

import androidx.lifecycle.Observer

internal class WebContainerDownloadObserver(private val fragment: ClassroomMainWebFragment) :
    Observer<Boolean> {
    override fun onChanged(complete: Boolean) {
        if (complete) {
            fragment.resourceDownloadManager.setOnWebContainerDownloadCompletelistener(null)
            fragment.loadClassroom()
        }
    }
}
