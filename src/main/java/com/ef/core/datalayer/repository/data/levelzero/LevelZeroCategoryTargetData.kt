/*
 * Holds a category's goal flag, title, description and goal options, built from a
 * LevelZeroUnitTargetEntity by cloneFrom. The scalar fields are copied first. Then each entity
 * option goes through LevelZeroGoalOptionData.cloneFrom and is appended in order.
 */
package com.ef.core.datalayer.repository.data.levelzero

import com.ef.mobile.persistence.entity.LevelZeroUnitTargetEntity

class LevelZeroCategoryTargetData {
    var isGoalSet: Boolean = false
    var category: String = ""
    var title: String = ""
    var description: String = ""
    var levelZeroGoalOption: MutableList<LevelZeroGoalOptionData> = mutableListOf()

    companion object {
        fun cloneFrom(levelZeroUnitTargetEntity: LevelZeroUnitTargetEntity): LevelZeroCategoryTargetData {
            val levelZeroCategoryTargetData = LevelZeroCategoryTargetData()

            levelZeroCategoryTargetData.category = levelZeroUnitTargetEntity.category
            levelZeroCategoryTargetData.title = levelZeroUnitTargetEntity.title
            levelZeroCategoryTargetData.isGoalSet = levelZeroUnitTargetEntity.isGoalSet
            levelZeroCategoryTargetData.description = levelZeroUnitTargetEntity.description

            // Each new instance starts with an empty list, so a clone never carries options from
            // elsewhere, and an entity with no options leaves the list empty.
            levelZeroUnitTargetEntity.options.forEach {
                levelZeroCategoryTargetData.levelZeroGoalOption.add(
                    LevelZeroGoalOptionData.cloneFrom(it)
                )
            }

            return levelZeroCategoryTargetData
        }
    }
}
