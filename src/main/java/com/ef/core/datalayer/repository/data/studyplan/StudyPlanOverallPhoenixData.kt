/*
 * Builds the overall study-plan view model from the persisted StudyPlanOverallPhoenixEntity.
 * cloneFrom reads four parts of the entity in turn: the last enrolled GE lesson, the current stage
 * number, the social and ranking fields, and the weekly task counts. It wraps each part in its own
 * data object and attaches it to a fresh instance. cloneFrom does not fill the blurb map; callers
 * add its texts afterwards with addBlurbDataMap.
 */
package com.ef.core.datalayer.repository.data.studyplan

import com.ef.mobile.persistence.entity.StudyPlanOverallPhoenixEntity

class StudyPlanOverallPhoenixData {
    /**
     * -1 marks that no stage has been set yet; cloneFrom replaces it with the entity's stage
     * number.
     */
    var studyplanStageNo = -1

    var blurbDataMap: MutableMap<Int, String> = HashMap()

    /**
     * Merges into the existing map, so a key that is already present takes the new text.
     */
    fun addBlurbDataMap(blurbMap: Map<Int, String>) {
        blurbDataMap.putAll(blurbMap)
    }

    var lastGELesson = LastEnrolledGElessonsData()

    // Ranking
    var studyPlanSocialInfo = StudyPlanSocialInfoData()

    // Weekly Progress
    var weekStudyProgress = WeeklyTaskProgressData()

    companion object {
        fun cloneFrom(studyPlanOverallPhoenixEntity: StudyPlanOverallPhoenixEntity): StudyPlanOverallPhoenixData {
            val studyPlanOverallPhoenixData = StudyPlanOverallPhoenixData()

            // Last Enrolled GE Lesson
            val enroledGElessonsResponse = studyPlanOverallPhoenixEntity.lastEnrolledGElessons
            // Passes the seven lesson fields by position, so their order must match the
            // LastEnrolledGElessonsData constructor.
            studyPlanOverallPhoenixData.lastGELesson = LastEnrolledGElessonsData(enroledGElessonsResponse.levelId, enroledGElessonsResponse.unitId, enroledGElessonsResponse.lessonId, enroledGElessonsResponse.title, enroledGElessonsResponse.details, enroledGElessonsResponse.imagePath, enroledGElessonsResponse.lessonNo)

            // Current Stage
            studyPlanOverallPhoenixData.studyplanStageNo = studyPlanOverallPhoenixEntity.studyplanStageNo

            val studyPlanSocialInfo = StudyPlanSocialInfoData()
            studyPlanSocialInfo.joinedGroup = studyPlanOverallPhoenixEntity.joinedGroup
            studyPlanSocialInfo.isCheckedinToday = studyPlanOverallPhoenixEntity.isCheckedInToday
            studyPlanSocialInfo.continouslyCheckinDays = studyPlanOverallPhoenixEntity.continuouslyCheckinDays
            val studyPlanRankingInfo: StudyPlanRankingInfoData
            // The run block only scopes the ranking entity lookup; the val declared above is
            // assigned exactly once inside it.
            run {
                val studyPlanRankingInfoPhoenixEntity = studyPlanOverallPhoenixEntity.studyPlanRanking
                studyPlanRankingInfo = StudyPlanRankingInfoData(studyPlanRankingInfoPhoenixEntity.dailyCheckinRank, studyPlanRankingInfoPhoenixEntity.studyPlanProgressRank)
            }
            studyPlanSocialInfo.ranking = studyPlanRankingInfo
            studyPlanOverallPhoenixData.studyPlanSocialInfo = studyPlanSocialInfo

            // Weekly Progress
            val weeklyTaskProgressPhoenixEntity = studyPlanOverallPhoenixEntity.weeklyTaskProgress
            val weeklyTaskProgressData = WeeklyTaskProgressData()
            weeklyTaskProgressData.weeklyStudyHours = weeklyTaskProgressPhoenixEntity.weeklyStudyHours
            weeklyTaskProgressData.weeklyStudyStatusDisplayText = weeklyTaskProgressPhoenixEntity.weeklyStudyStatusDisplayText
            // Lesson counts reuse WeeklyClassProgressData, so here its currentFinishedClasses and
            // shouldFinishedClasses fields hold the finished and expected lessons.
            weeklyTaskProgressData.lessonProgress = WeeklyClassProgressData()
            weeklyTaskProgressData.lessonProgress.currentFinishedClasses = weeklyTaskProgressPhoenixEntity.currentFinishedLessons
            weeklyTaskProgressData.lessonProgress.shouldFinishedClasses = weeklyTaskProgressPhoenixEntity.shouldFinishedLessons

            // A separate instance keeps the class counts from sharing the lesson progress object.
            weeklyTaskProgressData.classProgress = WeeklyClassProgressData()
            weeklyTaskProgressData.classProgress.currentFinishedClasses = weeklyTaskProgressPhoenixEntity.currentFinishedClasses
            weeklyTaskProgressData.classProgress.shouldFinishedClasses = weeklyTaskProgressPhoenixEntity.shouldFinishedClasses

            studyPlanOverallPhoenixData.weekStudyProgress = weeklyTaskProgressData
            return studyPlanOverallPhoenixData
        }
    }
}
