/*
 * Relays the outcome of a set-password event to the reset-password view. On success, the task
 * result's data is passed to the view as a String. On failure, the view is notified first and the
 * error message and code then go to the shared error handling with a null extra.
 */
package com.ef.core.engage.ui.presenters

import android.content.Context
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.IResetPasswordView
import com.ef.engage.domainlayer.execution.events.SetPasswordEvent
import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class ResetPasswordPresenter(baseView: IResetPasswordView?, context: Context?) : BasePresenter<IResetPasswordView>(baseView, context) {
    /**
     * Invoked by EventBus for each SetPasswordEvent posted while this presenter is subscribed.
     */
    @Subscribe
    fun processSetPasswordEvent(event: SetPasswordEvent) {
        // Statuses other than SUCCESS and FAILURE are ignored.
        when (event.status) {
            // success
            BaseEvent.SUCCESS -> {
                view!!.setPasswordSuccess(event.taskResult.data as String)
            }
            // failure
            BaseEvent.FAILURE -> {
                view!!.setPasswordFailure()
                // The view is told about the failure before the shared error handling runs.
                processErrorWithExtra(event.errorMessage, event.errorCode, null)
            }
            else -> {
            }
        }
    }
}
