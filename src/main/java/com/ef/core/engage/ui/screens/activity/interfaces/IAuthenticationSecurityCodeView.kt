/*
 * Declares IBaseView callbacks for the security-code step: unbinding succeeded, or a password
 * reset starts with a token.
 */
package com.ef.core.engage.ui.screens.activity.interfaces

import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView

interface IAuthenticationSecurityCodeView : IBaseView {
    fun unbindSuccess()
    fun resetPassword(token: String)
}
