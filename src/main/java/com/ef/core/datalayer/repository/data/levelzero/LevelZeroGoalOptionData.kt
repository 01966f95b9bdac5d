/*
 * Copies a unit option entity's id and name into a fresh LevelZeroGoalOptionData; before the copy
 * the fields default to 0 and an empty string.
 */
package com.ef.core.datalayer.repository.data.levelzero

import com.ef.mobile.persistence.entity.LevelZeroUnitOptionEntity

class LevelZeroGoalOptionData {
    var optionId = 0
    var optionName = ""

    companion object {
        fun cloneFrom(levelZeroGoalOptionEnity: LevelZeroUnitOptionEntity): LevelZeroGoalOptionData {
            val levelZeroGoalOptionData = LevelZeroGoalOptionData()
            levelZeroGoalOptionData.optionId = levelZeroGoalOptionEnity.optionId
            levelZeroGoalOptionData.optionName = levelZeroGoalOptionEnity.optionName
            return levelZeroGoalOptionData
        }
    }
}
