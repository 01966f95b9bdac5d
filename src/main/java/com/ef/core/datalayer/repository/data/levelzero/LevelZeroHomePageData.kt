/*
 * Holds the level-zero home screen state: day counters, time spent, score averages, popup and
 * tooltip flags, recommendations and per-unit progress. cloneFrom builds a fresh instance from a
 * LevelZeroHomeEntity. It copies the scalar fields one by one and converts each recommendation and
 * unit progress entry through that type's own cloneFrom. cloneFrom never sets title or
 * blurbDataMap, so they keep their defaults: an empty string and an empty map.
 */
package com.ef.core.datalayer.repository.data.levelzero

import com.ef.mobile.persistence.entity.LevelZeroHomeEntity

class LevelZeroHomePageData {
    var elapsedDays = 0
    var totalDays = 0
    var title = ""
    var totalTimeSpentInMins = 0
    var thisWeekTimeSpentInMins = 0
    var totalPassedModules = 0
    /**
     * Score averages are Float and default to 0f, while counts, minutes and the percentage are
     * Int.
     */
    var academicAverageScore = 0f
    var goalAverageScore = 0f
    var completedProgressPercentage = 0
    var confidenceAverageScore = 0f
    /**
     * Starts empty and only grows through cloneFrom's loop, so an entity without recommendations
     * gives an empty list.
     */
    var recommendations: MutableList<RecommendationData> = ArrayList()
    var unitProgresses: MutableList<LevelZeroUnitProgressData> = ArrayList()
    var isShowingCongratulations = false
    var isShowingHardSwitchPopup = false
    var isShowingCountdowningTooltip = false
    var blurbDataMap: Map<Int, String>? = HashMap()


    companion object {
        fun cloneFrom(levelZeroHomeEntity: LevelZeroHomeEntity): LevelZeroHomePageData {
            val levelZeroHomePageData = LevelZeroHomePageData()
            levelZeroHomePageData.elapsedDays = levelZeroHomeEntity.elapsedDays
            levelZeroHomePageData.totalDays = levelZeroHomeEntity.totalDays
            levelZeroHomePageData.completedProgressPercentage = levelZeroHomeEntity.completedProgressPercentage
            levelZeroHomePageData.isShowingCongratulations = levelZeroHomeEntity.isShowingCongratulations
            levelZeroHomePageData.isShowingHardSwitchPopup = levelZeroHomeEntity.isShowingHardSwitchPopup
            levelZeroHomePageData.isShowingCountdowningTooltip = levelZeroHomeEntity.isShowingCountdowningTooltip
            levelZeroHomePageData.totalTimeSpentInMins = levelZeroHomeEntity.totalTimeSpentInMins
            levelZeroHomePageData.thisWeekTimeSpentInMins = levelZeroHomeEntity.thisWeekTimeSpentInMins
            levelZeroHomePageData.totalPassedModules = levelZeroHomeEntity.totalPassedModules
            levelZeroHomePageData.academicAverageScore = levelZeroHomeEntity.academicAverageScore
            levelZeroHomePageData.confidenceAverageScore = levelZeroHomeEntity.confidenceAverageScore
            levelZeroHomePageData.goalAverageScore = levelZeroHomeEntity.goalAverageScore
            // Each recommendation entity becomes its own RecommendationData, appended in the
            // entity's order.
            for (recommendationEnity in levelZeroHomeEntity.recommendations) {
                levelZeroHomePageData.recommendations.add(RecommendationData.cloneFrom(recommendationEnity))
            }
            // Unit progress entries are converted the same way and in the same order. The two
            // loops fill separate lists, so running one before the other changes nothing.
            for (levelZeroUnitProgressEnity in levelZeroHomeEntity.unitProgresses) {
                levelZeroHomePageData.unitProgresses.add(LevelZeroUnitProgressData.cloneFrom(levelZeroUnitProgressEnity))
            }
            return levelZeroHomePageData
        }
    }
}
