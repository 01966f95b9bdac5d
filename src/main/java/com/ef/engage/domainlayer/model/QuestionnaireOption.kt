/*
 * Domain copy of one questionnaire option (text, order, key), built from QuestionnaireOptionData
 * by clone.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.QuestionnaireOptionData

class QuestionnaireOption {

    var displayText: String? = null
    var displayOrder: Int? = null
    var key: String? = null

    companion object {
        /**
         * Copies all three fields as is, nulls included, so ordering by displayOrder is left to
         * Questionnaire.clone.
         */
        fun clone(questionnaireOptionData: QuestionnaireOptionData): QuestionnaireOption {
            return QuestionnaireOption().apply {
                displayOrder = questionnaireOptionData.displayOrder
                key = questionnaireOptionData.key
                displayText = questionnaireOptionData.displayText
            }
        }
    }
}
