package com.ef.core.engage.ui.presenters

import android.content.Context

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelZeroStartNewJourneyView
import com.ef.engage.domainlayer.execution.events.LevelZeroCompleteEvent
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

open class LevelZeroStartNewJourneyPresenter<W : ILevelZeroStartNewJourneyView>(
    view: W, context: Context
) : BasePresenter<W>(view, context) {

    companion object {
        private val TAG = LevelZeroStartNewJourneyPresenter::class.java.simpleName
    }

    /**
     * Handles the sticky [LevelZeroCompleteEvent], removing it from the
     * [org.greenrobot.eventbus.EventBus] once it carries a final status.
     *
     * @param event sticky event
     */
    @Subscribe(sticky = true)
    open fun processLevelZeroCompleteEvent(event: LevelZeroCompleteEvent) {
        // Consuming before the switch removes the event for every final status, including CANCELLED and
        // 0, which are otherwise ignored.
        consumeStickyEvent(event, "processLevelZeroCompleteEvent")
        when (event.status) {
            BaseEvent.SUCCESS -> {
                // Resets only when the user is no longer level zero; the page closes either way.
                if (!domainProvider.user.isLevelZero) {
                    domainProvider.user.resetLevelZero()
                }
                view.closePage()
            }
            BaseEvent.FAILURE -> {
                // On failure the button is turned off before the error is handled.
                view.setButtonStatus(false)
                processError(event.errorCode, event.errorMessage)
            }
            else -> {
            }
        }
    }

    /**
     * Logs the sticky event and, for the handled statuses, removes it from the EventBus.
     */
    private fun consumeStickyEvent(event: Any, methodName: String) {
        if (event !is StickyEvent) {
            return
        }
        val eventClass = event.javaClass
        when (event.status) {
            BaseEvent.STARTED -> Timber.i(">>> processing initial event [%s] in method [%s] ", eventClass.simpleName, methodName)
            BaseEvent.CANCELLED, BaseEvent.FAILURE, BaseEvent.SUCCESS, BaseEvent.DEFAULT -> {
                Timber.i(">>> consuming sticky event ( name : %s, status : %d), removed now", eventClass.simpleName,
                        event.status)
                // Removing by type and then by instance leaves no stored event of this class for
                // later registrations.
                EventBus.getDefault().removeStickyEvent(eventClass)
                EventBus.getDefault().removeStickyEvent(event)
            }
        }
    }

    /**
     * The cast holds because the base class receives the W passed to this constructor.
     */
    @Suppress("UNCHECKED_CAST")
    override val view: W
        get() = super.view as W
}
