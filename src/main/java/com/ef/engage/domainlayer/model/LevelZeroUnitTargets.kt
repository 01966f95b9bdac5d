/*
 * List of unit targets built from a data-layer record.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.levelzero.LevelZeroUnitTargetsData

class LevelZeroUnitTargets {

    var unitTargets: MutableList<LevelZeroUnitTarget> = mutableListOf()

    companion object {
        // Clones each unit target in source order into a new list. An empty source gives an empty
        // list.
        fun cloneFrom(levelZeroUnitTargetsData: LevelZeroUnitTargetsData): LevelZeroUnitTargets
        {
            val levelZeroUnitTargets = LevelZeroUnitTargets()
            levelZeroUnitTargetsData.unitTargets.forEach {
                levelZeroUnitTargets.unitTargets.add(LevelZeroUnitTarget.cloneFrom(it))
            }
            return levelZeroUnitTargets
        }
    }

}
