/*
 * Marks origin, letting the manager clear all web notifications together.
 */
package com.ef.evc.classroom.notifications

enum class NotificationType {
    NotificationTypeWeb,
    NotificationTypeNative
}
