/*
 * Holds weekly study targets copied from the goal response: hours, study days, lessons and
 * classes.
 */
package com.ef.core.datalayer.repository.data.studyplan

import com.ef.efekta.baas.retrofit.model.response.GoalInfoPhoenixResponse

class GoalInfoPhoenixData {

    var weeklyStudyHours: Int = 0

    var targetStudyDays: Int = 0

    var targetWeeklyLessons: Int = 0

    var targetWeeklyClasses: Int = 0

    companion object {
        /**
         * Copies all four integers into a new instance. Without it, each target keeps its default
         * of 0.
         */
        fun cloneFrom(goalInfoPhoenix: GoalInfoPhoenixResponse): GoalInfoPhoenixData {
            return GoalInfoPhoenixData().apply {
                weeklyStudyHours = goalInfoPhoenix.weeklyStudyHours
                targetStudyDays = goalInfoPhoenix.targetStudyDays
                targetWeeklyLessons = goalInfoPhoenix.targetWeeklyLessons
                targetWeeklyClasses = goalInfoPhoenix.targetWeeklyClasses
            }
        }
    }
}
