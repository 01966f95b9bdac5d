/*
 * Callback pair for showing a classroom Notification and for dismissing it.
 */
package com.ef.evc2015.notification;

import com.ef.evc.classroom.notifications.Notification;

public interface NotificationControllerListener {
    void showNotification(Notification notification);
    void dismissNotification();
}
