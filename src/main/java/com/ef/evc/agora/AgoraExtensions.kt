/*
 * Exposes the Agora SDK version and lets EvcLauncher register an AgoraRtcProvider with RtcManager.
 */
@file:JvmName("AgoraExtensions")

package com.ef.evc.agora

import com.ef.evc.classroom.EvcLauncher
import com.ef.evc.classroom.rtcProviders.RtcManager
import io.agora.rtc.RtcEngine

val SDK_VERSION = RtcEngine.getSdkVersion()

fun EvcLauncher.registerAgoraEngine() {
    RtcManager.registerRtcProvider(AgoraRtcProvider())
}
