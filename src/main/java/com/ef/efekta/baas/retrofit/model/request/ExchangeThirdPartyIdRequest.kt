/*
 * Request envelope sending a wechatCode along with the token, culture code and session id.
 */
package com.ef.efekta.baas.retrofit.model.request

class ExchangeThirdPartyIdRequest(request: SubRequest) : BaseRequest() {
    init {
        this.serviceRequest = request
    }

    /**
     * The token, culturecode and sessionId of the given request are passed to the superclass
     * constructor.
     */
    class SubRequest(subRequest: BaseTokenRequest, val wechatCode: String) :
            BaseTokenRequest(subRequest.token, subRequest.culturecode, subRequest.sessionId)

}
