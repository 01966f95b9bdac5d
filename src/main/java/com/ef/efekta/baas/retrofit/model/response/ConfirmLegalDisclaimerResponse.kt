/*
 * Service response with a success flag that defaults to false and a confirmed time that defaults
 * to empty.
 */
package com.ef.efekta.baas.retrofit.model.response

class ConfirmLegalDisclaimerResponse : ServiceResponse() {

  var isSuccess: Boolean = false

  var confirmedTime: String = ""
}
