/*
 * Handles clicks on the notification view's buttons. Closing needs no handling, and an action
 * button only opens system settings when its action is a setting label: native notifications open
 * Wi-Fi settings, all other types open application settings. Notifications without an action are
 * ignored.
 */
package com.ef.evc.classroom.main

import android.content.Intent
import android.provider.Settings
import com.ef.evc.classroom.notifications.ClassroomNotificationView
import com.ef.evc.classroom.notifications.Notification
import com.ef.evc.classroom.notifications.NotificationType

internal class NotificationViewListener(private val fragment: ClassroomMainWebFragment) :
    ClassroomNotificationView.Listener {
    override fun onCloseButtonClicked(notification: Notification) {}

    override fun onActionButtonClicked(notification: Notification) {
        notification.action?.let {
            if (it.isLabelSetting) {
                fragment.startActivity(
                    Intent(
                        if (NotificationType.NotificationTypeNative === notification.notificationType)
                            Settings.ACTION_WIFI_SETTINGS
                        else Settings.ACTION_APPLICATION_SETTINGS
                    )
                )
            }
        }
    }
}
