/*
 * Handles a page request for a whiteboard resource by downloading it into the classroom's resource
 * path. Each request gets its own WhiteBoardDownloadListener holding the view data, so the result
 * is sent back to the page with the eventId of the request it answers.
 */
package com.ef.evc.classroom.main

import androidx.lifecycle.Observer
import com.ef.evc.classroom.main.ClassroomMainWebFragment.Companion.TAG
import com.ef.evc.classroom.main.ClassroomMainWebFragment.Companion.log
import com.ef.evc.classroom.main.viewdata.ClassroomResourceViewData

internal class ResourceObserver(private val fragment: ClassroomMainWebFragment) : Observer<ClassroomResourceViewData> {
    override fun onChanged(resourceViewData: ClassroomResourceViewData) {
        log.i(
            TAG,
            "resourcePathProviderBridge, getFullPath path = " + resourceViewData.path + ", eventId = " + resourceViewData.eventId
        )
        val path = resourceViewData.path
        fragment.resourceDownloadManager.downloadWhiteBoardResource(
            path, fragment.classroomParameter.resourcePath,
            WhiteBoardDownloadListener(fragment, resourceViewData)
        )
    }
}
