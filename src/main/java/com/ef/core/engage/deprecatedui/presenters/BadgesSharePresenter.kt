/*
 * Presenter that updates a badge-sharing view from sticky BadgesShareEvent posts: it shows a
 * loading circle when sharing starts, opens the share page with the result data on success, and
 * uses the base presenter's error handling on failure.
 */
package com.ef.core.engage.deprecatedui.presenters

import android.content.Context
import com.ef.core.datalayer.repository.data.studyplan.BadgesShareData
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.IBadgesShareView
import com.ef.engage.domainlayer.execution.events.BadgesShareEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import org.greenrobot.eventbus.Subscribe

open class BadgesSharePresenter(view: IBadgesShareView, context: Context) : BasePresenter<IBadgesShareView>(view, context) {

    @Subscribe(sticky = true)
    open fun badgesShare(event: BadgesShareEvent) {
        // Any other status makes no change to the view; every branch unwraps view with !!, so it
        // must be set.
        when (event.status) {
            // sharing started
            BaseEvent.STARTED -> view!!.showSharingLoadingCircle(true)
            // sharing data ready
            BaseEvent.SUCCESS -> {
                view!!.showSharingLoadingCircle(false)
                // A successful event must carry BadgesShareData, or this cast throws
                // ClassCastException.
                val data = event.taskResult.data as BadgesShareData
                view!!.jumpToBadgeSharingPage(data)
            }
            // sharing failed
            BaseEvent.FAILURE -> {
                view!!.showSharingLoadingCircle(false)
                processError(event.errorCode, event.errorMessage)
            }
        }
    }
}
