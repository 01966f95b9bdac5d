package com.ef.core.engage.ui.presenters

import android.content.Context

import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelZeroSetUnitTargetView
import com.ef.engage.domainlayer.execution.events.LevelZeroSetGoalEvent
import com.ef.engage.domainlayer.execution.events.baseclass.StickyEvent
import com.ef.engage.domainlayer.model.LevelZeroUnitTarget
import com.ef.engage.domainlayer.model.Unit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

class LevelZeroSetUnitTargetPresenter<T : ILevelZeroSetUnitTargetView>(
    baseView: ILevelZeroSetUnitTargetView,
    context: Context,
    var targetUnitIndex: Int
) : BasePresenter<ILevelZeroSetUnitTargetView>(baseView, context) {

    var levelZeroUnitTarget: LevelZeroUnitTarget? = null
    var unit: Unit? = null

    /**
     * Throws if a unit is set but its title is null; returns "" only when no unit is set.
     */
    fun getUnitName(): String = if (unit != null) unit?.title!! else ""

    fun getUnitTarget(): LevelZeroUnitTarget? = levelZeroUnitTarget

    fun initModel() {
        // -1 means no target unit, so both fields stay null and getUnitName returns "".
        if (targetUnitIndex == -1) {
            return
        }

        // The same index addresses both lists, so they must line up; an index past either list
        // throws.
        levelZeroUnitTarget = domainProvider.user.levelZeroUnitTargets.unitTargets[targetUnitIndex]
        unit = domainProvider.courseware.activeLevel.units[targetUnitIndex]
    }

    /**
     * Handles the sticky [LevelZeroSetGoalEvent], removing it from the
     * [org.greenrobot.eventbus.EventBus] once it carries a final status.
     *
     * @param levelZeroSetGoalEvent sticky event
     */
    @Subscribe(sticky = true)
    fun processSetTargetEvent(levelZeroSetGoalEvent: LevelZeroSetGoalEvent) {
        // Consumed first, so a final status (CANCELLED, FAILURE, SUCCESS or DEFAULT) is removed and not redelivered
        // on the next registration, while STARTED stays sticky.
        consumeStickyEvent(levelZeroSetGoalEvent, "processSetTargetEvent")
        // Only SUCCESS and FAILURE reach the view; every other status changes nothing here.
        when (levelZeroSetGoalEvent.status) {
            BaseEvent.SUCCESS -> view!!.submitSuccess()
            BaseEvent.FAILURE -> {
                view!!.submitFailed()
                processError(levelZeroSetGoalEvent.errorCode, levelZeroSetGoalEvent.errorMessage)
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
                EventBus.getDefault().removeStickyEvent(eventClass)
                EventBus.getDefault().removeStickyEvent(event)
            }
        }
    }

    /**
     * Submit target for the unit
     */
    fun submitTarget(unitId: Int, optionId: Int) {
        domainProvider.levelZeroService.setLevelZeroGoal(unitId, optionId)
    }
}
