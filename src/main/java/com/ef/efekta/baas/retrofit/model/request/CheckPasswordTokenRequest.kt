/*
 * Wraps a password token together with the product, platform and app version details into
 * serviceRequest.
 */
package com.ef.efekta.baas.retrofit.model.request

class CheckPasswordTokenRequest(passwordToken: String) :
        BaseRequest() {
    init {
        this.serviceRequest = SubRequest(passwordToken)
    }

    class SubRequest(val passwordToken: String) {
        /**
         * These three values are read from AppConfig each time a SubRequest is built.
         */
        val productId: Int = AppConfig.productId
        val platform: String = AppConfig.platform
        val appVersion: String = AppConfig.appVersion
    }
}
