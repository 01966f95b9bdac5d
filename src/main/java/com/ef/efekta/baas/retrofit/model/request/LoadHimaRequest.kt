/*
 * Sends a sub-request that adds no fields beyond those of BaseGetContentRequest, stored as the
 * service payload in init.
 */
package com.ef.efekta.baas.retrofit.model.request

class LoadHimaRequest(request: SubRequest) : BaseRequest() {

    class SubRequest(
            getContentRequest: BaseRequest.BaseGetContentRequest
    ) : BaseRequest.BaseGetContentRequest(getContentRequest)

    init {
        serviceRequest = request
    }
}
