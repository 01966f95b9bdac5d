/*
 * Sends a mobile number and a verification type string as the service payload, assigned once in
 * init.
 */
package com.ef.efekta.baas.retrofit.model.request

class SendCodeRequest(request: SubRequest) : BaseRequest() {

    class SubRequest(
        getContentRequest: BaseRequest.BaseGetContentRequest,
        val mobile: String,
        val verificationType: String
    ) : BaseRequest.BaseGetContentRequest(getContentRequest)

    init {
        serviceRequest = request
    }
}
