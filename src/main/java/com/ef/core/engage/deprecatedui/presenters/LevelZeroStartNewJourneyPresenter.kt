/*
 * Presenter that reacts to a LevelZeroCompleteEvent from EventBus: the subscriber hands a static
 * handler to EventAspect, which on SUCCESS calls resetLevelZero for users not flagged level zero
 * and closes the page, and on FAILURE disables the button and passes the error on.
 */
package com.ef.core.engage.deprecatedui.presenters

import android.content.Context
import com.ef.core.engage.aop.EventAspect
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILevelZeroStartNewJourneyView
import com.ef.engage.domainlayer.execution.events.LevelZeroCompleteEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import org.greenrobot.eventbus.Subscribe

open class LevelZeroStartNewJourneyPresenter<W: ILevelZeroStartNewJourneyView>(view: W, context: Context) : BasePresenter<W>(view, context) {

    companion object {

        private val TAG = LevelZeroStartNewJourneyPresenter::class.java.simpleName

        @JvmStatic
        private fun handleCompleteStatus(presenter: LevelZeroStartNewJourneyPresenter<*>, event: LevelZeroCompleteEvent) {
            // Statuses other than SUCCESS and FAILURE do nothing.
            when {
                event.status == BaseEvent.SUCCESS -> {
                    if (!presenter.domainProvider.user.isLevelZero) {
                        presenter.domainProvider.user.resetLevelZero()
                    }
                    // The page closes on SUCCESS whether or not the reset ran.
                    presenter.view!!.closePage()
                }

                event.status == BaseEvent.FAILURE -> {
                    presenter.view!!.setButtonStatus(false)
                    presenter.processError(event.errorCode, event.errorMessage)
                }
            }
        }
    }

    /**
     * Being sticky, the most recently posted event is also delivered when this presenter
     * registers.
     */
    @Subscribe(sticky = true)
    public fun processLevelZeroCompleteEvent(event: LevelZeroCompleteEvent) {
        // The handler goes in as a lambda, so EventAspect wraps its execution under this method
        // name.
        EventAspect.aspectOf().around(arrayOf(event), "processLevelZeroCompleteEvent") { handleCompleteStatus(this, event) }
    }

    /**
     * Narrows the base view to W with an unchecked cast.
     */
    override val view: W?
        get() = super.view as W?
}
