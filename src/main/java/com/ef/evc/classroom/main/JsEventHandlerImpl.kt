package com.ef.evc.classroom.main

import com.ef.evc.classroom.main.jsbridge.JsEventHandler
import com.ef.evc.classroom.notifications.Notification
import com.ef.evc.classroom.rtcProviders.RtcDataWrapper
import com.ef.evc.classroom.rtcProviders.RtcManager
import kotlinx.coroutines.launch

/**
 * Routes web-side events to factory.model. State writes are queued with launch(dispatcher), so
 * they run after the call returns. Notification changes run at once on the calling thread.
 */
class JsEventHandlerImpl(
    private val factory: ClassroomMainWebViewModel.JsEventHandlerFactory
) : JsEventHandler {

    override fun jsReady() {
        with(factory.model) {
            // Web notifications are cleared within this call, before OnJsReady is queued.
            showNotification(notificationManager.removeAllWebNotification())
            launch(dispatcher) {
                OnJsReady(
                    handler = this@JsEventHandlerImpl
                )
            }
        }
    }

    override fun toggleToolbar(show: Boolean) {
        with(factory.model) {
            launch(dispatcher) {
                // Copies the current providerLayoutState so only showToolbar changes and the other
                // layout fields keep their values.
                providerLayoutViewData.value = providerLayoutState.copy(
                    showToolbar = show
                )
            }
        }
    }

    override fun toggleVideoPods(enable: Boolean) {
        with(factory.model) {
            launch(dispatcher) {
                providerLayoutViewData.value = providerLayoutState.copy(
                    enableVideoPods = enable
                )
            }
        }
    }

    override fun addNotification(notification: Notification) {
        with(factory.model) {
            // The manager returns the list to show, which goes to showNotification without passing
            // through the dispatcher.
            val notifications = notificationManager.addNotification(notification)
            showNotification(notifications)
        }
    }

    override fun removeNotification(notificationId: String) {
        with(factory.model) {
            val notifications = notificationManager.removeNotificationById(notificationId)
            showNotification(notifications)
        }
    }

    override fun userJoined(spaceColor: String?) {
        with(factory.model) {
            launch(dispatcher) {
                // userJoined is set even when spaceColor is null.
                classroomViewData.value = sessionState.copy(
                    userJoined = true
                )
                // The space color is only applied when the web side sends one
                spaceColor?.let {
                    providerLayoutViewData.value = providerLayoutState.copy(
                        spaceColor = it
                    )
                }
            }
        }
    }

    override fun refresh() {
        with(factory.model) {
            // Clear any active web notification before refresh
            showNotification(notificationManager.removeAllWebNotification())
            launch(dispatcher) {
                classroomViewData.value = sessionState.copy(
                    refreshRequested = true
                )
            }
        }
    }

    override fun destroy() {
        with(factory.model) {
            launch(dispatcher) {
                // Destroy work is queued like the other handlers, not run within this call.
                DestroyAction.execute(this@JsEventHandlerImpl)
            }
        }
    }

    override fun notifyClassEnd() {
        with(factory.model) {
            launch(dispatcher) {
                NotifyClassEndAction.execute(this@JsEventHandlerImpl)
            }
        }
    }

    override fun onSetupRtcProvider(rtcDataWrapper: RtcDataWrapper) {
        with(factory.model) {
            // Stored on the model right away, so the value is set before the queued layout update
            // runs.
            this.rtcDataWrapper = rtcDataWrapper
            launch(dispatcher) {
                providerLayoutViewData.value = providerLayoutState.copy(
                    rtcDataWrapper = rtcDataWrapper
                )
            }
        }
    }

    override fun onSetParticipants(setParticipantDataWrapper: RtcManager.SetParticipantDataWrapper) {
        with(factory.model) {
            launch(dispatcher) {
                providerLayoutViewData.value = providerLayoutState.copy(
                    participants = setParticipantDataWrapper
                )
            }
        }
    }

    override fun showTimer(seconds: Long) {
        with(factory.model) {
            launch(dispatcher) {
                providerLayoutViewData.value = providerLayoutState.copy(
                    timerSeconds = seconds
                )
            }
        }
    }

    override fun downloadMaterialResource(path: String, eventId: String) {
        with(factory.model) {
            launch(dispatcher) {
                DownloadMaterialAction.execute(path, eventId, this@JsEventHandlerImpl)
            }
        }
    }

    override fun displaySurveyCTA(url: String, title: String) {
        with(factory.model) {
            launch(dispatcher) {
                DisplaySurveyCTAAction.execute(url, title, this@JsEventHandlerImpl)
            }
        }
    }
}
