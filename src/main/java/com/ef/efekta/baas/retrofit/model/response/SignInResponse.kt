/*
 * Sign-in result whose properties are all nullable and mutable, so any field not assigned stays
 * null.
 */
package com.ef.efekta.baas.retrofit.model.response

class SignInResponse : ServiceResponse() {
    var dataStore: String? = null
    var sessionId: String? = null
    var token: String? = null
    var dodToken: String? = null
    var memberId: Int? = null
    var https: String? = null
    var isMember: Boolean? = null
}
