/*
 * Request envelope for generating a password token from the current password or from a mobile,
 * verification code and security code.
 */
package com.ef.efekta.baas.retrofit.model.request

class GeneratePasswordTokenRequest(request: SubRequest) :
    BaseRequest() {
    init {
        this.serviceRequest = request
    }

    /**
     * All four fields are nullable and mutable, so callers fill in only the ones that apply.
     */
    class SubRequest(
            getContentRequest: BaseGetContentRequest,
            var currentPassword: String?,
            var mobile: String?,
            var verificationCode: String?,
            var securityCode: String?
    ) : BaseGetContentRequest(getContentRequest)
}
