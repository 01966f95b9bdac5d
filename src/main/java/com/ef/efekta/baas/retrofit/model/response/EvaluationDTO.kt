/*
 * Holds one evaluation item and its options, with selectedOptionId starting at -1 until set.
 */
package com.ef.efekta.baas.retrofit.model.response

class EvaluationDTO {

  var category: String = ""

  var name: String = ""

  var descr:String = ""

  var options:List<EvaluationOptionDTO>? = null

  var selectedOptionId = -1
}
