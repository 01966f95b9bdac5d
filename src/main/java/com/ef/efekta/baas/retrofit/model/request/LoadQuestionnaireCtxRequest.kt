/*
 * Builds its own payload in init from a stage and a base request, but SubRequest takes these two
 * arguments in the reverse order.
 */
package com.ef.efekta.baas.retrofit.model.request

class LoadQuestionnaireCtxRequest(stage: String ,ctxRequest: BaseGetContentRequest) : BaseRequest() {
    class SubRequest(getContentRequest: BaseGetContentRequest, val stage: String) : BaseGetContentRequest(getContentRequest)

    init {
        serviceRequest = SubRequest(ctxRequest,stage)
    }
}
