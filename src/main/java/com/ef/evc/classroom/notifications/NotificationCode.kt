package com.ef.evc.classroom.notifications

/**
 * Each native code is also the code of that notification's first action, which is how
 * removeNativeNotification finds it.
 */
object NotificationCode {
    // Notification Code -> Network Error
    const val NATIVE_RTC_ERROR_JOIN = "NATIVE_RTC_ERROR_JOIN"
    const val NATIVE_RTC_LINK_DOWN = "NATIVE_RTC_LINK_DOWN"

    // Web Container Error
    const val NATIVE_WEB_CONTAINER_RETRY = "NATIVE_WEB_CONTAINER_RETRY"

    // Exit App
    const val WEB_EXIT_APP = "EXIT_APP"

    // Reload App
    const val WEB_RELOAD_APP = "RELOAD_APP"
}
