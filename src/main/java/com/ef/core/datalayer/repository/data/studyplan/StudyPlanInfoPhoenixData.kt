/*
 * Mutable model of a stage's study-plan info, built from the network response by cloneFrom.
 * cloneFrom copies the scalar fields one by one. It then converts each goal info in the response
 * with GoalInfoPhoenixData.cloneFrom and appends it to goalInfos, keeping the response order.
 * Fields it does not set keep their empty or zero defaults.
 */
package com.ef.core.datalayer.repository.data.studyplan

import com.ef.efekta.baas.retrofit.model.response.StudyPlanInfoPhoenixResponse

class StudyPlanInfoPhoenixData {
    var stageName: String = ""
    var stageNameBlurbId: Int = 0
    var stageNameDisplayText: String = ""
    var stageNo: Int = 0
    var recommendLessonCount: Int = 0
    var recommendClassCount: Int = 0
    var targetLessonCount: Int = 0
    var defaultWeeklyHours: Int = 0
    var currentWeeklyHours: Int = 0
    var isMeetTarget: Boolean = false
    var targetClassCount = 0
    /**
     * Declared as a read-only List but initialised to an ArrayList; that is what lets cloneFrom
     * cast it to MutableList and append to it on a fresh instance.
     */
    var goalInfos: List<GoalInfoPhoenixData> = ArrayList()

    companion object {
        fun cloneFrom(studyPlanInfoPhoenixResponse: StudyPlanInfoPhoenixResponse): StudyPlanInfoPhoenixData {
            val studyPlanInfoData = StudyPlanInfoPhoenixData().apply {
                stageNameBlurbId = studyPlanInfoPhoenixResponse.stageNameBlurbId
                stageName = studyPlanInfoPhoenixResponse.stageName
                stageNo = studyPlanInfoPhoenixResponse.stageNo
                stageNameDisplayText = studyPlanInfoPhoenixResponse.stageNameDisplayText
                recommendLessonCount = studyPlanInfoPhoenixResponse.recommendLessonCount
                recommendClassCount = studyPlanInfoPhoenixResponse.recommendClassCount
                // The response's remaining-lesson and remaining-class counts land in the target
                // count fields, so here targetLessonCount and targetClassCount hold what is left,
                // not the full target.
                targetLessonCount = studyPlanInfoPhoenixResponse.targetLessonLeft
                targetClassCount = studyPlanInfoPhoenixResponse.targetClassLeft
                defaultWeeklyHours = studyPlanInfoPhoenixResponse.defaultWeeklyHours
                currentWeeklyHours = studyPlanInfoPhoenixResponse.currentWeeklyHours
                isMeetTarget = studyPlanInfoPhoenixResponse.isMeetTarget
            }

            // An empty goal list in the response leaves goalInfos as the empty default.
            for (goalInfo in studyPlanInfoPhoenixResponse.goalInfos) {
                val goalInfo1 = GoalInfoPhoenixData.cloneFrom(goalInfo)
                (studyPlanInfoData.goalInfos as MutableList).add(goalInfo1)

            }
            return studyPlanInfoData
        }
    }


}
