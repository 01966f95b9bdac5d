/*
 * Request envelope for the login host lookup that adds no fields to the common content request.
 */
package com.ef.efekta.baas.retrofit.model.request

class GetLoginHostRequest(request: SubRequest) : BaseRequest() {
    init {
        this.serviceRequest = request
    }

    class SubRequest(getContentRequest: BaseGetContentRequest) : BaseGetContentRequest(getContentRequest)
}
