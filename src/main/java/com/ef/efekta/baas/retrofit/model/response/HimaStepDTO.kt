/*
 * Holds one step's name and completion flag, both nullable and null until set.
 */
package com.ef.efekta.baas.retrofit.model.response

class HimaStepDTO {

  var name: String? = null

  var completed: Boolean? = null
}
