/*
 * Holds one evaluation option's id and description, which default to zero and empty.
 */
package com.ef.efekta.baas.retrofit.model.response

class EvaluationOptionDTO {

  var optionId: Int = 0

  var optionDescr: String = ""
}
