/*
 * Holds one evaluation option's id and description, copied from a LevelZeroEvaluationOptionEntity
 * by cloneFrom. EvaluationData.cloneFrom calls it once for each option of a category.
 */
package com.ef.core.datalayer.repository.data.levelzero

import com.ef.mobile.persistence.entity.LevelZeroEvaluationOptionEntity

class EvaluationOptionData {
    var optionId = 0
    var optionDescription: String = ""

    companion object {
        fun cloneFrom(levelZeroEvaluationOptionEntity: LevelZeroEvaluationOptionEntity): EvaluationOptionData {
            val evaluationOptionData = EvaluationOptionData()
            evaluationOptionData.optionId = levelZeroEvaluationOptionEntity.optionId
            evaluationOptionData.optionDescription = levelZeroEvaluationOptionEntity.optionDescription

            return evaluationOptionData
        }
    }
}
