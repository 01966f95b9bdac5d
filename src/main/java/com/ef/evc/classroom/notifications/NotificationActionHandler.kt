/*
 * Implemented by a notification's owner to react to a chosen action or a dismissal.
 */
package com.ef.evc.classroom.notifications

import androidx.annotation.Keep

@Keep
interface NotificationActionHandler {
    fun handleAction(notificationId: String, action: NotificationAction?)

    fun onDismiss(notificationId: String)
}
