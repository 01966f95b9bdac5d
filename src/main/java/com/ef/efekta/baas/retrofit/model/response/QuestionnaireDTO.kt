/*
 * One questionnaire question with order, text, key and answer options. The options list starts
 * empty.
 */
package com.ef.efekta.baas.retrofit.model.response

class QuestionnaireDTO {
    var displayOrder: Int? = null
    var displayText: String? = null
    var key: String? = null
    var optionList: List<QuestionnaireOptionDTO> = ArrayList()
}
