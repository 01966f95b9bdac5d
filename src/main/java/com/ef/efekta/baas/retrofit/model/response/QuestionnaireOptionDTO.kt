/*
 * One selectable answer within QuestionnaireDTO.optionList, with nullable order, text and key.
 */
package com.ef.efekta.baas.retrofit.model.response

class QuestionnaireOptionDTO {
    var displayOrder: Int? = null
    var displayText: String? = null
    var key: String? = null
}
