/*
 * Holds one nullable uid string, which stays null until a value is assigned.
 */
package com.ef.efekta.baas.retrofit.model.response

class WechatLogin {
    var uid: String? = null
}
