/*
 * Holds one study-plan stage's name, weekly hours, target and recommended counts and goals as
 * mutable fields, with zero, empty or false defaults until a caller sets them.
 */
package com.ef.engage.domainlayer.model

import java.util.ArrayList

class StudyPlanInfoPhoenix {
    var stageNo = 0
    var stageName = ""
    var stageNameBlurbId = 0
    var stageNameDisplayText = ""
    var isMeetTarget = false
    var defaultWeeklyHours = 0
    var currentWeeklyHours = 0
    var targetLessonCount = 0
    var targetClassCount = 0
    var recommendClassCount = 0
    var recommendLessonCount = 0
    var goalInfos: List<GoalInfoPhoenix> = ArrayList()
}
