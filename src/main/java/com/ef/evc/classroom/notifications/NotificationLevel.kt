/*
 * Severity values. The manager shows the highest level on top.
 */
package com.ef.evc.classroom.notifications

object NotificationLevel {
    const val NOTIFICATION_LEVEL_INFO = 0
    const val NOTIFICATION_LEVEL_WARNING = 1
    const val NOTIFICATION_LEVEL_ERROR = 2
}
