/*
 * Home-page response bundling progress figures, average scores, time totals, recommendations, unit
 * progress and three flags, all starting at zero, empty or false.
 */
package com.ef.efekta.baas.retrofit.model.response

class LevelZeroHomePageResponse : ServiceResponse() {
    var completedProgressPercentage: Int = 0
    var elapsedDays: Int = 0
    var totalDays: Int = 0
    var title: String = ""
    var goalAverageScore: Float = 0f
    var academicAverageScore: Float = 0f
    var confidenceAverageScore: Float = 0f
    var totalPassedModules: Int = 0
    var totalTimeSpentInMins: Int = 0
    var thisWeekTimeSpentInMins: Int = 0
    var recommendations: List<RecommendationDTO>? = ArrayList()
    /**
     * Unlike the nullable lists around it, unitProgresses is non-null.
     */
    var unitProgresses: List<LevelZeroUnitProgressDTO> = ArrayList()
    var blurbTranslations: List<BlurbTranslationDTO>? = ArrayList()

    /**
     * All three flags start false, so any flag that is not set stays off.
     */
    var isShowingHardSwitchPopup: Boolean = false
    var isShowingCountdowningTooltip: Boolean = false
    var isShowingCongratulations: Boolean = false
}
