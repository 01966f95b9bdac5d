/*
 * Copies check-in badge progress from a network response DTO into a mutable data-layer holder.
 * Each field starts at zero, false or an empty string. clone overwrites all eleven fields from the
 * same-named DTO fields, so a cloned instance keeps none of those defaults.
 */
package com.ef.core.datalayer.repository.data.studyplan

import com.ef.efekta.baas.retrofit.model.response.CheckinBadgeProgressDTO

class CheckinBadgeProgressData {
    var checkinDays = 0
    var gotHighestBadge = false
    var badgeGoalDays = 0
    var remainDays = 0
    var badgeGoalLevel = 0
    var badgeGoalName = ""
    var isCheckedinToday = false
    var badgeGotInToday = false
    var currentGotBadgeName = ""
    var currentGotBadgeLevel = 0
    var badgeType = 0

    companion object {
        /**
         * Builds a fresh instance on every call. It copies only integers, booleans and strings, so
         * the result does not change if the DTO is later reassigned.
         */
        fun clone(checkinBadgeProgressDTO: CheckinBadgeProgressDTO): CheckinBadgeProgressData {
            return CheckinBadgeProgressData().apply {
                checkinDays = checkinBadgeProgressDTO.checkinDays
                gotHighestBadge = checkinBadgeProgressDTO.gotHighestBadge
                badgeGoalDays = checkinBadgeProgressDTO.badgeGoalDays
                remainDays = checkinBadgeProgressDTO.remainDays
                badgeGoalLevel = checkinBadgeProgressDTO.badgeGoalLevel
                badgeGoalName = checkinBadgeProgressDTO.badgeGoalName
                isCheckedinToday = checkinBadgeProgressDTO.isCheckedinToday
                badgeGotInToday = checkinBadgeProgressDTO.badgeGotInToday
                currentGotBadgeName = checkinBadgeProgressDTO.currentGotBadgeName
                currentGotBadgeLevel = checkinBadgeProgressDTO.currentGotBadgeLevel
                badgeType = checkinBadgeProgressDTO.badgeType
            }
        }
    }

}
