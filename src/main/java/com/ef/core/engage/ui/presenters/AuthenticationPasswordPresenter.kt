/*
 * Turns the results of password-token generation and password verification into calls on the
 * attached password view. Failures from both go to the base presenter's error handling with no
 * extra data.
 */
package com.ef.core.engage.ui.presenters

import android.content.Context
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.IAuthenticationPasswordView
import com.ef.engage.domainlayer.execution.events.GeneratePasswordTokenEvent
import com.ef.engage.domainlayer.execution.events.VerifyPasswordEvent
import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

/**
 * Results arrive through EventBus. Only statuses SUCCESS and FAILURE are handled, and any other status
 * is ignored.
 */
class AuthenticationPasswordPresenter(baseView: IAuthenticationPasswordView?, context: Context?) :
    BasePresenter<IAuthenticationPasswordView>(baseView, context) {

    @Subscribe
    fun processGeneratePasswordTokenEvent(event: GeneratePasswordTokenEvent) {
        when (event.status) {
            // success
            BaseEvent.SUCCESS -> {
                // Requires an attached view and a String payload, because the !! or the cast
                // throws otherwise. The token string is passed on to the view's reset step.
                view!!.resetPassword(event.taskResult.data as String)
            }
            // error
            BaseEvent.FAILURE -> {
                // The third argument is null, so no extra detail reaches the shared error
                // handling.
                processErrorWithExtra(event.errorMessage, event.errorCode, null)
            }
        }
    }

    @Subscribe
    fun processVerifyPasswordEvent(event: VerifyPasswordEvent) {
        when (event.status) {
            // success
            BaseEvent.SUCCESS -> {
                // Verification success carries no payload, so only the view is notified.
                view!!.verifyPasswordSuccess()
            }
            // error
            BaseEvent.FAILURE -> {
                processErrorWithExtra(event.errorMessage, event.errorCode, null)
            }
        }
    }
}
