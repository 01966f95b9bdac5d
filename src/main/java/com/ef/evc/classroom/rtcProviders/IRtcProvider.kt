package com.ef.evc.classroom.rtcProviders

import android.app.Activity
import android.view.ViewGroup

/**
 * Contract for one RTC backend. Local media changes go to the callback given to initialize, and
 * each remote participant gets its own callback through addParticipant. The Android permission
 * result carries requestCode back, so the activity can match it to this request.
 */
interface IRtcProvider {
    /**
     * Returns the name of the RTC provider
     */
    fun getProviderName(): String
    
    /**
     * Initialize the RTC client with the given credentials and configuration
     */
    fun initialize(activity: Activity, rtcDataWrapper: RtcDataWrapper, localMediaStateCallback: RtcManager.IMediaStateCallback)

    /**
     * Check and request necessary permissions (camera, microphone).
     */
    fun checkAndRequestPermissions(activity: Activity, requestCode: Int)
    
    /**
     * Add a participant to the RTC session
     */
    fun addParticipant(activity: Activity, videoContainer: ViewGroup, participant: Participant, remoteMediaStateCallback: RtcManager.IMediaStateCallback)
    
    /**
     * Update the media state (audio/video) for a participant
     */
    fun updateMediaState(participant: Participant, mediaStateSettings: RtcManager.MediaStateSettings)
    
    /**
     * Remove a participant from the RTC session
     */
    fun removeParticipant(participant: Participant)
    
    /**
     * Clean up resources and destroy the RTC client
     */
    fun destroy()
}
