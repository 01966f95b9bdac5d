/*
 * Converts reset-password data from the data layer into a domain object holding the popup flag and
 * URL.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.GetResetPasswordData

class GetResetPassword {
    var showResetPasswordPopup = false
    var resetPasswordUrl = ""
    companion object {
        /**
         * Copies both values field by field into a fresh instance; the false and empty defaults
         * apply only when constructed directly.
         */
        fun clone(getResetPasswordData: GetResetPasswordData): GetResetPassword {
            val getPassword = GetResetPassword()
            getPassword.showResetPasswordPopup = getResetPasswordData.showResetPasswordPopup
            getPassword.resetPasswordUrl = getResetPasswordData.resetPasswordUrl
            return getPassword
        }
    }
}
