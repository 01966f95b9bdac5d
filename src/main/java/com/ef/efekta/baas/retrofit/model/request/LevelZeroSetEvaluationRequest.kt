/*
 * Sends a unit id and evaluation categories as the request's service payload.
 */
package com.ef.efekta.baas.retrofit.model.request

class LevelZeroSetEvaluationRequest(request: SubRequest) : BaseRequest() {
    class SubRequest(getContentRequest: BaseGetContentRequest, var unitId: Int ,evaluations: List<EvaluationCategoryRequest>) : BaseGetContentRequest(getContentRequest) {
        /**
         * Starts as the given list, but its nullable type allows it to be cleared later.
         */
        var evaluations: List<EvaluationCategoryRequest>? = evaluations
    }

    init {
        serviceRequest = request
    }
}
