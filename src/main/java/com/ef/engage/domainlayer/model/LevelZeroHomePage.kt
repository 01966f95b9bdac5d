/*
 * Home page state built from a data-layer record: day counts, progress, time spent, average
 * scores, popup flags, recommendations and per-unit progress. Callers get it through cloneFrom and
 * can look up one unit's progress by id. Scalar fields are copied one by one. The two lists are
 * rebuilt by cloning each element, so they are new lists with new element objects.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.levelzero.LevelZeroHomePageData

class LevelZeroHomePage {

    var totalDays: Int = 0
    var elapsedDays: Int = 0
    var title: String = ""
    var completedProgressPercentage: Int = 0
    var isShowingCountdowningTooltip = false
    var isShowingCongratulations: Boolean = false
    var isShowingHardSwitchPopup: Boolean = false
    var totalTimeSpentInMins: Int = 0
    var totalPassedModules: Int = 0

    var academicAverageScore: Float =0.0f
    var confidenceAverageScore: Float =0.0f
    var goalAverageScore: Float =0.0f

    var thisWeekTimeSpentInMins: Int = 0
    var recommendations: MutableList<Recommendation> =mutableListOf()
    var unitProgresses: MutableList<LevelZeroUnitProgress> =mutableListOf()

    companion object
    {
        // Every field but title is copied, so title stays an empty string on the result.
        // Recommendations and unit progresses keep their source order.
        fun cloneFrom(levelZeroHomePageData: LevelZeroHomePageData):LevelZeroHomePage
        {
            val levelZeroHomePage = LevelZeroHomePage()
            levelZeroHomePage.elapsedDays = levelZeroHomePageData.elapsedDays
            levelZeroHomePage.totalDays = levelZeroHomePageData.totalDays
            levelZeroHomePage.completedProgressPercentage = levelZeroHomePageData.completedProgressPercentage
            levelZeroHomePage.isShowingCongratulations = levelZeroHomePageData.isShowingCongratulations
            levelZeroHomePage.isShowingHardSwitchPopup = levelZeroHomePageData.isShowingHardSwitchPopup
            levelZeroHomePage.isShowingCountdowningTooltip = levelZeroHomePageData.isShowingCountdowningTooltip
            levelZeroHomePage.totalTimeSpentInMins = levelZeroHomePageData.totalTimeSpentInMins
            levelZeroHomePage.thisWeekTimeSpentInMins = levelZeroHomePageData.thisWeekTimeSpentInMins
            levelZeroHomePage.totalPassedModules = levelZeroHomePageData.totalPassedModules
            levelZeroHomePage.academicAverageScore = levelZeroHomePageData.academicAverageScore
            levelZeroHomePage.confidenceAverageScore = levelZeroHomePageData.confidenceAverageScore
            levelZeroHomePage.goalAverageScore = levelZeroHomePageData.goalAverageScore
            levelZeroHomePageData.recommendations.forEach {
                levelZeroHomePage.recommendations.add(Recommendation.cloneFrom(it))
            }
            levelZeroHomePageData.unitProgresses.forEach {
                levelZeroHomePage.unitProgresses.add(LevelZeroUnitProgress.cloneFrom(it))
            }
            return levelZeroHomePage

        }
    }

    /**
     * Returns the first progress with the unit id, or null if none has it.
     */
    fun getUnitProgressByUnitId(unitId:Int): LevelZeroUnitProgress?
    {
        return unitProgresses.firstOrNull { it.unitId == unitId }
    }
}
