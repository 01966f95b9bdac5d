/*
 * Service response that adds a nullable status string to ServiceResponse.
 */
package com.ef.efekta.baas.retrofit.model.response

class CheckPasswordTokenResponse : ServiceResponse() {

  var status: String? = null
}
