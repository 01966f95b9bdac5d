/*
 * Mutable study-plan summary whose properties start as zero, false, empty strings or an empty
 * list, so a property keeps that value until something assigns it.
 */
package com.ef.efekta.baas.retrofit.model.response

class StudyPlanInfoPhoenixResponse : ServiceResponse() {
	var stageNo = 0
	var stageNameBlurbId = 0
	var defaultWeeklyHours = 0
	var currentWeeklyHours = 0
	var recommendLessonCount = 0
	var recommendClassCount = 0
	var isMeetTarget = false
	var targetLessonLeft = 0
	var targetClassLeft = 0
	var stageName: String = ""
	var stageNameDisplayText:String = ""
	var goalInfos: List<GoalInfoPhoenixResponse> = ArrayList()
}
