/*
 * Social study-plan state: group membership, ranking, today's check-in flag and consecutive
 * check-in days.
 */
package com.ef.efekta.baas.retrofit.model.response

class StudyPlanSocialInfoResponse {
    var joinedGroup = false
    var ranking: StudyRankingDTO = StudyRankingDTO()
    var isCheckedInToday = false
    var continuouslyCheckinDays = 0
}
