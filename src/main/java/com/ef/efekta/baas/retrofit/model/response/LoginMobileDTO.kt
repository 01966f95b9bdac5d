/*
 * Mutable holder for a single nullable mobile value, null until assigned.
 */
package com.ef.efekta.baas.retrofit.model.response

class LoginMobileDTO {
    var mobile: String? = null
}
