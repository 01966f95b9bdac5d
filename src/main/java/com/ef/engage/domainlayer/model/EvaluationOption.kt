/*
 * Builds a domain evaluation option from its data-layer counterpart by copying the option id and
 * description.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.levelzero.EvaluationOptionData

class EvaluationOption {
    var optionId = 0
    var optionDescription = ""
    var isSelected = false
    companion object {
        /**
         * Returns a new instance on each call, so reassigning its fields leaves the source data
         * untouched.
         */
        fun cloneFrom(evaluationOptionData: EvaluationOptionData): EvaluationOption {
            val evaluationOption = EvaluationOption()
            evaluationOption.optionId = evaluationOptionData.optionId
            evaluationOption.optionDescription = evaluationOptionData.optionDescription
            return evaluationOption
        }
    }
}
