/*
 * Stores a sub-request that only wraps a BaseGetContentRequest as the service payload at
 * construction.
 */
package com.ef.efekta.baas.retrofit.model.request

class ScholarBadgeProgressRequest(request: SubRequest) : BaseRequest() {

    class SubRequest(
        getContentRequest: BaseRequest.BaseGetContentRequest
    ) : BaseRequest.BaseGetContentRequest(getContentRequest)

    init {
        serviceRequest = request
    }
}
