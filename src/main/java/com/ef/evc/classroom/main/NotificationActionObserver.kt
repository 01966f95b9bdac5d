/*
 * Turns a notification action into a fragment call: Refresh reloads the classroom, Exit finishes
 * the host activity, and RetryWebDownload reruns the web container check.
 */
package com.ef.evc.classroom.main

import androidx.lifecycle.Observer
import com.ef.evc.classroom.main.viewdata.NotificationActionViewData

internal class NotificationActionObserver(private val fragment: ClassroomMainWebFragment) :
    Observer<NotificationActionViewData> {
    override fun onChanged(viewData: NotificationActionViewData) {
        when(viewData) {
            NotificationActionViewData.Refresh -> fragment.refresh()
            NotificationActionViewData.Exit -> fragment.requireActivity().finish()
            NotificationActionViewData.RetryWebDownload -> fragment.checkWebResourceUpdate()
        }
    }
}
