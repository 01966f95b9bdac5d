/*
 * Reacts to portrait-upload events from the event bus: on success the profile view reloads the
 * portrait, on failure the error goes to the base presenter's error handling.
 */
package com.ef.core.engage.deprecatedui.presenters

import android.content.Context
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IProfileView
import com.ef.engage.domainlayer.execution.events.UploadUserPortraitEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import org.greenrobot.eventbus.Subscribe

class ProfilePresenter<T : IProfileView>(baseView: IProfileView, context: Context)
    : BasePresenter<IProfileView>(baseView, context) {

    /**
     * Sticky, so a presenter subscribing after the upload finished still receives the latest
     * event; other statuses are ignored.
     */
    @Subscribe(sticky = true)
    fun processUploadUserPortraitEvent(event: UploadUserPortraitEvent) {
        // SUCCESS: portrait uploaded, FAILURE: upload failed
        when (event.status) {
            BaseEvent.SUCCESS -> {
                // The portrait URL comes from the domain user, not from the event.
                view!!.reloadPortrait(domainProvider.user.portraitUrl)
            }
            BaseEvent.FAILURE -> {
                processError(event.errorCode, event.errorMessage)
            }
        }
    }

}
