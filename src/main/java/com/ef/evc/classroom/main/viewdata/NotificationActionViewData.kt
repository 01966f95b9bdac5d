/*
 * Fixed set of stateless notification actions, each a singleton compared by identity.
 */
package com.ef.evc.classroom.main.viewdata

sealed class NotificationActionViewData {
    object Refresh : NotificationActionViewData()
    object Exit : NotificationActionViewData()
    object RetryWebDownload : NotificationActionViewData()
}
