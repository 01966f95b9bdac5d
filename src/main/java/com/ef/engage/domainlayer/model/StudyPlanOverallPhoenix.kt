/*
 * Holds a study plan's overall state, built from the data-layer form by cloneFrom and exposed
 * through IStudyPlanOverall. cloneFrom builds the nested weekly progress, last lesson and social
 * info objects through their own clone methods. The interface getters read straight through to
 * whatever nested objects the fields hold at call time, so replacing studyPlanSocialInfo or
 * lastGELesson changes what they report. Until cloneFrom or a caller fills them, the fields keep
 * their empty defaults.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.studyplan.StudyPlanOverallPhoenixData
import com.ef.engage.domainlayer.model.interfaces.IStudyPlanOverall

import java.util.HashMap

class StudyPlanOverallPhoenix : IStudyPlanOverall {
    /**
     * Stays -1 until cloneFrom or a caller assigns a stage number.
     */
    var studyplanStageNo = -1
    var blurbDataMap: Map<Int, String> = HashMap()
    var weekStudyProgress: WeeklyTaskProgress = WeeklyTaskProgress()
    var lastGELesson: LastEnrolledGElessons = LastEnrolledGElessons()
    var studyPlanSocialInfo: StudyPlanSocialInfo = StudyPlanSocialInfo()

    /**
     * Picks lessonProgress when isOnline is true and classProgress otherwise. The declared return
     * type allows null, so callers must handle a missing value.
     */
    fun getWeeklyProgress(isOnline: Boolean): WeeklyClassProgress? {
        return if (isOnline) {
            weekStudyProgress.lessonProgress
        } else {
            weekStudyProgress.classProgress
        }
    }

    companion object {
        fun cloneFrom(studyPlanOverallPhoenixData: StudyPlanOverallPhoenixData): StudyPlanOverallPhoenix {
            val studyPlanOverallPhoenix = StudyPlanOverallPhoenix()
            studyPlanOverallPhoenix.studyplanStageNo = studyPlanOverallPhoenixData.studyplanStageNo
            // The map reference is assigned as is; nothing is rebuilt on this line.
            studyPlanOverallPhoenix.blurbDataMap = studyPlanOverallPhoenixData.blurbDataMap
            studyPlanOverallPhoenix.lastGELesson =
                LastEnrolledGElessons().cloneFrom(studyPlanOverallPhoenixData.lastGELesson)
            studyPlanOverallPhoenix.studyPlanSocialInfo =
                StudyPlanSocialInfo.cloneFrom(studyPlanOverallPhoenixData.studyPlanSocialInfo)
            studyPlanOverallPhoenix.weekStudyProgress =
                WeeklyTaskProgress.cloneFrom(studyPlanOverallPhoenixData.weekStudyProgress)
            return studyPlanOverallPhoenix
        }
    }

    override val lastEnrolledGElessons: LastEnrolledGElessons
        get() = lastGELesson

    /**
     * The rank getters read through studyPlanSocialInfo.ranking each time, so they follow any
     * later change to either object.
     */
    override val dailyCheckinRankNumber: Int
        get() = studyPlanSocialInfo.ranking.dailyCheckinRank

    override val continuouslyCheckinDaysNumber: Int
        get() = studyPlanSocialInfo.continouslyCheckinDays

    override val studyPlanProgressRankNumber: Int
        get() = studyPlanSocialInfo.ranking.studyPlanProgressRank

    override val isCheckedInToday: Boolean
        get() = studyPlanSocialInfo.isCheckedinToday

    override val isJoinedGroup: Boolean
        get() = studyPlanSocialInfo.joinedGroup
}
