/*
 * Stores a sub-request that adds nothing to BaseGetContentRequest as the service payload when
 * constructed.
 */
package com.ef.efekta.baas.retrofit.model.request

class LoadTestResultRequest(request: SubRequest) : BaseRequest() {

    class SubRequest(
        getContentRequest: BaseRequest.BaseGetContentRequest
    ) : BaseRequest.BaseGetContentRequest(getContentRequest)

    init {
        serviceRequest = request
    }
}
