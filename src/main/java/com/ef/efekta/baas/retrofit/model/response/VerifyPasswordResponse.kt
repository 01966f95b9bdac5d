/*
 * Extends ServiceResponse with a nullable success flag, so an unset value stays null rather than
 * false.
 */
package com.ef.efekta.baas.retrofit.model.response

class VerifyPasswordResponse : ServiceResponse() {
    var isSuccess: Boolean? = null
}
