/*
 * Takes no arguments: its payload reads product id, platform and app version from AppConfig when
 * each instance is constructed.
 */
package com.ef.efekta.baas.retrofit.model.request

class MinAppVersionRequest : BaseRequest() {

    class SubRequest {
        var productId = AppConfig.productId
        var platform: String = AppConfig.platform
        var appVersion: String = AppConfig.appVersion

    }

    init {
        serviceRequest = SubRequest()
    }
}
