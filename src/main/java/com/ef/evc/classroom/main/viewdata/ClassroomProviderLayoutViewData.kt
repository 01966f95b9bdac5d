/*
 * Immutable classroom layout state whose fields all default to null, so an instance can carry just
 * the values it sets.
 */
package com.ef.evc.classroom.main.viewdata

import com.ef.evc.classroom.rtcProviders.RtcDataWrapper
import com.ef.evc.classroom.rtcProviders.RtcManager

data class ClassroomProviderLayoutViewData(
    val rtcDataWrapper: RtcDataWrapper? = null,
    val setParticipantDataWrapper: RtcManager.SetParticipantDataWrapper? = null,
    val toggleVideoPods: Boolean? = null,
    val toggleToolbar: Boolean? = null,
    val displaySurvey: Pair<String, String>? = null,
    val timerSeconds: Long? = null,
    val spaceColor: String? = null
) {
    companion object {
        /**
         * Built once; the DEFAULT getter returns this same all-null instance on each read.
         */
        private val defaultInstance = ClassroomProviderLayoutViewData()
        val DEFAULT: ClassroomProviderLayoutViewData
            get() = defaultInstance
    }
}
