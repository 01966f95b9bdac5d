/*
 * Declares the callbacks JsBridge calls for each JavaScript event. Each callback receives values
 * already taken from the payload and checked for type.
 */
package com.ef.evc.classroom.main.jsbridge

import com.ef.evc.classroom.notifications.Notification
import com.ef.evc.classroom.rtcProviders.RtcDataWrapper
import com.ef.evc.classroom.rtcProviders.RtcManager

interface JsEventHandler {
    fun jsReady()
    /**
     * spaceColor is null when the payload has no string backgroundColor.
     */
    fun userJoined(spaceColor: String?)
    fun addNotification(notification: Notification)
    fun removeNotification(notificationId: String)
    fun onSetupRtcProvider(rtcDataWrapper: RtcDataWrapper)
    fun onSetParticipants(setParticipantDataWrapper: RtcManager.SetParticipantDataWrapper)
    fun toggleVideoPods(enable: Boolean)
    fun toggleToolbar(show: Boolean)
    /**
     * seconds comes from the payload number with its fraction dropped.
     */
    fun showTimer(seconds: Long)
    fun displaySurveyCTA(url: String, title: String)
    fun notifyClassEnd()
    fun refresh()
    fun destroy()
    /**
     * path is the payload's resource string, and eventId is the id of the requesting message.
     */
    fun downloadMaterialResource(path: String, eventId: String)
}
