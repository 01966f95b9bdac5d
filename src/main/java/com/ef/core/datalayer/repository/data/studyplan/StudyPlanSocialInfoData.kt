/*
 * Mutable holder for a study plan's check-in streak, group membership and ranking.
 */
package com.ef.core.datalayer.repository.data.studyplan

class StudyPlanSocialInfoData {
    var continouslyCheckinDays = 0
    var isCheckedinToday = false
    var joinedGroup = false
    var ranking = StudyPlanRankingInfoData()
}
