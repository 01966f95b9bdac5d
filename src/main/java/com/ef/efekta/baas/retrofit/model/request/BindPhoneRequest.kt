/*
 * Request envelope for binding a mobile number with a verification code; the inner SubRequest
 * becomes serviceRequest.
 */
package com.ef.efekta.baas.retrofit.model.request

class BindPhoneRequest(request: SubRequest) : BaseRequest() {
    init {
        this.serviceRequest = request
    }

    /**
     * thirdPartyIdentity defaults to null, so callers may omit it.
     */
    class SubRequest(getContentRequest: BaseGetContentRequest,
                     val mobile: String?,
                     val verificationCode: String?,
                     val thirdPartyIdentity: String? = null
    ) : BaseGetContentRequest(getContentRequest)
}
