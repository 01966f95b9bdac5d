/*
 * Holds whether to show the reset-password popup and the URL it uses. clone copies both from a
 * GetResetPasswordResponse.
 */
package com.ef.core.datalayer.repository.data

import com.ef.efekta.baas.retrofit.model.response.GetResetPasswordResponse

class GetResetPasswordData {
    var showResetPasswordPopup: Boolean = false
    /**
     * This starts as an empty string, not null, so it is non-null even before clone runs.
     */
    var resetPasswordUrl: String = ""

    companion object {
        fun clone(getResetPasswordResponse: GetResetPasswordResponse): GetResetPasswordData {
            val data = GetResetPasswordData()
            data.showResetPasswordPopup = getResetPasswordResponse.showResetPasswordPopup
            data.resetPasswordUrl = getResetPasswordResponse.resetPasswordUrl
            return data
        }
    }
}
