/*
 * Service response that adds a nullable third-party identity string to ServiceResponse.
 */
package com.ef.efekta.baas.retrofit.model.response

class ExchangeThirdPartyIdResponse : ServiceResponse() {

  var thirdPartyIdentity: String? = null
}
