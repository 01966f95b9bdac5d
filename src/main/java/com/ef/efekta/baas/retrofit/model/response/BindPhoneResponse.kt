/*
 * Service response that adds a nullable bound user name to ServiceResponse.
 */
package com.ef.efekta.baas.retrofit.model.response

class BindPhoneResponse : ServiceResponse() {
  var boundUserName: String? = null
}
