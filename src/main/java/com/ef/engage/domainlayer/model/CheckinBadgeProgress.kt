/*
 * Domain copy of check-in badge progress: day counts, goal badge fields, current badge fields and
 * daily flags. Values stay zero, empty or false until clone fills them from
 * CheckinBadgeProgressData.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.studyplan.CheckinBadgeProgressData

class CheckinBadgeProgress {
    var checkinDays: Int = 0
    var badgeGoalDays: Int = 0
    var remainDays: Int = 0
    var badgeGoalLevel: Int = 0
    var badgeGoalName: String = ""
    var gotHighestBadge: Boolean = false
    var isCheckedinToday: Boolean = false
    var badgeGotInToday: Boolean = false
    var currentGotBadgeName: String = ""
    var currentGotBadgeLevel: Int = 0
    var badgeType: Int = 0

    companion object {
        /**
         * Copies all eleven fields one to one; remainDays is taken as given rather than recomputed
         * from badgeGoalDays and checkinDays.
         */
        fun clone(checkinBadgeProgressData: CheckinBadgeProgressData) = CheckinBadgeProgress().apply {
            this.checkinDays = checkinBadgeProgressData.checkinDays
            this.badgeGoalDays = checkinBadgeProgressData.badgeGoalDays
            this.remainDays = checkinBadgeProgressData.remainDays
            this.badgeGoalLevel = checkinBadgeProgressData.badgeGoalLevel
            this.badgeGoalName = checkinBadgeProgressData.badgeGoalName
            this.gotHighestBadge = checkinBadgeProgressData.gotHighestBadge
            this.isCheckedinToday = checkinBadgeProgressData.isCheckedinToday
            this.badgeGotInToday = checkinBadgeProgressData.badgeGotInToday
            this.currentGotBadgeName = checkinBadgeProgressData.currentGotBadgeName
            this.currentGotBadgeLevel = checkinBadgeProgressData.currentGotBadgeLevel
            this.badgeType = checkinBadgeProgressData.badgeType
        }
    }
}
