/*
 * Top-level study-plan response bundling blurb translations, the last enrolled lesson, social info
 * and weekly progress.
 */
package com.ef.efekta.baas.retrofit.model.response

class StudyPlanOverallPhoenixResponse() : ServiceResponse() {
  /**
   * Starts at -1 until a value is assigned.
   */
  var studyplanStageNo: Int = -1
  var blurbTranslations: List<BlurbTranslationDTO> = ArrayList()
  /**
   * Nested objects are created eagerly, so these properties are never null.
   */
  var lastGELesson: LastEnrolledGElessonsPhoenixDTO = LastEnrolledGElessonsPhoenixDTO()
  var studyplanSocialInfo: StudyPlanSocialInfoResponse = StudyPlanSocialInfoResponse()
  var weekStudyProgress: WeeklyTaskProgressResponse = WeeklyTaskProgressResponse()
}
