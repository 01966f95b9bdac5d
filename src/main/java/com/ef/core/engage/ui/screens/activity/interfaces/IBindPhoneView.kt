/*
 * Extends IBaseView with the phone number being bound and success and PIN-code-error callbacks.
 */
package com.ef.core.engage.ui.screens.activity.interfaces

import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView

interface IBindPhoneView : IBaseView{
    val phoneNumber:String
    fun onSuccess()
    fun onPinCodeError()
}
