/*
 * Declares IBaseView callbacks for mobile authentication: password reset with a token, PIN code
 * error and unbinding.
 */
package com.ef.core.engage.ui.screens.activity.interfaces

import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView

interface IAuthenticationMobileView : IBaseView {
    fun resetPassword(token: String)
    fun onPinCodeError()
    fun unbindSuccess()
}
