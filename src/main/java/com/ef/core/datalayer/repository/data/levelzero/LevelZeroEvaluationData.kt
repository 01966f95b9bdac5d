/*
 * Copies a level-zero evaluation entity into a plain object holding the unit id, the skipped flag
 * and one EvaluationData per stored evaluation. Each evaluation goes through
 * EvaluationData.cloneFrom, in the entity's order.
 */
package com.ef.core.datalayer.repository.data.levelzero

import com.ef.mobile.persistence.entity.LevelZeroEvaluationEntity

class LevelZeroEvaluationData {
    var unitId = 0
    /**
     * Starts empty and only grows through cloneFrom's append loop, so an entity with no
     * evaluations gives an empty list, not null.
     */
    var evaluations: MutableList<EvaluationData> = ArrayList()
    var hasSkiped = false

    companion object {
        fun cloneFrom(levelZeroEvaluationEntity: LevelZeroEvaluationEntity): LevelZeroEvaluationData {
            val levelZeroEvaluationData = LevelZeroEvaluationData()
            levelZeroEvaluationData.unitId = levelZeroEvaluationEntity.unitId.toInt()
            levelZeroEvaluationData.hasSkiped = levelZeroEvaluationEntity.hasSkiped
            for (levelZeroEvaluationCate in levelZeroEvaluationEntity.evaluations) {
                levelZeroEvaluationData.evaluations.add(EvaluationData.cloneFrom(levelZeroEvaluationCate))
            }
            return levelZeroEvaluationData
        }
    }
}
