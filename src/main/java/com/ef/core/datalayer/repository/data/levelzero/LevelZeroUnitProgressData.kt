/*
 * Holds one unit's name, icon, id, number and progress percentage. cloneFrom copies each of them
 * from a LevelZeroUnitProgressEntity into a fresh instance, so later edits to the result do not go
 * back through the entity.
 */
package com.ef.core.datalayer.repository.data.levelzero

import com.ef.mobile.persistence.entity.LevelZeroUnitProgressEntity

class LevelZeroUnitProgressData {
    var unitName = ""
    var unitIcon: String = ""
    var unitId = 0
    var unitNo = 0
    var progressPercentage = 0

    companion object {
        fun cloneFrom(levelZeroUnitProgressEntity: LevelZeroUnitProgressEntity): LevelZeroUnitProgressData {
            val levelZeroUnitProgressData = LevelZeroUnitProgressData()
            levelZeroUnitProgressData.unitName = levelZeroUnitProgressEntity.unitName
            // The entity's unitId goes through toInt() before storage, because this class keeps
            // the id as an Int.
            levelZeroUnitProgressData.unitId = levelZeroUnitProgressEntity.unitId.toInt()
            levelZeroUnitProgressData.unitNo = levelZeroUnitProgressEntity.unitNo
            levelZeroUnitProgressData.unitIcon = levelZeroUnitProgressEntity.unitIcon
            levelZeroUnitProgressData.progressPercentage = levelZeroUnitProgressEntity.progressPercentage
            return levelZeroUnitProgressData
        }
    }
}
