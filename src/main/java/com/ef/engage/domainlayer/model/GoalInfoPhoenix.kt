/*
 * Mutable holder of weekly study targets, each count starting at zero.
 */
package com.ef.engage.domainlayer.model

class GoalInfoPhoenix {

    var weeklyStudyHours = 0
    var targetStudyDays = 0
    var targetWeeklyClasses = 0
    var targetWeeklyLessons = 0

}
