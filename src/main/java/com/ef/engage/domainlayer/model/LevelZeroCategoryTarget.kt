/*
 * Maps a level-zero category target from the data layer into a domain object, copying goal flag,
 * category, title and description and converting each goal option with
 * LevelZeroGoalOption.cloneFrom into a list the new object holds.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.levelzero.LevelZeroCategoryTargetData

class LevelZeroCategoryTarget {
    var isGoalSet = false
    var category = ""
    var title = ""
    var description = ""
    var levelZeroGoalOptions = mutableListOf<LevelZeroGoalOption>()

    companion object {
        fun cloneFrom(levelZeroUnitTargetData: LevelZeroCategoryTargetData): LevelZeroCategoryTarget {
            val levelZeroUnitTarget = LevelZeroCategoryTarget()
            levelZeroUnitTarget.category = levelZeroUnitTargetData.category
            levelZeroUnitTarget.title = levelZeroUnitTargetData.title
            levelZeroUnitTarget.isGoalSet = levelZeroUnitTargetData.isGoalSet
            levelZeroUnitTarget.description = levelZeroUnitTargetData.description
            // Options are appended in source order; an empty source list leaves
            // levelZeroGoalOptions empty.
            levelZeroUnitTargetData.levelZeroGoalOption.forEach {
                val levelZeroGoalOption = LevelZeroGoalOption.cloneFrom(it)
                levelZeroUnitTarget.levelZeroGoalOptions.add(levelZeroGoalOption)
            }
            return levelZeroUnitTarget
        }
    }
}
