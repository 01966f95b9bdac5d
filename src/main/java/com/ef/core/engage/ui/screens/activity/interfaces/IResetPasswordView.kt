/*
 * Declares IBaseView callbacks for the outcome of setting a new password.
 */
package com.ef.core.engage.ui.screens.activity.interfaces

import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView

interface IResetPasswordView : IBaseView {
    fun setPasswordFailure()
    fun setPasswordSuccess(userName: String)
}
