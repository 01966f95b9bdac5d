/*
 * Domain-side weekly study progress: total hours, a status display text, and separate lesson and
 * class progress, filled by copying a WeeklyTaskProgressData field by field.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.studyplan.WeeklyTaskProgressData

class WeeklyTaskProgress {
    var weeklyStudyHours: Int = 0
    var weeklyStudyStatusDisplayText: String = ""
    /**
     * Both progress fields start as fresh default instances, so a directly constructed object has
     * non-null progress before cloneFrom replaces them.
     */
    var lessonProgress = WeeklyClassProgress()
    var classProgress = WeeklyClassProgress()

    companion object {
        fun cloneFrom(weeklyTaskProgressData: WeeklyTaskProgressData): WeeklyTaskProgress {
            return WeeklyTaskProgress().apply {
                weeklyStudyHours = weeklyTaskProgressData.weeklyStudyHours
                weeklyStudyStatusDisplayText = weeklyTaskProgressData.weeklyStudyStatusDisplayText
                this.lessonProgress = WeeklyClassProgress.cloneFrom(weeklyTaskProgressData.lessonProgress)
                this.classProgress = WeeklyClassProgress.cloneFrom(weeklyTaskProgressData.classProgress)
            }
        }
    }
}
