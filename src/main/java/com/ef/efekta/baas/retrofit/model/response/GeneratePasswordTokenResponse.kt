/*
 * Service response with a success flag that defaults to false and a nullable password token.
 */
package com.ef.efekta.baas.retrofit.model.response

class GeneratePasswordTokenResponse : ServiceResponse() {

  var isSuccess: Boolean = false

  var passwordToken: String? = null
}
