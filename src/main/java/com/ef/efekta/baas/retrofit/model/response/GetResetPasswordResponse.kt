/*
 * Service response with a reset popup flag that defaults to false and a reset password URL.
 */
package com.ef.efekta.baas.retrofit.model.response

class GetResetPasswordResponse: ServiceResponse() {

    var showResetPasswordPopup: Boolean = false

    var resetPasswordUrl: String = ""
}
