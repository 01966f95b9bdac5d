/*
 * Turns the outcome of two domain events, received by @Subscribe handlers, into calls on the bound
 * view. On success, the generated token goes to the view for a password reset, or the stored
 * bind_number_phone_number entry is removed before the view hears of the unbind. Both failure
 * paths pass the error to processErrorWithExtra, then also call onPinCodeError when the code
 * equals 60008.
 */
package com.ef.core.engage.ui.presenters

import android.content.Context
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.IAuthenticationMobileView
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.GeneratePasswordTokenEvent
import com.ef.engage.domainlayer.execution.events.UnbindPhoneEvent
import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class AuthenticationMobilePresenter(
    baseView: IAuthenticationMobileView?,
    context: Context?
) : BasePresenter<IAuthenticationMobileView>(baseView, context) {


    @Subscribe
    fun processGeneratePasswordTokenEvent(event: GeneratePasswordTokenEvent) {
        // Statuses other than SUCCESS and FAILURE are ignored.
        when (event.status) {
            // token generated
            BaseEvent.SUCCESS -> {
                // On SUCCESS the task data must be a String, or this cast throws
                // ClassCastException.
                val token = event.taskResult.data as String
                view!!.resetPassword(token)
            }

            // request failed
            BaseEvent.FAILURE -> {
                processErrorWithExtra(event.errorMessage,event.errorCode,null)
                if(event.errorCode == 60008) view!!.onPinCodeError()
            }
        }
    }

    @Subscribe
    fun processUnbindPhoneEvent(event: UnbindPhoneEvent) {
        // Statuses other than SUCCESS and FAILURE fall through and change nothing.
        when (event.status) {
            // phone unbound
            BaseEvent.SUCCESS -> {
                // The entry is removed first, so it is already gone when unbindSuccess runs.
                domainProvider.removeSP(Utils.getMemberIdAsFile(), "bind_number_phone_number")
                view!!.unbindSuccess()
            }
            // request failed
            BaseEvent.FAILURE -> {
                processErrorWithExtra(event.errorMessage,event.errorCode,null)
                if(event.errorCode == 60008) view!!.onPinCodeError()
            }
        }
    }
}
