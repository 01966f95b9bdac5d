/*
 * Models media-state events as a closed set of immutable cases, each tied to an rtcId, so a when
 * over them can be exhaustive.
 */
package com.ef.evc.classroom.main.viewdata

sealed class MediaStateCallbackViewData(open val rtcId: String) {
    /**
     * Overriding rtcId in each constructor includes it in equals, hashCode and copy.
     */
    data class MediaStateLinkUp(override val rtcId: String) : MediaStateCallbackViewData(rtcId)
    data class MediaStateLinkDown(override val rtcId: String) : MediaStateCallbackViewData(rtcId)
    data class MediaStateJoinError(override val rtcId: String, val reason: String) :
        MediaStateCallbackViewData(rtcId)

    data class MediaStateVolumeChanged(override val rtcId: String, val value: Double) :
        MediaStateCallbackViewData(rtcId)

    data class MediaStateVideoStats(override val rtcId: String, val info: String) :
        MediaStateCallbackViewData(rtcId)
}
