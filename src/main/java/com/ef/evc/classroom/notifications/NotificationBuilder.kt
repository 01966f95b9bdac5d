/*
 * Builds Notification objects from two sources: fixed native error codes, and Gson-parsed maps
 * sent by the web layer. Each native code maps to localized text and a single action. Native
 * notifications are always exclusive, so adding one to the manager clears every other
 * notification. Web notifications take their flags, level and action lists from the map.
 */
package com.ef.evc.classroom.notifications

import com.ef.evc.classroom.language.NativeLanguage
import com.ef.evc.classroom.notifications.NotificationType.NotificationTypeNative
import com.ef.evc.classroom.notifications.NotificationType.NotificationTypeWeb
import com.google.gson.internal.LinkedTreeMap

class NotificationBuilder {

    companion object {

        /**
         * An unknown type still yields an exclusive notification, with no message, level 0 and
         * null actions, because the when has no else branch.
         */
        fun buildNative(type: String, handler: NotificationActionHandler): Notification {

            val notification = Notification(
                exclusive = true,
                actionHandler = handler,
                notificationType = NotificationTypeNative
            )

            when (type) {
                // Each case's action reuses the type as its code, which lets
                // removeNativeNotification find the notification again by that code.
                NotificationCode.NATIVE_RTC_ERROR_JOIN -> {
                    // Reconnecting, force Reload
                    notification.level = NotificationLevel.NOTIFICATION_LEVEL_WARNING

                    notification.message = NativeLanguage.getString("MEDIA_RECONNECTING")

                    notification.actions = ArrayList()
                    notification.actions!!.add(
                        NotificationAction(
                            NotificationCode.NATIVE_RTC_ERROR_JOIN,
                            NativeLanguage.getString("RELOAD")
                        )
                    )
                }
                NotificationCode.NATIVE_RTC_LINK_DOWN -> {
                    // Fatal error
                    notification.level = NotificationLevel.NOTIFICATION_LEVEL_ERROR

                    notification.message = NativeLanguage.getString("CONNECTION_ERROR")

                    notification.actions = ArrayList()
                    notification.actions!!.add(
                        NotificationAction(
                            NotificationCode.NATIVE_RTC_LINK_DOWN,
                            NativeLanguage.getString("RETRY")
                        )
                    )
                }
                NotificationCode.NATIVE_WEB_CONTAINER_RETRY -> {
                    // Fatal error
                    notification.level = NotificationLevel.NOTIFICATION_LEVEL_ERROR

                    notification.message = NativeLanguage.getString("CONNECTION_ERROR")

                    notification.actions = ArrayList()
                    notification.actions!!.add(
                        NotificationAction(
                            NotificationCode.NATIVE_WEB_CONTAINER_RETRY,
                            NativeLanguage.getString("RETRY")
                        )
                    )
                }
            }

            // Both layouts share the same list instance, so changing one list changes the other.
            notification.mobileActions = notification.actions

            return notification

        }

        /**
         * Keeps only list entries that are string-keyed maps. A missing or non-string code or
         * label becomes an empty string. Input that is not a list gives an empty list, never null.
         */
        private fun parseActions(actions: Any?): ArrayList<NotificationAction> {
            val retList = ArrayList<NotificationAction>()
            (actions as? ArrayList<*>)?.forEach {
                (it as? LinkedTreeMap<String, Any?>)?.let { action ->
                    retList.add(
                        NotificationAction(
                            code = action["code"] as? String ?: "",
                            label = action["label"] as? String ?: ""
                        )
                    )
                }
            }
            return retList
        }

        /**
         * block, dismissible and exclusive must be present as Booleans, or the cast throws. Gson
         * parses numbers as Double, so a level of 2.0 becomes 2 and a missing level becomes 0.
         */
        fun buildWeb(notificationId: String, values: LinkedTreeMap<*, *>): Notification {

            val notification = Notification(
                notificationId,
                block = values["block"] as Boolean,
                message = values["message"] as? String,
                level = (values["level"] as? Double)?.toInt() ?: 0,
                dismissible = values["dismissible"] as Boolean,
                exclusive = values["exclusive"] as Boolean,
                actions = parseActions(values["actions"]),
                mobileActions = parseActions(values["mobileActions"]),
                notificationType = NotificationTypeWeb
            )

            return notification
        }
    }

}
