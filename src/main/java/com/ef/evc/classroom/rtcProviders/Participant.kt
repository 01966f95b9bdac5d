/*
 * Represents one RTC session member with identity, role, media states, layout and display order.
 * Only audioState and videoState are var, so they can change in place; other fields need copy().
 */
package com.ef.evc.classroom.rtcProviders

data class Participant(
    val id: String = "",
    val rtcId: String = "",
    val name: String = "",
    val role: RtcManager.Role = RtcManager.Role.participant,
    val isCurrentUser: Boolean = false,
    val listenOnly: Boolean = false,
    var audioState: RtcManager.MediaStatus = RtcManager.MediaStatus.normal,
    var videoState: RtcManager.MediaStatus = RtcManager.MediaStatus.normal,
    val videoParticipationMode: RtcManager.VideoParticipationMode? = null,
    val raiseHand: Boolean = false,
    val position: LayoutInfo? = null,
    val displayIndex: Double = 0.0
) {
    /**
     * Recomputed from role on every read, so a copy with another role gets the matching value.
     */
    val isHost: Boolean
        get() = role == RtcManager.Role.host

    /**
     * Preset instances: all defaults, both media muted, and a host.
     */
    companion object {
        val PARTICIPANT = Participant()
        val MUTED = Participant(
            audioState = RtcManager.MediaStatus.muted,
            videoState = RtcManager.MediaStatus.muted
        )
        val HOST = Participant(role = RtcManager.Role.host)
    }
}
