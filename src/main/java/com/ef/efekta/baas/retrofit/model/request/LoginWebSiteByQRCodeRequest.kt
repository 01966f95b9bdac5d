/*
 * Bundles a QR code string with a base request into the service payload, built through the
 * companion factory.
 */
package com.ef.efekta.baas.retrofit.model.request

import kotlin.jvm.JvmStatic

/**
 * 账号绑定接口（扫码登录）
 */
class LoginWebSiteByQRCodeRequest(request: SubRequest) : BaseRequest() {
    companion object {
        /**
         * JvmStatic lets Java callers invoke build directly, without going through Companion.
         */
        @JvmStatic
        fun build(
            baseRequest: BaseGetContentRequest,
            qrcode: String
        ): LoginWebSiteByQRCodeRequest {
            return LoginWebSiteByQRCodeRequest(SubRequest(baseRequest, qrcode))
        }

        /**
         * Private, so only SubRequest itself can read the QR code after construction.
         */
        class SubRequest(baseRequest: BaseGetContentRequest, private val qrcode: String): BaseGetContentRequest(baseRequest)
    }

    init {
        serviceRequest = request
    }
}
