/*
 * Immutable detailed study-plan progress combining current-stage totals, a nested list of
 * per-stage records and blurb translations.
 */
package com.ef.efekta.baas.retrofit.model.response

/**
 * No property has a default, so constructing an instance needs all twelve values.
 */
data class StudyPlanDetailedProgressPhoenixResponse(
  val stageNo: Int,
  val stageNameDisplayText: String,
  val passedDays: Int,
  val targetDaysLeft: Int,
  val weeklyStudyHours: Int,
  val targetLessonCount: Int,
  val targetClassCount: Int,
  val stageLessonCompleted: Int,
  val stageClassCompleted: Int,
  val initStageNo: Int,
  val stageProgresses: ArrayList<StageProgressPhoenixDTO>,
  val blurbTranslations: ArrayList<BlurbTranslationDTO>
) : ServiceResponse()
