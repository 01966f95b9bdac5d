/*
 * Turns events from the web page's JavaScript bridge into changes on factory.model. Notification
 * events update the notification manager right away and pass its result to showNotification.
 * Layout and session events run in a coroutine on the model's dispatcher, each writing a copy of
 * the current state to providerLayoutViewData or classroomViewData. Larger actions such as ready
 * handling, teardown, class end, downloads and surveys each get a fresh helper object built with
 * the model, which is then run in that coroutine.
 */
package com.ef.evc.classroom.main

import com.ef.evc.classroom.main.jsbridge.JsEventHandler
import com.ef.evc.classroom.notifications.Notification
import com.ef.evc.classroom.rtcProviders.RtcDataWrapper
import com.ef.evc.classroom.rtcProviders.RtcManager
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; every handler reads and writes through factory.model, so calls on
 * separate instances share the same model.
 */
class JsEventHandlerImpl(
    private val factory: ClassroomMainWebViewModel.JsEventHandlerFactory
) : JsEventHandler {

    override fun jsReady() {
        with(factory.model) {
            // Web notifications are cleared within this call, before JsReadyHandler is queued.
            showNotification(notificationManager.removeAllWebNotification())
            launch(dispatcher) {
                JsReadyHandler(factory.model).run()
            }
        }
    }

    override fun toggleToolbar(show: Boolean) {
        with(factory.model) {
            launch(dispatcher) {
                // Copies the current providerLayoutState so only toggleToolbar changes and the other
                // layout fields keep their values.
                providerLayoutViewData.value = providerLayoutState.copy(
                    toggleToolbar = show
                )
            }
        }
    }

    override fun toggleVideoPods(enable: Boolean) {
        with(factory.model) {
            launch(dispatcher) {
                providerLayoutViewData.value = providerLayoutState.copy(
                    toggleVideoPods = enable
                )
            }
        }
    }

    override fun addNotification(notification: Notification) {
        with(factory.model) {
            // showNotification gets whatever the manager returns after the add, not just the new
            // notification.
            val notifications = notificationManager.addNotification(notification)
            showNotification(notifications)
        }
    }

    override fun removeNotification(notificationId: String) {
        with(factory.model) {
            // As with add, the manager's returned notifications are shown after the removal.
            val notifications = notificationManager.removeNotificationById(notificationId)
            showNotification(notifications)
        }
    }

    override fun userJoined(spaceColor: String?) {
        with(factory.model) {
            launch(dispatcher) {
                // The session update is written before any space color change, so observers see
                // the joined state first.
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
                // Unlike the notification clearing, this write waits for the dispatcher, so it may
                // land after the notifications are already shown.
                classroomViewData.value = sessionState.copy(
                    refresh = true
                )
            }
        }
    }

    override fun destroy() {
        with(factory.model) {
            launch(dispatcher) {
                DestroyAction(factory.model).run()
            }
        }
    }

    override fun notifyClassEnd() {
        with(factory.model) {
            launch(dispatcher) {
                ClassEndNotifier(factory.model).run()
            }
        }
    }

    override fun onSetupRtcProvider(rtcDataWrapper: RtcDataWrapper) {
        with(factory.model) {
            // Stored on the model synchronously, before the coroutine is queued, so code reading
            // mRtcDataWrapper sees the new wrapper even before providerLayoutViewData updates.
            mRtcDataWrapper = rtcDataWrapper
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
                    setParticipantDataWrapper = setParticipantDataWrapper
                )
            }
        }
    }

    /**
     * The seconds value goes into the layout state unchanged; no range check is made here.
     */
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
                // Path and eventId are passed through as given, so the helper ties the download to
                // the web side's event.
                MaterialDownload(factory.model, path, eventId).run()
            }
        }
    }

    override fun displaySurveyCTA(url: String, title: String) {
        with(factory.model) {
            launch(dispatcher) {
                // Url and title go to the helper unchanged; this method does no checking of its
                // own.
                SurveyCtaDisplay(factory.model, url, title).run()
            }
        }
    }
}
