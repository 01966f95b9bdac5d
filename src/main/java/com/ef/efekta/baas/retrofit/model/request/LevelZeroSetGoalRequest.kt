/*
 * Carries a unit id and an option id as the request's service payload, set once in init.
 */
package com.ef.efekta.baas.retrofit.model.request

class LevelZeroSetGoalRequest(request: SubRequest) : BaseRequest() {
    class SubRequest(getContentRequest: BaseGetContentRequest, var unitId: Int , var optionId: Int) : BaseGetContentRequest(getContentRequest)

    init {
        serviceRequest = request
    }
}
