/*
 * Sends sign-in data as the service payload, where mobile, verification code and third-party
 * identity may be null but device brand may not.
 */
package com.ef.efekta.baas.retrofit.model.request

class SignInRequest(request: SubRequest) : BaseRequest() {

    class SubRequest(
            getContentRequest: BaseGetContentRequest,
            val mobile: String?,
            val verificationCode: String?,
            val deviceBrand: String,
            val thirdPartyIdentity: String?
    ) : BaseGetContentRequest(getContentRequest)

    init {
        serviceRequest = request
    }
}
