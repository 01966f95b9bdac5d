/*
 * Wraps scholar badge progress taken from a scholar badge response.
 */
package com.ef.core.datalayer.repository.data.studyplan

import com.ef.efekta.baas.retrofit.model.response.ScholarBadgeResponse

class ScholarBadgeData {
    var scholarBadgeProgress: ScholarBadgeProgressData? = null
    companion object {
        fun clone(scholarBadgeResponse: ScholarBadgeResponse): ScholarBadgeData {
            return ScholarBadgeData().apply {
                // The !! makes clone throw a NullPointerException when the response's progress is
                // null.
                scholarBadgeProgress = ScholarBadgeProgressData.clone(scholarBadgeResponse.scholarBadgeProgress!!)
            }
        }
    }
}
