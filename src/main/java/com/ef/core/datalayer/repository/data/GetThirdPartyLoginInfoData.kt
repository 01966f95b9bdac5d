/*
 * Flattens nested mobile and wechat parts of a GetThirdPartyLoginInfoResponse into three nullable
 * strings through clone.
 */
package com.ef.core.datalayer.repository.data

import com.ef.efekta.baas.retrofit.model.response.GetThirdPartyLoginInfoResponse

class GetThirdPartyLoginInfoData {

    var mobile: String? = null
    var weChatId: String? = null
    var weChatName: String? = null

    companion object {
        fun clone(getThirdPartyLoginInfoResponse: GetThirdPartyLoginInfoResponse): GetThirdPartyLoginInfoData {
            val data = GetThirdPartyLoginInfoData()
            // Each safe call gives null when its nested object is absent, so a missing mobile or
            // wechat part leaves those fields null.
            data.mobile = getThirdPartyLoginInfoResponse.mobile?.mobile
            data.weChatId = getThirdPartyLoginInfoResponse.wechat?.unionId
            data.weChatName = getThirdPartyLoginInfoResponse.wechat?.name
            return data
        }
    }
}
