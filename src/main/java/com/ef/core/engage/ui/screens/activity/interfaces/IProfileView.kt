/*
 * Declares the IBaseView callbacks a profile screen implements for portrait loading, WeChat and
 * phone binding status, and the stages of a password reset.
 */
package com.ef.core.engage.ui.screens.activity.interfaces

import com.ef.core.engage.ui.screens.activity.baseclass.interfaces.IBaseView

interface IProfileView : IBaseView{
    fun reloadPortrait(url: String)
    fun showUnboundSuccessful()
    fun showBoundSuccessful()
    fun updateBindWeChatStatus()
    fun updateBindPhoneStatus()
    fun nativeResetPassword()
    fun resetPasswordStart()
    fun resetPasswordSuccessful()
    fun resetPasswordFailed()
    fun loadWeChatPortrait(url: String)
}
