/*
 * Turns a daily check-in response into data-layer values. It copies the day count and the success
 * flag, and converts the nested badge progress through CheckinBadgeProgressData.clone.
 */
package com.ef.core.datalayer.repository.data.studyplan

import com.ef.efekta.baas.retrofit.model.response.DailyCheckInResponse

class DailyCheckInData {

    var checkinDaysNum = 0
    var isSuccess = false
    var checkinBadgeProgressData: CheckinBadgeProgressData? = null

    companion object {
        fun clone(dailyCheckInResponse: DailyCheckInResponse): DailyCheckInData {
            return DailyCheckInData().apply {
                checkinDaysNum = dailyCheckInResponse.checkinDaysNum
                isSuccess = dailyCheckInResponse.isSuccess
                // The property is declared nullable, but clone always assigns a newly built object
                // here.
                checkinBadgeProgressData =
                    CheckinBadgeProgressData.clone(dailyCheckInResponse.checkinBadgeProgress)
            }
        }
    }

}
