/*
 * Holds one parsed bridge message: an event id and its untyped payload map. It converts the
 * payload into typed wrappers by turning the map back into a Gson tree and reading that tree as
 * the target class.
 */
package com.ef.evc.classroom.main.jsbridge

import com.ef.evc.classroom.common.GSON
import com.ef.evc.classroom.common.fromJsonSafely
import com.ef.evc.classroom.rtcProviders.RtcDataWrapper
import com.ef.evc.classroom.rtcProviders.RtcManager
import com.ef.evc.classroom.rtcProviders.agora.AgoraDataWrapper
import com.ef.evc.classroom.rtcProviders.trtc.TrtcDataWrapper

data class JsData(val eventId: String, val data: Map<String, Any?>?) {
    fun toRtcDataWrapper(): RtcDataWrapper? {
        // This first pass reads only the provider info, to choose the concrete wrapper class. It
        // returns null when that info cannot be read or has no provider.
        val rtcProviderInfo = GSON.fromJsonSafely(GSON.toJsonTree(data), RtcManager.RtcProviderInfo::class.java)
        if (rtcProviderInfo == null || rtcProviderInfo.provider == null) {
            return null
        }
        val provider = rtcProviderInfo.provider
        // Provider names are matched case-sensitively, so "Agora" gives null, and JsBridge then
        // logs the event as wrong data.
        return when (provider) {
            "agora" -> {
                GSON.fromJson(GSON.toJsonTree(data), AgoraDataWrapper::class.java)
            }
            "trtc" -> {
                GSON.fromJson(GSON.toJsonTree(data), TrtcDataWrapper::class.java)
            }
            else -> null
        }
    }

    fun toSetParticipantDataWrapper(): RtcManager.SetParticipantDataWrapper? {
        return GSON.fromJsonSafely(GSON.toJsonTree(data), RtcManager.SetParticipantDataWrapper::class.java)
    }
}
