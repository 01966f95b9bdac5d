/*
 * Receives events from page JavaScript through one trigger method exposed to the WebView. It
 * parses the JSON payload into JsData and dispatches on the event name to the JsEventHandler. Each
 * branch reads typed fields from the payload map using safe casts. When a required field is
 * missing or has the wrong type, the branch logs the payload and does not call the handler. The
 * constants name the event strings in both directions and the payload field keys.
 */
package com.ef.evc.classroom.main.jsbridge

import android.webkit.JavascriptInterface
import com.ef.evc.classroom.common.GSON
import com.ef.evc.classroom.common.fromJsonSafely
import com.ef.evc.classroom.logs.FMLog
import com.ef.evc.classroom.notifications.NotificationBuilder
import com.google.gson.internal.LinkedTreeMap

internal class JsBridge(private val jsBridge: JsEventHandler) {
    companion object {
        const val JS_BRIDGE_TAG = "AndroidJsInterface"

        // Native to JS event
        const val NATIVE_KEY_APPCONTROL_KEYBOARD_ISSHOWN = "isVisible"
        const val NATIVE_EVENT_DISMISS = "dismissedNotification"
        const val NATIVE_EVENT_APP_CONTROL_KEYBOARD = "keyboardVisibilityChange"
        const val NATIVE_EVENT_NETWORK_QUALITY = "localNetworkQuality"
        const val NATIVE_EVENT_RETURN_RESOURCE_FULL_PATH = "downloadMaterialResource"

        // JS to native event
        const val JS_EVENT_READY = "jsReady"
        const val JS_EVENT_ADD = "showNotification"
        const val JS_EVENT_REMOVE = "hideNotification"
        const val JS_EVENT_TOGGLE_VIDEOPODS = "toggleVideoPods"
        const val JS_EVENT_TIME_ELAPSED = "timeElapsed"
        const val JS_EVENT_SETUP_RTCPROVIDER = "setupRTCProvider"
        const val JS_EVENT_NOTIFY_EVENT = "notifyEvent"
        const val JS_EVENT_SET_PARTICIPANTS = "setParticipants"
        const val JS_EVENT_TOGGLE_TOOLBAR = "toggleToolbar"
        const val JS_EVENT_USER_JOINED = "userJoined"

        /**
         * Same string as NATIVE_EVENT_RETURN_RESOURCE_FULL_PATH, so the request and the native
         * reply share one event name.
         */
        const val JS_EVENT_GET_FULL_PATH = "downloadMaterialResource"

        const val JS_EVENT_APPCONTROL_REFRESH = "appcontrol.refresh"
        const val JS_EVENT_APPCONTROL_DESTROY = "appcontrol.destroy"
        const val JS_EVENT_DISPLAY_SURVEY = "displaySurveyCTA"

        // JS event parameter field name
        const val EVENT_PARAMETER_NAME_ID = "id"
        const val EVENT_PARAMETER_NAME_EVENT_TYPE = "type"
        const val EVENT_PARAMETER_NAME_URL = "url"
        const val EVENT_PARAMETER_NAME_TITLE = "title"
        const val EVENT_PARAMETER_NAME_SHOW = "show"
        const val EVENT_PARAMETER_NAME_SPEC = "spec"
        const val EVENT_PARAMETER_SECONDS = "seconds"
        const val EVENT_PARAMETER_VALUE_EVENT_TYPE_KICKOUT = "kickout"
        const val EVENT_PARAMETER_VALUE_EVENT_TYPE_CLASSEND = "classend"
        const val EVENT_PARAMETER_TOGGLE_VIDEO_SHOW = "show"
        const val EVENT_PARAMETER_SPACE_COLOR = "backgroundColor"

        const val EVENT_PARAMETER_NAME_RESOURCE = "resource"

        private val fmLog = FMLog.getInstance()
        private val TAG = JsBridge::class.simpleName
    }

    private fun logErrorData(event: String, data: JsData?) {
        fmLog.e(TAG, "wrong js bridge data:$event, data=$data")
    }

    /**
     * Runs one branch per known event name. Most branches use the pattern value?.run { handler }
     * ?: logErrorData, which logs only when the needed field is absent or of the wrong type.
     */
    private fun handleJsData(event: String, jsData: JsData) {
        when (event) {
            JS_EVENT_READY -> {
                jsBridge.jsReady()
            }
            JS_EVENT_ADD -> {
                // Gson deserializes a nested JSON object inside an untyped map as a LinkedTreeMap,
                // so spec must be a JSON object. A missing id becomes an empty string.
                val spec = jsData.data?.run { get(EVENT_PARAMETER_NAME_SPEC) as? LinkedTreeMap<*, *> }
                spec?.run {
                    val id = jsData.data?.run { get(EVENT_PARAMETER_NAME_ID) as? String }
                    jsBridge.addNotification(NotificationBuilder.buildWeb(id ?: "", this))
                } ?: logErrorData(event, jsData)
            }
            JS_EVENT_REMOVE -> {
                val notificationId =
                    jsData.data?.run { get(EVENT_PARAMETER_NAME_ID) as? String }
                notificationId?.run {
                    jsBridge.removeNotification(notificationId)
                } ?: logErrorData(event, jsData)
            }
            JS_EVENT_TOGGLE_VIDEOPODS -> {
                val enable =
                    jsData.data?.run { get(EVENT_PARAMETER_NAME_SHOW) as? Boolean }
                enable?.run {
                    jsBridge.toggleVideoPods(this)
                } ?: logErrorData(event, jsData)
            }
            // Gson reads a JSON number in an untyped map as a Double, so seconds arrives as, say,
            // 12.9. toLong then truncates it to 12.
            JS_EVENT_TIME_ELAPSED -> {
                val seconds = jsData.data?.run {
                    get(EVENT_PARAMETER_SECONDS) as? Double
                }
                seconds?.run {
                    jsBridge.showTimer(seconds.toLong())
                } ?: logErrorData(event, jsData)
            }
            JS_EVENT_SETUP_RTCPROVIDER -> {
                val rtcDataWrapper = jsData.toRtcDataWrapper()
                rtcDataWrapper?.run { jsBridge.onSetupRtcProvider(this) }
                    ?: logErrorData(event, jsData)
            }
            // The type is compared case-insensitively, so "ClassEnd" and "KICKOUT" both end the
            // class. Any other string is ignored without a log; only a missing type is logged.
            JS_EVENT_NOTIFY_EVENT -> {
                val type =
                    jsData.data?.run { get(EVENT_PARAMETER_NAME_EVENT_TYPE) as? String }
                type?.let {
                    if (EVENT_PARAMETER_VALUE_EVENT_TYPE_CLASSEND.equals(it, true) ||
                        EVENT_PARAMETER_VALUE_EVENT_TYPE_KICKOUT.equals(it, true)) {
                        jsBridge.notifyClassEnd()
                    }
                } ?: logErrorData(event, jsData)
            }
            JS_EVENT_SET_PARTICIPANTS -> {
                jsData.toSetParticipantDataWrapper()?.run {
                    jsBridge.onSetParticipants(this)
                } ?: logErrorData(event, jsData)
            }
            JS_EVENT_TOGGLE_TOOLBAR -> {
                val show =
                    jsData.data?.run { get(EVENT_PARAMETER_NAME_SHOW) as? Boolean }
                show?.run {
                    jsBridge.toggleToolbar(this)
                } ?: logErrorData(event, jsData)
            }
            // The color is optional: null is passed on when it is absent or not a string.
            JS_EVENT_USER_JOINED -> {
                val backgroundColor =
                    jsData.data?.run { get(EVENT_PARAMETER_SPACE_COLOR) as? String }
                jsBridge.userJoined(backgroundColor)
            }
            JS_EVENT_APPCONTROL_REFRESH -> {
                jsBridge.refresh()
            }
            // Unlike the other branches, a missing payload or url here is dropped without any
            // error log.
            JS_EVENT_DISPLAY_SURVEY -> {

                jsData.data?.run {
                    // nothing is shown when the url is missing
                    val url = get(EVENT_PARAMETER_NAME_URL) as? String

                    url?.let {
                        // fallback to use url as title in case it's missing
                        val title = get(EVENT_PARAMETER_NAME_TITLE) as? String ?: url

                        jsBridge.displaySurveyCTA(it, title)
                    }
                }
            }
            JS_EVENT_APPCONTROL_DESTROY -> {
                jsBridge.destroy()
            }
            // The message's eventId is passed on together with the resource string.
            JS_EVENT_GET_FULL_PATH -> {
                val resource =
                    jsData.data?.run { get(EVENT_PARAMETER_NAME_RESOURCE) as? String }
                resource?.run {
                    jsBridge.downloadMaterialResource(this, jsData.eventId)
                } ?: logErrorData(event, jsData)
            }
            else -> {
                // Unknown event names are logged and otherwise ignored.
                fmLog.e(TAG, "invalid js bridge event:$event, data=$jsData")
            }
        }
    }


    /**
     * JavaScript calls this through the WebView on a thread other than the UI thread. Each handler
     * callback therefore starts on that thread.
     */
    @Suppress("unused")
    @JavascriptInterface
    fun trigger(event: String, data: String) {
        // A payload that fails to parse is logged, and no handler is called.
        GSON.fromJsonSafely(data, JsData::class.java)?.run {
            fmLog.i(TAG, "js bridge event:$event, data=$data")
            handleJsData(event, this)
        } ?: fmLog.e(TAG, "wrong js bridge event:$event, data=$data")
    }
}
