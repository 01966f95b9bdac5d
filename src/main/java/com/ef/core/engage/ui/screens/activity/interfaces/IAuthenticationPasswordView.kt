/*
 * Declares IBaseView callbacks for password verification success and for starting a password reset
 * with a token.
 */
package com.ef.core.engage.ui.screens.activity.interfaces

import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView

interface IAuthenticationPasswordView : IBaseView {
    fun verifyPasswordSuccess()
    fun resetPassword(token: String)
}
