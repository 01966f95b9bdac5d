/*
 * Holds a learner's scholar badge progress as mutable fields that start at zero, empty text or
 * false. The companion's clone builds a new ScholarBadgeProgressData and copies nine fields into
 * it from the given one, so it returns a separate data-layer instance rather than an instance of
 * this class.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.studyplan.ScholarBadgeProgressData

class ScholarBadgeProgress {
    var completedLessons: Int = 0
    var nextbadgeGoalLessons: Int = 0
    var badgesLevel: Int = 0
    var badgeName: String = ""
    var badgeType: Int = 0
    var gotHighestBadge: Boolean = false
    var showBadgeGotPopup: Boolean = false
    var isSuccess: Boolean = false
    var acquireTime: String = ""

    companion object {
        /**
         * Copies lesson counts, level, name, type, the three flags and acquire time one by one;
         * reassigning a field on the result leaves the argument unchanged.
         */
        fun clone(scholarBadgeProgressData:ScholarBadgeProgressData): ScholarBadgeProgressData {
            val scholarBadgeProgress = ScholarBadgeProgressData()
            scholarBadgeProgress.completedLessons = scholarBadgeProgressData.completedLessons
            scholarBadgeProgress.nextbadgeGoalLessons = scholarBadgeProgressData.nextbadgeGoalLessons
            scholarBadgeProgress.badgesLevel = scholarBadgeProgressData.badgesLevel
            scholarBadgeProgress.badgeName = scholarBadgeProgressData.badgeName
            scholarBadgeProgress.gotHighestBadge = scholarBadgeProgressData.gotHighestBadge
            scholarBadgeProgress.isSuccess = scholarBadgeProgressData.isSuccess
            scholarBadgeProgress.showBadgeGotPopup = scholarBadgeProgressData.showBadgeGotPopup
            scholarBadgeProgress.badgeType = scholarBadgeProgressData.badgeType
            scholarBadgeProgress.acquireTime = scholarBadgeProgressData.acquireTime
            return scholarBadgeProgress
        }
    }
}
