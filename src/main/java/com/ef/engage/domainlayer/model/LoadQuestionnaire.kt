/*
 * Converts data-layer questionnaire data into a domain object: it copies the version, clones each
 * entry through Questionnaire.clone and then orders the entries by displayOrder.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.LoadQuestionnaireData

class LoadQuestionnaire {
    var version: String? = null
    var questionnaire: MutableList<Questionnaire> = mutableListOf()
    companion object {
        fun clone(loadQuestionnaireData: LoadQuestionnaireData): LoadQuestionnaire {
            val loadQuestionnaire = LoadQuestionnaire()
            loadQuestionnaire.version = loadQuestionnaireData.version
            loadQuestionnaireData.questionnaire.forEach {
                loadQuestionnaire.questionnaire.add(Questionnaire.clone(it))
            }
            val questions = loadQuestionnaire.questionnaire
            // Lists of zero or one entry are already in order. sortBy is stable, so displayOrder
            // 2, 1, 2 ends as 1, 2, 2 with tied entries kept in input order.
            if (questions.size > 1) {
                questions.sortBy { it.displayOrder }
            }
            return loadQuestionnaire
        }
    }
}
