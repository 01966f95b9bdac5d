/*
 * Holds one evaluation category's name, description, chosen option id and option list. cloneFrom
 * builds it from a LevelZeroEvaluationCategoryEntity and converts each option through
 * EvaluationOptionData.cloneFrom.
 */
package com.ef.core.datalayer.repository.data.levelzero

import com.ef.mobile.persistence.entity.LevelZeroEvaluationCategoryEntity

class EvaluationData {
    var category: String = ""
    var name: String = ""
    var description: String = ""
    /**
     * Stays -1 until cloneFrom copies the entity's value.
     */
    var selectedOptionId: Int = -1
    var options: MutableList<EvaluationOptionData> = mutableListOf()

    companion object {
        fun cloneFrom(levelZeroEvaluationCategoryEntity: LevelZeroEvaluationCategoryEntity): EvaluationData {
            val evaluationData = EvaluationData()
            evaluationData.category = levelZeroEvaluationCategoryEntity.category
            evaluationData.name = levelZeroEvaluationCategoryEntity.name
            evaluationData.description = levelZeroEvaluationCategoryEntity.description
            evaluationData.selectedOptionId = levelZeroEvaluationCategoryEntity.selectedOptionId
            // Options are appended in the entity's order to the fresh, empty list. An entity with
            // no options leaves the list empty.
            levelZeroEvaluationCategoryEntity.options.forEach {
                evaluationData.options.add(EvaluationOptionData.cloneFrom(it))
            }

            return evaluationData
        }
    }
}
