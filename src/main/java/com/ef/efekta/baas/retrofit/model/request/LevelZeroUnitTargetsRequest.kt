/*
 * Carries a mutable list of unit ids as the service payload, assigned in init from the given
 * sub-request.
 */
package com.ef.efekta.baas.retrofit.model.request

class LevelZeroUnitTargetsRequest(request: SubRequest) : BaseRequest() {
    class SubRequest(getContentRequest: BaseGetContentRequest, var unitIds: MutableList<Int>) : BaseGetContentRequest(getContentRequest)

    init {
        serviceRequest = request
    }
}
