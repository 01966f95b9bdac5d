/*
 * Sends a new password together with a password token as the service payload, assigned once in
 * init.
 */
package com.ef.efekta.baas.retrofit.model.request

class SetPasswordRequest(request: SubRequest) : BaseRequest() {

    class SubRequest(
        getContentRequest: BaseRequest.BaseGetContentRequest,
        val newPassword: String,
        val passwordToken: String
    ) : BaseRequest.BaseGetContentRequest(getContentRequest)

    init {
        serviceRequest = request
    }
}
