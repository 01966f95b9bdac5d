/*
 * Converts a questionnaire load response into a mutable data object. It copies the version string
 * and turns each question entry into a QuestionnaireData through that class's own clone, keeping
 * the response's order.
 */
package com.ef.core.datalayer.repository.data

import com.ef.efekta.baas.retrofit.model.response.LoadQuestionnaireResponse

class LoadQuestionnaireData {
    var version: String? = null
    var questionnaire: MutableList<QuestionnaireData> = ArrayList()

    companion object {
        fun clone(loadQuestionnaireResponse: LoadQuestionnaireResponse): LoadQuestionnaireData {
            val loadQuestionnaireData = LoadQuestionnaireData()
            loadQuestionnaireData.version = loadQuestionnaireResponse.version
            // An empty response list leaves questionnaire empty; every entry is converted and none
            // are skipped.
            for (questionnaireDTO in loadQuestionnaireResponse.questionnaire) {
                loadQuestionnaireData.questionnaire.add(QuestionnaireData.clone(questionnaireDTO))
            }
            return loadQuestionnaireData
        }
    }
}
