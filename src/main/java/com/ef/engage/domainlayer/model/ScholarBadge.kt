/*
 * Wraps scholar badge progress for the domain layer, filled from ScholarBadgeData by clone.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.studyplan.ScholarBadgeData
import com.ef.core.datalayer.repository.data.studyplan.ScholarBadgeProgressData

class ScholarBadge {
    var scholarBadgeProgress: ScholarBadgeProgressData? = null

    companion object{
        fun clone(scholarBadgeData: ScholarBadgeData): ScholarBadge{
            return ScholarBadge().apply {
                // The !! throws NullPointerException when the source has no progress, so callers
                // must pass data with scholarBadgeProgress set.
                scholarBadgeProgress = ScholarBadgeProgress.clone(scholarBadgeData.scholarBadgeProgress!!)
            }
        }
    }

}
