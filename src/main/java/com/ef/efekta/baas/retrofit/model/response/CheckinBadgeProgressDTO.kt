/*
 * Holds check-in badge progress counters and badge names. Numbers start at zero, flags start false
 * and names start empty until set.
 */
package com.ef.efekta.baas.retrofit.model.response

class CheckinBadgeProgressDTO {

    var badgeGoalDays: Int = 0

    var badgeGoalLevel: Int = 0

    var badgeGotInToday: Boolean = false

    var badgeType: Int = 0

    var checkinDays: Int = 0

    var currentGotBadgeLevel: Int = 0

    var gotHighestBadge: Boolean = false

    var isCheckedinToday: Boolean = false

    var remainDays: Int = 0

    var badgeGoalName: String = ""

    var currentGotBadgeName: String = ""
}
