/*
 * Copies a unit-targets entity into LevelZeroUnitTargetData. The unit id is converted with
 * toInt(), and each category target becomes a LevelZeroCategoryTargetData through that class's
 * cloneFrom, appended in the entity's order.
 */
package com.ef.core.datalayer.repository.data.levelzero

import com.ef.mobile.persistence.entity.LevelZeroUnitTargetsEntity

class LevelZeroUnitTargetData {
    var unitId = 0
    /**
     * Empty until cloneFrom appends to it, so an entity with no targets leaves it empty.
     */
    var targets: MutableList<LevelZeroCategoryTargetData> = ArrayList()

    companion object {

        fun cloneFrom(levelZeroUnitTargetsEntity: LevelZeroUnitTargetsEntity): LevelZeroUnitTargetData {
            val levelZeroUnitTargetData = LevelZeroUnitTargetData()
            levelZeroUnitTargetData.unitId = levelZeroUnitTargetsEntity.unitId.toInt()
            for (categoryTargetEnity in levelZeroUnitTargetsEntity.targets) {
                val levelZeroCategoryTargetData = LevelZeroCategoryTargetData.cloneFrom(categoryTargetEnity)
                levelZeroUnitTargetData.targets.add(levelZeroCategoryTargetData)
            }
            return levelZeroUnitTargetData
        }
    }
}
