/*
 * Turns a list of evaluation entities into one LevelZeroEvaluationsData, converting each through
 * LevelZeroEvaluationData.cloneFrom and keeping the input order.
 */
package com.ef.core.datalayer.repository.data.levelzero

import com.ef.mobile.persistence.entity.LevelZeroEvaluationEntity

class LevelZeroEvaluationsData {
    var levelZeroEvaluationDatas: MutableList<LevelZeroEvaluationData> = ArrayList()
    /**
     * Nullable, with an empty map as default; cloneFrom never sets it, so it stays empty until
     * reassigned.
     */
    var blurbDataMap: Map<Int, String>? = HashMap()

    companion object {
        fun cloneFrom(levelZeroEvaluationEntities: List<LevelZeroEvaluationEntity>): LevelZeroEvaluationsData {
            val levelZeroEvaluationsData = LevelZeroEvaluationsData()
            for (levelZeroEvaluationEntity in levelZeroEvaluationEntities) {
                levelZeroEvaluationsData.levelZeroEvaluationDatas.add(LevelZeroEvaluationData.cloneFrom(levelZeroEvaluationEntity))
            }
            return levelZeroEvaluationsData
        }
    }
}
