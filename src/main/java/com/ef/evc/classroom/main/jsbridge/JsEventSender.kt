/*
 * Turns native events into named JavaScript events with JSON payloads and passes them to the
 * abstract sendJsEvent, which subclasses implement. buildAndroidNativeInterface builds the script
 * text for a call to AndroidNativeInterface.send.
 */
package com.ef.evc.classroom.main.jsbridge

import com.ef.evc.classroom.common.GSON
import com.ef.evc.classroom.rtcProviders.RtcManager

abstract class JsEventSender {

    abstract fun sendJsEvent(event: String, payload: String?, needLog: Boolean = false)

    fun buildAndroidNativeInterface(event: String, payload: String?): String {
        // The event name is JSON-encoded so it becomes a quoted JS string, but the payload is
        // inserted raw, so it must already be valid JSON; a null payload becomes the literal null.
        return "AndroidNativeInterface.send(${GSON.toJson(event)}, $payload)"
    }

    fun onKeyboardShown(shown: Boolean) {
        sendJsEvent("keyboardVisibilityChange", GSON.toJson(HashMap<String, Boolean>().also {
            it["isVisible"] = shown
        }), true)
    }

    fun onDownloadMaterialResource(path: String, eventId: String) {
        // The eventId suffix gives each request its own event name, e.g.
        // "downloadMaterialResource_42".
        sendJsEvent("downloadMaterialResource_$eventId", GSON.toJson(path), true)
    }

    fun onNotificationDismiss(notifyId: String?) {
        // A null id sends nothing.
        notifyId?.let {
            sendJsEvent("dismissedNotification", GSON.toJson(HashMap<String, String>().also { map ->
                map["notifId"] = it
            }), true)
        }
    }

    fun onUpdateNetworkQuality(upload: RtcManager.NetworkQuality, download: RtcManager.NetworkQuality) {
        // Qualities are sent as enum ordinals, so reordering the NetworkQuality constants changes
        // the numbers the page receives.
        sendJsEvent("localNetworkQuality", "{\"upload\":${upload.ordinal},\"download\":${download.ordinal}}")
    }
}
