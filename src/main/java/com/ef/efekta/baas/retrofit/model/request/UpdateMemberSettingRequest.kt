/*
 * Sends one setting key with its new value, both mutable strings, as the service payload assigned
 * in init.
 */
package com.ef.efekta.baas.retrofit.model.request

class UpdateMemberSettingRequest(request: SubRequest) : BaseRequest() {

    class SubRequest(
        getContentRequest: BaseRequest.BaseGetContentRequest,
        var settingKey: String,
        var value: String
    ) : BaseRequest.BaseGetContentRequest(getContentRequest)

    init {
        serviceRequest = request
    }
}
