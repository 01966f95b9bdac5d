/*
 * Holds one user-facing notification: its message, severity level, dismiss, block and exclusive
 * flags, and its action lists for the default and mobile layouts. Identity rests only on
 * notificationId, compared ignoring case. As a result, equals, hashCode and the manager's list
 * removals treat "abc" and "ABC" as the same notification.
 */
package com.ef.evc.classroom.notifications

import androidx.annotation.Keep
import com.ef.evc.classroom.notifications.NotificationType.NotificationTypeNative
import java.util.UUID
import kotlin.jvm.JvmField

@Keep
data class Notification(
    val notificationId: String = UUID.randomUUID().toString(),
    var message: String? = null,
    var level: Int = 0,
    @JvmField val dismissible: Boolean = false,
    @JvmField val block: Boolean = true,
    @JvmField val exclusive: Boolean = false,
    var actions: ArrayList<NotificationAction>? = null,
    var mobileActions: ArrayList<NotificationAction>? = null,
    val time: Long = System.currentTimeMillis(),
    var actionHandler: NotificationActionHandler? = null,
    var notificationType: NotificationType = NotificationTypeNative
) {

    companion object {

        /**
         * Sentinel returned when nothing is pending. It is valid and not exclusive.
         */
        val EMPTY = Notification("ID_EMPTY")

        const val ID_APP_INIT_ERROR = "APP_INIT_ERROR"
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Notification) {
            other.notificationId.equals(notificationId, true)
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Applies the String hashCode formula to case-folded characters, so ids that are equal
        // ignoring case hash alike.
        return notificationId.fold(0) { h, c -> 31 * h + Character.toLowerCase(Character.toUpperCase(c)).code }
    }

    /**
     * Only the app-init-error id is rejected. The manager does not store such notifications.
     */
    fun isValid(): Boolean {
        return when (notificationId) {
            ID_APP_INIT_ERROR -> {
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * First entry of actions, or null when the list is null or empty. The manager matches native
     * codes against this action.
     */
    val action: NotificationAction?
        get() {
            return if (actions == null) {
                null
            } else {
                if (actions!!.isEmpty()) {
                    null
                } else {
                    actions!![0]
                }
            }
        }

    val mobileAction: NotificationAction?
        get() {
            return if (mobileActions == null) {
                null
            } else {
                if (mobileActions!!.isEmpty()) {
                    null
                } else {
                    mobileActions!![0]
                }
            }
        }

}
