/*
 * Request envelope carrying a stage and a dataStore value on top of the common content request
 * fields.
 */
package com.ef.efekta.baas.retrofit.model.request

class EnrollStageRequest(request: SubRequest):BaseRequest() {
    init {
        this.serviceRequest = request
    }

    class SubRequest(getContentRequest: BaseGetContentRequest, val stage:String?, val dataStore:String) : BaseGetContentRequest(getContentRequest)
}
