package com.ef.evc.classroom.main

import androidx.lifecycle.Observer
import com.ef.evc.classroom.R
import com.ef.evc.classroom.notifications.ClassroomNotificationView
import com.ef.evc.classroom.notifications.Notification

internal class NotificationObserver(private val fragment: ClassroomMainWebFragment) :
    Observer<Notification> {
    /**
     * Notifications that arrive before the page starts are dropped. Before the classroom is shown,
     * a non-empty notification keeps later ones from being displayed until JS reports ready again.
     */
    override fun onChanged(notification: Notification) {
        if (fragment.pageStarted) {
            if (fragment.jsReady) {
                // Call this method only if webpage is loaded already
                fragment.requireView().findViewById<ClassroomNotificationView>(R.id.evc_classroom_notification)
                    .showNotification(notification)
            }
            if (!fragment.classroomShowing
                && notification != Notification.EMPTY
            ) {
                // Before the classroom is shown, a non-empty notification clears the JS-ready flag
                fragment.jsReady = false
            }
        }
    }
}
