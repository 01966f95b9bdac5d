/*
 * Gathers per-unit evaluations into one list built from a data-layer record, with lookup by unit
 * id.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.levelzero.LevelZeroEvaluationsData

class LevelZeroEvaluations {
    var levelZeroEvaluations: MutableList<LevelZeroEvaluation> = mutableListOf()

    /**
     * Returns the first match, so later entries with the same unit id are never reached. Returns
     * null when no entry matches.
     */
    fun getLevelZeroEvaluationByUnitId(unitId:Int): LevelZeroEvaluation?
    {
        return levelZeroEvaluations.firstOrNull { it.unitId == unitId }
    }

    companion object {
        /**
         * Clones each unit record in source order into a new list.
         */
        fun cloneFrom(levelZeroEvaluationsData: LevelZeroEvaluationsData): LevelZeroEvaluations
        {
            val levelZeroEvaluations= LevelZeroEvaluations()
            levelZeroEvaluationsData.levelZeroEvaluationDatas.forEach {
                val levelZeroEvaluation = LevelZeroEvaluation.cloneFrom(it)
                levelZeroEvaluations.levelZeroEvaluations.add(levelZeroEvaluation)
            }
            return levelZeroEvaluations
        }
    }
}
