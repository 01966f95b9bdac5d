/*
 * Mutable holder for one nullable mobile string, shaped like LoginMobileDTO.
 */
package com.ef.efekta.baas.retrofit.model.response

class MobileLogin {
    var mobile: String? = null
}
