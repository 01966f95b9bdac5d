/*
 * Represents one questionnaire question with its display order, key, text and options, built from
 * a response DTO. Each option is converted through QuestionnaireOptionData.clone, and
 * LoadQuestionnaireData calls clone once per question.
 */
package com.ef.core.datalayer.repository.data

import com.ef.efekta.baas.retrofit.model.response.QuestionnaireDTO

class QuestionnaireData {
    var displayOrder: Int? = null
    var key: String? = null
    var displayText: String? = null
    /**
     * The list starts empty so clone can append to it. Options keep the DTO's order, and
     * displayOrder is copied but never used for sorting.
     */
    var optionList: MutableList<QuestionnaireOptionData> = ArrayList()

    companion object {
        fun clone(questionaireDTO: QuestionnaireDTO): QuestionnaireData {
            val questionnaireData = QuestionnaireData()
            questionnaireData.displayOrder = questionaireDTO.displayOrder
            questionnaireData.key = questionaireDTO.key
            questionnaireData.displayText = questionaireDTO.displayText
            for (questionnaireOptionDTO in questionaireDTO.optionList) {
                questionnaireData.optionList.add(
                    QuestionnaireOptionData.clone(
                        questionnaireOptionDTO
                    )
                )
            }
            return questionnaireData
        }
    }
}
