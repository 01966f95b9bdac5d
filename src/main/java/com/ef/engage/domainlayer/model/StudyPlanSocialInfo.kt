/*
 * Holds a learner's check-in streak, today's check-in flag, group membership and ranking, and
 * copies them one field at a time from the data-layer form.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.studyplan.StudyPlanSocialInfoData

class StudyPlanSocialInfo {
    var continouslyCheckinDays = 0
    var ranking = StudyPlanRankingInfo()
    var isCheckedinToday = false
    var joinedGroup = false

    companion object {
        fun cloneFrom(studyPlanSocialInfoData: StudyPlanSocialInfoData): StudyPlanSocialInfo {
            val studyPlanSocialInfo = StudyPlanSocialInfo()
            studyPlanSocialInfo.joinedGroup = studyPlanSocialInfoData.joinedGroup
            studyPlanSocialInfo.isCheckedinToday = studyPlanSocialInfoData.isCheckedinToday
            studyPlanSocialInfo.continouslyCheckinDays =
                studyPlanSocialInfoData.continouslyCheckinDays
            val studyPlanRankingInfo = StudyPlanRankingInfo()
            // A fresh StudyPlanRankingInfo calls cloneFrom, and the value it returns is what gets
            // stored; the fresh instance itself is not kept.
            studyPlanSocialInfo.ranking = studyPlanRankingInfo.cloneFrom(studyPlanSocialInfoData.ranking)
            return studyPlanSocialInfo
        }
    }
}
