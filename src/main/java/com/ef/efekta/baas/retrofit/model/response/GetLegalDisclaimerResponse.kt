/*
 * Service response with a needShow flag that defaults to false and a confirmed time string.
 */
package com.ef.efekta.baas.retrofit.model.response

class GetLegalDisclaimerResponse : ServiceResponse() {

  var needShow: Boolean = false

  var confirmedTime: String = ""
}
