/*
 * Domain model of one questionnaire item with its ordered options, converted from
 * QuestionnaireData by clone, which also sorts the options.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.QuestionnaireData

class Questionnaire {

    var displayText: String? = null
    var displayOrder: Int? = null
    var key: String? = null
    var optionList: MutableList<QuestionnaireOption> = ArrayList()

    fun sectionId(): String {
        // Only a single digit is captured: key "Q_S2_A" gives "2", while "Q_S12_A" does not match
        // and falls back.
        val regex= Regex("_S(\\d)_")
        // A null key or no match yields the default section "1".
        return key?.let {
            regex.find(it)
                    ?.groupValues
                    ?.takeIf { it.isNotEmpty() && it.size > 1 }
                    ?.get(1)
        }?: "1"
    }

    /**
     * Counts options, not questions.
     */
    fun allQuestionCount(): Int {
        return optionList.count()
    }

    companion object {
        fun clone(questionnaireData: QuestionnaireData): Questionnaire {
            val questionnaire = Questionnaire()
            questionnaire.displayOrder = questionnaireData.displayOrder
            questionnaire.key = questionnaireData.key
            questionnaire.displayText = questionnaireData.displayText
            questionnaireData.optionList.forEach {
                questionnaire.optionList.add(QuestionnaireOption.clone(it))
            }

            // sortBy is stable and puts null displayOrder values first; lists of zero or one
            // option are left as they are.
            if(questionnaire.optionList.count() > 1) {
                questionnaire.optionList.sortBy { it.displayOrder }
            }
            return questionnaire
        }
    }
}
