/*
 * Reacts to bus results for password-token generation and phone unbinding on the security-code
 * screen. When unbinding succeeds, it clears the stored bound phone number for the current member
 * before telling the view. Failures in either flow go to the base presenter's error handling with
 * no extra data. Any status other than success or failure is ignored.
 */
package com.ef.core.engage.ui.presenters

import android.content.Context
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.IAuthenticationSecurityCodeView
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.GeneratePasswordTokenEvent
import com.ef.engage.domainlayer.execution.events.UnbindPhoneEvent
import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class AuthenticationSecurityCodePresenter(
    baseView: IAuthenticationSecurityCodeView?,
    context: Context?
) : BasePresenter<IAuthenticationSecurityCodeView>(baseView, context) {

    @Subscribe
    fun processGeneratePasswordTokenEvent(event: GeneratePasswordTokenEvent) {
        when (event.status) {
            // success
            BaseEvent.SUCCESS -> {
                // The payload must be a String and a view must be attached; otherwise the cast or
                // !! throws.
                view!!.resetPassword(event.taskResult.data as String)
            }
            // error
            BaseEvent.FAILURE -> {
                processErrorWithExtra(event.errorMessage, event.errorCode, null)
            }
        }
    }

    @Subscribe
    fun processUnbindPhoneEvent(event: UnbindPhoneEvent) {
        when (event.status) {
            // success
            BaseEvent.SUCCESS -> {
                // The saved number is removed from storage keyed by the current member's id. This
                // happens before the view is told, so the removal is already requested when the
                // view reacts.
                domainProvider.removeSP(Utils.getMemberIdAsFile(), "bind_number_phone_number")
                view!!.unbindSuccess()
            }
            // error
            BaseEvent.FAILURE -> {
                // A null extra means only the message and code are passed on.
                processErrorWithExtra(event.errorMessage, event.errorCode, null)
            }
        }
    }
}
