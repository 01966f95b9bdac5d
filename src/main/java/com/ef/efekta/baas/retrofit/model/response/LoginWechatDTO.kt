/*
 * Mutable holder pairing a nullable name with a nullable unionId.
 */
package com.ef.efekta.baas.retrofit.model.response

class LoginWechatDTO {
    var name: String? = null
    var unionId: String? = null
}
