/*
 * Runs the badge-sharing flow from a sticky bus event. A started status shows the sharing spinner,
 * success hides it and opens the sharing page with the result, and failure hides it and reports
 * the error.
 */
package com.ef.core.engage.ui.presenters

import android.content.Context
import com.ef.core.datalayer.repository.data.studyplan.BadgesShareData
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.IBadgesShareView
import com.ef.engage.domainlayer.execution.events.BadgesShareEvent
import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

open class BadgesSharePresenter(view: IBadgesShareView?, context: Context?) :
    BasePresenter<IBadgesShareView>(view, context) {

    /**
     * A sticky subscription also delivers the most recent event posted before this presenter
     * registered.
     */
    @Subscribe(sticky = true)
    open fun badgesShare(event: BadgesShareEvent) {
        when (event.status) {
            // running
            BaseEvent.STARTED -> {
                view!!.showSharingLoadingCircle(true)
            }
            // success
            BaseEvent.SUCCESS -> {
                view!!.showSharingLoadingCircle(false)
                // The cast is nullable, so a null result reaches the sharing page as null instead
                // of throwing.
                val badgesShareData =
                    event.taskResult.data as BadgesShareData?
                view!!.jumpToBadgeSharingPage(badgesShareData)
            }
            // error
            BaseEvent.FAILURE -> {
                view!!.showSharingLoadingCircle(false)
                // The spinner is hidden first so it does not stay on screen over the error.
                processError(event.errorCode, event.errorMessage)
            }
        }
    }
}
