/*
 * Copies an evaluation record from its data-layer form into a mutable domain object, converting
 * each option through EvaluationOption.cloneFrom so the result holds its own option list.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.levelzero.EvaluationData

class Evaluation {
    var category = ""
    var name = ""
    var description = ""
    /**
     * Stays -1 until assigned; cloneFrom copies the data value unchanged.
     */
    var selectedOptionId = -1
    var options = mutableListOf<EvaluationOption>()

    companion object {
        fun cloneFrom(evaluationData: EvaluationData): Evaluation {
            val evaluation = Evaluation()
            evaluation.category = evaluationData.category
            evaluation.name = evaluationData.name
            evaluation.description = evaluationData.description
            evaluation.selectedOptionId = evaluationData.selectedOptionId

            // Options are appended in source order.
            evaluationData.options.forEach {
                val option = EvaluationOption.cloneFrom(it)
                evaluation.options.add(option)
            }
            return evaluation
        }
    }
}
