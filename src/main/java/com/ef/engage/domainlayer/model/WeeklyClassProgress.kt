/*
 * Holds a week's finished and expected class counts. cloneFrom copies both from
 * WeeklyClassProgressData; otherwise each starts at 0.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.studyplan.WeeklyClassProgressData

class WeeklyClassProgress {
    var currentFinishedClasses = 0
    var shouldFinishedClasses = 0

    companion object {
        fun cloneFrom(weeklyClassProgressData: WeeklyClassProgressData): WeeklyClassProgress {
            val weeklyClassProgress = WeeklyClassProgress()
            weeklyClassProgress.currentFinishedClasses =
                weeklyClassProgressData.currentFinishedClasses
            weeklyClassProgress.shouldFinishedClasses = weeklyClassProgressData.shouldFinishedClasses
            return weeklyClassProgress
        }
    }
}
