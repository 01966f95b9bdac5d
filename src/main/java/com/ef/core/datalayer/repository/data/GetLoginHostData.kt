/*
 * Holds the detected host and free-trial flag. clone copies them from a GetLoginHostResponse into
 * a new instance.
 */
package com.ef.core.datalayer.repository.data

import com.ef.efekta.baas.retrofit.model.response.GetLoginHostResponse

class GetLoginHostData {

    var ipDetectedHost: String? = null
    /**
     * This stays false until clone or a caller sets it.
     */
    var isFreeTrialEnabled: Boolean = false

    companion object {
        fun clone(getLoginHostResponse: GetLoginHostResponse): GetLoginHostData {
            val data = GetLoginHostData()
            data.ipDetectedHost = getLoginHostResponse.ipDetectedHost
            data.isFreeTrialEnabled = getLoginHostResponse.isFreeTrialEnabled
            return data
        }
    }
}
