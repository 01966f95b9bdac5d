package com.ef.evc.agora

import android.view.View
import com.ef.evc.classroom.logs.FMLog
import com.ef.evc.classroom.rtcProviders.RtcManager

data class AgoraAccountInfo(
    val userAccount: String,
    var uid: Int? = null,
    //mute statue
    var videoMuteStatus: Boolean = false,
    var audioMuteStatus: Boolean = false,
    //media state callback for link down/up events
    var mediaStateCallback: RtcManager.IMediaStateCallback? = null,
    var videoView: View? = null,
    // whether a linkup event is pending, see callLinkupIfHasEvent()
    var hasLinkupEvent: Boolean = false,
) {
    companion object {
        /**
         * Takes AgoraManager's class name rather than this class's name.
         */
        val TAG: String = AgoraManager::class.java.simpleName
        private val logger: FMLog = FMLog.getInstance()
    }

    /**
     * Just call the linkdown if mediaStateCallback in this class is assigned
     */

    fun callLinkDown(callerName: String) {
        val message = "link down triggered by $callerName for userAccount: $userAccount"
        // The callback is optional. Without one, only the log line below is written.
        mediaStateCallback?.run {
            onLinkDown(userAccount, message)
        }
        logger.i(AgoraManager.TAG, message)
    }

    /**
     * Just call the linkup if mediaStateCallback in this class is assigned
     */
    fun callLinkupAnyway(callerName: String) {
        mediaStateCallback?.run {
            onLinkUp(userAccount)
        }
        logger.i(AgoraManager.TAG, "linkup triggered by $callerName for userAccount: $userAccount")
    }

    /**
     * Only call the linkup (callLinkupAnyway()) if hasLinkupEvent is true, clearing it first
     */
    fun callLinkupIfHasEvent(callerName: String) {
        if (hasLinkupEvent) {
            // Cleared before the call, so a nested call made from inside onLinkUp finds no pending
            // event and does not fire a second linkup.
            hasLinkupEvent = false
            callLinkupAnyway(callerName)
        }
    }
}
