/*
 * Wraps level zero's per-unit center class progress, built from data through cloneFrom, with a
 * lookup by unit id and a check that every class is finished.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.levelzero.LevelZeroClassProgressData

class LevelZeroClassProgress {
    var centerClassProgressList = mutableListOf<CenterClassProgress>()
    companion object {
        fun cloneFrom(levelZeroClassProgressData: LevelZeroClassProgressData): LevelZeroClassProgress {
            val levelZeroClassProgress = LevelZeroClassProgress()
            levelZeroClassProgressData.centerClassProgress.forEachIndexed { _, centerClassProgressData ->
                val centerClassProgress = CenterClassProgress.cloneFrom(centerClassProgressData)
                levelZeroClassProgress.centerClassProgressList.add(centerClassProgress)
            }
            return levelZeroClassProgress
        }
    }

    /**
     * Returns the first entry with a matching unitId, or null when none matches.
     */
    fun getCenterClassByUnitId(unitId: Int) = centerClassProgressList.firstOrNull { it.unitId == unitId }

    /**
     * True when no entry has a status other than "Finished", which includes an empty list.
     */
    fun isAllClassPassed() = centerClassProgressList.filter { it.status != "Finished" }.isEmpty()
}
