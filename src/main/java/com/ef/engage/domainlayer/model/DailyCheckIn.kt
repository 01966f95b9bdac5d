/*
 * Domain result of a daily check-in, pairing a success flag and day count with nested badge
 * progress.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.studyplan.DailyCheckInData

class DailyCheckIn {
    var isSuccess: Boolean = false
    var checkinDaysNum: Int = 0
    var checkinBadgeProgress: CheckinBadgeProgress? = null

    companion object {
        fun clone(dailyCheckInData: DailyCheckInData) = DailyCheckIn().apply {
            this.checkinDaysNum = dailyCheckInData.checkinDaysNum
            this.isSuccess = dailyCheckInData.isSuccess
            // Throws NullPointerException when the source has no badge progress data, so callers
            // must ensure it is present.
            this.checkinBadgeProgress = CheckinBadgeProgress.clone(dailyCheckInData.checkinBadgeProgressData!!)
        }
    }
}
