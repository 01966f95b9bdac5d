/*
 * Sends a sub-request with no fields beyond BaseGetContentRequest, stored as the service payload
 * in init.
 */
package com.ef.efekta.baas.retrofit.model.request

class LoadQuestionnaireRequest(request: SubRequest) : BaseRequest() {
    class SubRequest(getContentRequest: BaseGetContentRequest) : BaseGetContentRequest(getContentRequest)

    init {
        serviceRequest = request
    }
}
