/*
 * Request envelope asking for evaluations of the listed unit ids, placed into serviceRequest
 * during construction.
 */
package com.ef.efekta.baas.retrofit.model.request

class LevelZeroEvaluationsRequest(request: SubRequest) :
        BaseRequest() {
    init {
        this.serviceRequest = request
    }

    class SubRequest(
            getContentRequest: BaseGetContentRequest,
            var unitIds: List<Int>
    ) : BaseGetContentRequest(getContentRequest)
}
