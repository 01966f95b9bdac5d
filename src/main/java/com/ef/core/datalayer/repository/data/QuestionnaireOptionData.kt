/*
 * Holds one answer option of a questionnaire question as a nullable display order, key and text,
 * copied unchanged from the DTO. QuestionnaireData.clone creates one for each option of each
 * question.
 */
package com.ef.core.datalayer.repository.data

import com.ef.efekta.baas.retrofit.model.response.QuestionnaireOptionDTO

class QuestionnaireOptionData {
    var displayOrder: Int? = null
    var key: String? = null
    var displayText: String? = null

    companion object {
        fun clone(questionnaireOptionDTO: QuestionnaireOptionDTO): QuestionnaireOptionData {
            val questionnaireOptionData = QuestionnaireOptionData()
            questionnaireOptionData.displayOrder = questionnaireOptionDTO.displayOrder
            questionnaireOptionData.key = questionnaireOptionDTO.key
            questionnaireOptionData.displayText = questionnaireOptionDTO.displayText
            return questionnaireOptionData
        }
    }
}
