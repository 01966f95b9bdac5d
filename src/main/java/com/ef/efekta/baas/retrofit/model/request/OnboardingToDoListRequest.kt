/*
 * Constructing it stores a sub-request with no fields beyond BaseGetContentRequest as the service
 * payload.
 */
package com.ef.efekta.baas.retrofit.model.request

class OnboardingToDoListRequest(request: SubRequest) : BaseRequest() {

    class SubRequest(
        getContentRequest: BaseRequest.BaseGetContentRequest
    ) : BaseRequest.BaseGetContentRequest(getContentRequest)

    init {
        serviceRequest = request
    }
}
