/*
 * Copies scholar badge progress, which is tracked in completed lessons, from its DTO into a
 * mutable holder. Every field defaults to zero, false or an empty string until clone fills it.
 */
package com.ef.core.datalayer.repository.data.studyplan

import com.ef.efekta.baas.retrofit.model.response.ScholarBadgeProgressDTO

class ScholarBadgeProgressData {

    var completedLessons = 0
    var gotHighestBadge = false
    var nextbadgeGoalLessons = 0
    var badgesLevel = 0
    var badgeName = ""
    var badgeType = 0
    /**
     * Kept exactly as the DTO's string, with no parsing; it stays empty until clone runs.
     */
    var acquireTime = ""
    var isSuccess = false
    var showBadgeGotPopup = false

    companion object {
        /**
         * Sets all nine fields from the same-named DTO fields. The assignments run in a different
         * order from the declarations, which does not matter because each one is independent.
         */
        fun clone(scholarBadgeProgressDTO: ScholarBadgeProgressDTO): ScholarBadgeProgressData {
            return ScholarBadgeProgressData().apply {
                completedLessons = scholarBadgeProgressDTO.completedLessons
                nextbadgeGoalLessons = scholarBadgeProgressDTO.nextbadgeGoalLessons
                badgesLevel = scholarBadgeProgressDTO.badgesLevel
                badgeName = scholarBadgeProgressDTO.badgeName
                gotHighestBadge = scholarBadgeProgressDTO.gotHighestBadge
                isSuccess = scholarBadgeProgressDTO.isSuccess
                showBadgeGotPopup = scholarBadgeProgressDTO.showBadgeGotPopup
                badgeType= scholarBadgeProgressDTO.badgeType
                acquireTime = scholarBadgeProgressDTO.acquireTime
            }
        }
    }
}
