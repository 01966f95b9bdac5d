/*
 * Copies third-party login details (mobile, WeChat id and WeChat name) from the data layer into a
 * domain object whose fields may each be null.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.GetThirdPartyLoginInfoData

class GetThirdPartyLoginInfo {
    var mobile: String? = null
    var weChatId: String? = null
    var weChatName: String? = null

        companion object {
        /**
         * Null source values are copied as null.
         */
        fun clone(getThirdPartyLoginInfoData: GetThirdPartyLoginInfoData): GetThirdPartyLoginInfo {
            val getLegalTNC = GetThirdPartyLoginInfo()
            getLegalTNC.mobile = getThirdPartyLoginInfoData.mobile
            getLegalTNC.weChatId = getThirdPartyLoginInfoData.weChatId
            getLegalTNC.weChatName = getThirdPartyLoginInfoData.weChatName
            return getLegalTNC
        }
    }
}
