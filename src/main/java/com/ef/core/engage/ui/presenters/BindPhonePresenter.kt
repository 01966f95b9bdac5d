/*
 * Reacts to BindPhoneEvent results from the EventBus: on success it stores the phone number held
 * by the view and tells the view, and on failure it reports the error and also flags a bad pin
 * code.
 */
package com.ef.core.engage.ui.presenters

import android.content.Context
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.IBindPhoneView
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.BindPhoneEvent
import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class BindPhonePresenter(baseView: IBindPhoneView?, context: Context?): BasePresenter<IBindPhoneView>(baseView, context) {

    /**
     * Only statuses SUCCESS and FAILURE are handled; any other status is ignored.
     */
    @Subscribe
    fun processBindPhoneEvent(bindPhoneEvent: BindPhoneEvent){
        when(bindPhoneEvent.status){
            // success
            BaseEvent.SUCCESS -> {
                // The number is read from the view when the event arrives and saved under a
                // member-specific name before onSuccess; a null view throws here.
                domainProvider.saveStringSP(Utils.getMemberIdAsFile(), "bind_number_phone_number", view!!.phoneNumber)
                view!!.onSuccess()
            }

            // failed
            BaseEvent.FAILURE -> {
                // Generic error handling runs for every failure, so code 60008 gets this handling
                // first and then onPinCodeError.
                processError(bindPhoneEvent.errorCode, "", bindPhoneEvent.errorMessage)

                // invalid pin code
                if (bindPhoneEvent.errorCode == 60008){
                    view!!.onPinCodeError()
                }
            }
        }
    }
}
