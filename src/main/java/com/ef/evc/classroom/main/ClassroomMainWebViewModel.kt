package com.ef.evc.classroom.main

import com.ef.evc.classroom.base.ICallback
import com.ef.evc.classroom.main.jsbridge.JsEventSender
import com.ef.evc.classroom.main.viewdata.MediaStateCallbackViewData
import com.ef.evc.classroom.main.viewdata.NotificationActionViewData
import com.ef.evc.classroom.notifications.NotificationAction
import com.ef.evc.classroom.notifications.NotificationActionHandler
import com.ef.evc.classroom.notifications.NotificationBuilder
import com.ef.evc.classroom.rtcProviders.RtcManager
import kotlinx.coroutines.launch

class ClassroomMainWebViewModel {
    inner class RtcCallbackFactory {
        inner class RtcMediaStateCallback : RtcManager.IMediaStateCallback {
            /**
             * Only join_fail raises a notification; every other MediaError is ignored here.
             */
            override fun onError(id: String, reason: RtcManager.MediaError) {
                when (reason) {
                    RtcManager.MediaError.join_fail -> {
                        showRtcLinkDownNotification(
                            id,
                            NotificationBuilder.buildNative("NATIVE_RTC_ERROR_JOIN", getActionHandler())
                        )
                    }
                    else -> {
                    }
                }
            }

            override fun onLinkInit(id: String) {
            }

            /**
             * The notification is shown on the calling thread, while the view state is posted
             * through dispatcher, so the two may not change at the same moment.
             */
            override fun onLinkDown(id: String, msg: String) {
                showRtcLinkDownNotification(
                    id,
                    NotificationBuilder.buildNative("NATIVE_RTC_LINK_DOWN", getActionHandler())
                )
                launch(dispatcher) {
                    mediaStateCallbackViewData.value =
                        MediaStateCallbackViewData.MediaStateLinkDown(id)
                }
            }

            /**
             * The link-up state is posted before the link-down notification for the same id is
             * cleared.
             */
            override fun onLinkUp(id: String) {
                launch(dispatcher) {
                    mediaStateCallbackViewData.value = MediaStateCallbackViewData.MediaStateLinkUp(id)
                }
                // A null notification clears the link-down notification for this id
                showRtcLinkDownNotification(id, null)
            }
            override fun onVideoStats(id: String, info: String) {
            }

            /**
             * Quality is sent to the page through dispatcher rather than on the thread that
             * reported it.
             */
            override fun onNetworkQuality(upload: RtcManager.NetworkQuality, download: RtcManager.NetworkQuality) {
                launch(dispatcher) {
                    jsEventSender.onUpdateNetworkQuality(upload, download)
                }
            }

            override fun onVolumeChanged(id: String, value: Double) {
                launch(dispatcher) {
                    mediaStateCallbackViewData.value =
                        MediaStateCallbackViewData.MediaStateVolumeChanged(id, value)
                }
            }
        }
    }

    inner class NotificationHandlerFactory {
        inner class NotificationHandler : NotificationActionHandler {
            override fun handleAction(notificationId: String, action: NotificationAction?) {
                // A null action is only logged, so the notification stays on screen.
                when (action) {
                    null -> {
                        log.i(TAG, "notificationActionHandler, empty action notificationId= $notificationId")
                    }
                    else -> {
                        log.i(TAG, "notificationActionHandler, action code = ${action.code}")
                        when (action.code) {
                            "NATIVE_WEB_CONTAINER_RETRY" -> {
                                // The native notification is removed by the action code, not by
                                // notificationId; the entry with notificationId is removed
                                // separately below.
                                notificationManager.removeNativeNotification(action.code)
                                notificationActionViewData.value = NotificationActionViewData.RetryWebDownload
                                showNotification(
                                    notificationManager.removeNotificationById(notificationId)
                                )
                            }
                            "EXIT_APP" -> {
                                // The page is told of the dismissal before the exit state is set.
                                jsEventSender.onNotificationDismiss(notificationId)
                                notificationActionViewData.value = NotificationActionViewData.Exit
                                showNotification(
                                    notificationManager.removeNotificationById(notificationId)
                                )
                            }
                            // RTC failures clear all notifications and reload the classroom
                            "NATIVE_RTC_ERROR_JOIN",
                            "NATIVE_RTC_LINK_DOWN" -> {
                                // All notifications are cleared before the entry with
                                // notificationId is removed and the refresh state is set.
                                notificationManager.removeAllNotification()
                                notificationActionViewData.value = NotificationActionViewData.Refresh
                                showNotification(notificationManager.removeNotificationById(notificationId))
                            }
                            "RELOAD_APP" -> {
                                // Unlike unknown codes, the page gets no dismissal event here.
                                notificationActionViewData.value = NotificationActionViewData.Refresh
                                showNotification(notificationManager.removeNotificationById(notificationId))
                            }
                            else -> {
                                jsEventSender.onNotificationDismiss(notificationId)
                                showNotification(
                                    notificationManager.removeNotificationById(notificationId)
                                )
                            }
                        }
                    }
                }
            }

            override fun onDismiss(notificationId: String) {
                jsEventSender.onNotificationDismiss(notificationId)
                showNotification(
                    notificationManager.removeNotificationById(notificationId))
            }
        }
    }

    /**
     * Each invoke returns a new TipsCallback; success maps to true and failure to false.
     */
    inner class TipsCallbackFactory : () -> ICallback<Any> {
        override fun invoke(): ICallback<Any> {
            return TipsCallback()
        }
        inner class TipsCallback : ICallback<Any> {
            override fun onSuccess(response: Any?) {
                launch(dispatcher) {
                    tipsCallbackViewData.value = true
                }
            }

            override fun onFailure(response: Any?) {
                launch(dispatcher) {
                    tipsCallbackViewData.value = false
                }
            }
        }
    }

    inner class JsEventSenderFactory {
        inner class WebViewJsSetup : JsEventSender() {
            override fun sendJsEvent(event: String, payload: String?, needLog: Boolean) {
                // Logging is opt-in per call, but the event is sent either way.
                if (needLog) {
                    log.i(TAG, "sendJsEvent, event = $event, payload = $payload")
                }
                launch(dispatcher) {
                    // While onUpdateJsEvent is null the event is dropped, not queued.
                    onUpdateJsEvent?.let { it(event, payload) }
                }
            }
        }
    }
}
