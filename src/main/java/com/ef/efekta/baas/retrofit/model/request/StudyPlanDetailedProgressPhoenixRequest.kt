package com.ef.efekta.baas.retrofit.model.request

class StudyPlanDetailedProgressPhoenixRequest(request: SubRequest) : BaseRequest() {

    /**
     * Has no extra properties; all content comes from getContentRequest.
     */
    class SubRequest(
        getContentRequest: BaseRequest.BaseGetContentRequest
    ) : BaseRequest.BaseGetContentRequest(getContentRequest)

    init {
        serviceRequest = request
    }
}
