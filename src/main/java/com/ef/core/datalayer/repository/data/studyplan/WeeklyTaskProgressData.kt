/*
 * Weekly study summary with hours, a display string, and lesson and class counters.
 */
package com.ef.core.datalayer.repository.data.studyplan

class WeeklyTaskProgressData {
    var weeklyStudyHours = 0
    var weeklyStudyStatusDisplayText = ""
    var lessonProgress = WeeklyClassProgressData()
    var classProgress = WeeklyClassProgressData()
}
