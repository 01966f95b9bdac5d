/*
 * Target list for one unit, built from a data-layer record by cloning each category target.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.levelzero.LevelZeroUnitTargetData

class LevelZeroUnitTarget {
    var unitId: Int = 0
    /**
     * Nullable, but it starts as an empty list. So on the fresh instance in cloneFrom, every
     * safe-call add goes through.
     */
    var targets: MutableList<LevelZeroCategoryTarget>? = mutableListOf()

    companion object {
        fun cloneFrom(LevelZeroUnitTargetData: LevelZeroUnitTargetData): LevelZeroUnitTarget
        {
            val lvlTarget = LevelZeroUnitTarget()
            lvlTarget.unitId = LevelZeroUnitTargetData.unitId
            LevelZeroUnitTargetData.targets.forEach {
                val categoryTarget = LevelZeroCategoryTarget.cloneFrom(it)
                lvlTarget.targets?.add(categoryTarget)
            }
            return lvlTarget
        }
    }
}
