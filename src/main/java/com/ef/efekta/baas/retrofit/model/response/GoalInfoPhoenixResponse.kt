/*
 * Holds four weekly study goal counts, each an Int starting at zero.
 */
package com.ef.efekta.baas.retrofit.model.response

class GoalInfoPhoenixResponse {

  var weeklyStudyHours = 0

  var targetWeeklyLessons = 0

  var targetWeeklyClasses = 0

  var targetStudyDays = 0
}
