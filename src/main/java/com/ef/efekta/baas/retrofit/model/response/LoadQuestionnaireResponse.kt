/*
 * Questionnaire response with a nullable version string and a non-null question list.
 */
package com.ef.efekta.baas.retrofit.model.response

class LoadQuestionnaireResponse : ServiceResponse(){
    var version: String? = null
    var questionnaire: List<QuestionnaireDTO> = ArrayList()
}
