/*
 * Keeps pending notifications in one list and decides which one is shown. Every add or remove ends
 * by recomputing the top: a copy of the list is sorted by level, then by time, and the last
 * element is cached in currentTop. addNotification reads that cache, so an exclusive top blocks
 * later non-exclusive notifications until it is removed.
 */
package com.ef.evc.classroom.notifications

import com.ef.evc.classroom.notifications.NotificationType.NotificationTypeWeb

class NotificationManager {

    private val notifications: Lazy<ArrayList<Notification>> = lazy { ArrayList() }

    /**
     * Result of the last topNotification call, or EMPTY when nothing is pending.
     */
    private var currentTop: Notification = Notification.EMPTY

    private val comparator: Lazy<Comparator<Notification>> =
        lazy { NotificationComparator }

    private class NotificationComparator {
        // Ascending by level, then by time, so the top notification sorts last.
        companion object : Comparator<Notification> {
            /**
             * Levels 1 and 2 give -1, so the error sorts after the warning and becomes the top. At
             * equal level the earlier time sorts first, and equal times compare as 0.
             */
            override fun compare(o1: Notification, o2: Notification): Int {
                return if (o1.level != o2.level) {
                    o1.level - o2.level
                } else {
                    if (o1.level == o2.level && o1.time != o2.time) {
                        (o1.time - o2.time).toInt()
                    } else {
                        (o2.time - o1.time).toInt()
                    }
                }
            }
        }
    }

    private fun notificationList(): ArrayList<Notification> {
        return notifications.value
    }

    fun addNotification(notification: Notification): Notification {
        // An invalid notification is dropped, but the top is still recomputed and returned.
        if (notification.isValid()) {
            // Lets manage each add, some notification can be combined with others.
            if (notification.exclusive) {
                removeAllNotification()
            } else {
                if (currentTop.exclusive) {
                    return currentTop
                }
            }
            // Add notification
            notificationList().add(notification)
        }

        return topNotification()
    }

    fun removeAllNotification() {
        notificationList().clear()
        currentTop = Notification.EMPTY
    }

    fun removeAllWebNotification(): Notification {
        if (notificationList().isNotEmpty()) {
            val removeList = ArrayList<Notification>()
            notificationList().forEach {
                if (it.notificationType == NotificationTypeWeb) {
                    removeList.add(it)
                }
            }
            notificationList().removeAll(removeList)
        }
        return topNotification()
    }

    /**
     * Removes only the first notification whose first action code matches, ignoring case.
     * Notifications with null or empty actions never match.
     */
    fun removeNativeNotification(notificationCode: String): Notification {
        val foundIter = notificationList().iterator()

        while (foundIter.hasNext()) {
            val notification = foundIter.next()
            if (notification.action?.code?.equals(notificationCode, true) == true) {
                notificationList().remove(notification)
                break
            }
        }

        return topNotification()
    }

    fun removeNotificationById(notificationId: String?): Notification {
        // Try to found notification.
        val foundIter = notificationList().iterator()

        while (foundIter.hasNext()) {
            val notification = foundIter.next()
            // A null id matches nothing. Removal uses equals, which also compares ids ignoring
            // case.
            if (notification.notificationId.equals(notificationId, true)) {
                notificationList().remove(notification)
                break
            }
        }

        return topNotification()
    }

    fun topNotification(): Notification {
        currentTop = if (notificationList().isEmpty()) {
            Notification.EMPTY
        } else {
            // Sorting a copy leaves the stored list in insertion order.
            val notifications = notificationList().toTypedArray()
            notifications.sortWith(comparator.value)
            notifications[notifications.size - 1]
        }

        return currentTop
    }

}
