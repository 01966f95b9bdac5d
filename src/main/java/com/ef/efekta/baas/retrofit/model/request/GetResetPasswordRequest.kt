/*
 * Request envelope for a password reset, adding only a mutable type string to the common content
 * request.
 */
package com.ef.efekta.baas.retrofit.model.request

class GetResetPasswordRequest(request: SubRequest) :
        BaseRequest() {
    init {
        this.serviceRequest = request
    }

    class SubRequest(
            getContentRequest: BaseGetContentRequest,
            var type: String
    ) : BaseGetContentRequest(getContentRequest)
}
