/*
 * Badge state: name, type, level, acquisition time and lesson counts toward the next badge. It
 * also holds flags for success, highest badge and popup display. Defaults are empty, zero or
 * false.
 */
package com.ef.efekta.baas.retrofit.model.response

class ScholarBadgeProgressDTO {
    var acquireTime: String = ""
    var badgeName: String = ""
    var badgeType: Int = 0
    var gotHighestBadge: Boolean = false
    var isSuccess: Boolean = false
    var badgesLevel: Int = 0
    var completedLessons: Int = 0
    var nextbadgeGoalLessons: Int = 0
    var showBadgeGotPopup: Boolean = false
}
