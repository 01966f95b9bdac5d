/*
 * Sends four nullable, mutable fields as the service payload, set in init: mobile, verification
 * code, security code and wechatUnionId.
 */
package com.ef.efekta.baas.retrofit.model.request

class UnbindPhoneRequest(request: SubRequest) : BaseRequest() {

    class SubRequest(
        getContentRequest: BaseRequest.BaseGetContentRequest,
        var mobile: String?,
        var verificationCode: String?,
        var securityCode: String?,
        var wechatUnionId: String?
    ) : BaseRequest.BaseGetContentRequest(getContentRequest)

    init {
        serviceRequest = request
    }
}
