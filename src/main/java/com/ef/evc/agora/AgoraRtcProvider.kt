/*
 * Adapts the shared AgoraManager singleton to IRtcProvider. initialize must come first and must
 * receive an AgoraDataWrapper; it sets up the engine and keeps the manager. Participant and media
 * calls are forwarded by rtcId and do nothing before a successful initialize. The initialized flag
 * lets the conference be left at most once per initialize, whether destroy or removal of the
 * current user asks first.
 */
package com.ef.evc.agora

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.ef.evc.classroom.common.PermissionHelper
import com.ef.evc.classroom.rtcProviders.IRtcProvider
import com.ef.evc.classroom.rtcProviders.Participant
import com.ef.evc.classroom.rtcProviders.RtcDataWrapper
import com.ef.evc.classroom.rtcProviders.RtcManager
import com.ef.evc.classroom.rtcProviders.agora.AgoraDataWrapper

class AgoraRtcProvider : IRtcProvider {

    companion object {
        private val TAG = AgoraManager.TAG
    }

    private var agoraManager: AgoraManager? = null
    private var initialized: Boolean = false

    override fun getProviderName(): String = "agora"

    override fun initialize(
        activity: Activity, rtcDataWrapper: RtcDataWrapper,
        localMediaStateCallback: RtcManager.IMediaStateCallback
    ) {
        Log.d(TAG, "initialize")
        // Any other wrapper type throws RuntimeException, and the provider stays uninitialized, so
        // later forwarded calls are no-ops.
        if (rtcDataWrapper is AgoraDataWrapper) {
            val instance = AgoraManager.instance
            instance.initRtcEngine(activity, rtcDataWrapper.options, localMediaStateCallback)
            agoraManager = instance
            initialized = true
        } else {
            throw RuntimeException("rtcDataWrapper is not a valid AgoraDataWrapper!")
        }
    }

    override fun destroy() {
        Log.d(TAG, "destroy")
        leaveIfJoined()
    }

    override fun addParticipant(
        activity: Activity,
        videoContainer: ViewGroup,
        participant: Participant,
        remoteMediaStateCallback: RtcManager.IMediaStateCallback
    ) {
        Log.d(TAG, "addParticipant: $participant")
        agoraManager?.addParticipant(participant.rtcId, videoContainer, remoteMediaStateCallback)
    }

    override fun removeParticipant(participant: Participant) {
        Log.d(TAG, "removeParticipant: $participant")
        // Only removing the local user leaves the conference; removing a remote participant is
        // only logged here.
        if (participant.isCurrentUser) {
            leaveIfJoined()
        }
    }

    /**
     * Clearing the flag makes a later call skip leaveConference, for example destroy after the
     * current user was removed; agoraManager itself stays set.
     */
    private fun leaveIfJoined() {
        if (initialized) {
            agoraManager?.leaveConference()
            initialized = false
        }
    }

    override fun updateMediaState(participant: Participant, mediaStateSettings: RtcManager.MediaStateSettings) {
        Log.d(TAG, "updateMediaState: $participant")
        // Video and audio are adjusted independently; when an adjust flag is false, that track is
        // left as is, whatever its mute value says.
        if (mediaStateSettings.adjustVideo) {
            agoraManager?.muteVideo(participant.rtcId, mediaStateSettings.muteVideo)
        }
        if (mediaStateSettings.adjustAudio) {
            agoraManager?.muteAudio(participant.rtcId, mediaStateSettings.muteAudio)
        }
    }

    override fun checkAndRequestPermissions(activity: Activity, requestCode: Int) {
        PermissionHelper(activity).checkAndRequestPermissions(PermissionHelper.ALL, requestCode)
    }
}
