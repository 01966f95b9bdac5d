/*
 * Presenter for a screen that sets a goal for one level-zero unit. initModel reads the unit target
 * and the unit at the index given to the constructor. submitTarget sends the chosen option to
 * levelZeroService. A sticky goal event then reports success or failure to the view, and a failure
 * also goes to processError.
 */
package com.ef.core.engage.deprecatedui.presenters

import android.content.Context
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILevelZeroSetUnitTargetView
import com.ef.engage.domainlayer.execution.events.LevelZeroSetGoalEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.model.LevelZeroUnitTarget
import com.ef.engage.domainlayer.model.Unit
import org.greenrobot.eventbus.Subscribe

class LevelZeroSetUnitTargetPresenter<T : ILevelZeroSetUnitTargetView>(baseView: ILevelZeroSetUnitTargetView,
                                                                       context: Context, targetUnitIndex: Int) : BasePresenter<ILevelZeroSetUnitTargetView>(baseView, context) {

    var unitTarget: LevelZeroUnitTarget? = null
        private set
    var unit: Unit? = null
    var targetUnitIndex: Int = 0

    /**
     * Second accessor over unitTarget. It lets callers replace the target even though unitTarget's
     * own setter is private.
     */
    var levelZeroUnitTarget: LevelZeroUnitTarget?
        get() = unitTarget
        set(unitTarget) {
            this.unitTarget = unitTarget
        }

    /**
     * Stays empty until initModel has run with an index other than -1.
     */
    val unitName: String
        get() = if (unit != null) unit!!.title else ""

    init {
        this.targetUnitIndex = targetUnitIndex
    }

    /**
     * Reads the unit targets and the active level's units at the same position, so both lists must
     * line up. With -1, both fields stay null.
     */
    fun initModel() {
        if (targetUnitIndex != -1) {
            unitTarget = domainProvider.user.levelZeroUnitTargets.unitTargets[targetUnitIndex]
            unit = domainProvider.courseware.activeLevel.units[targetUnitIndex]
        }
    }

    /**
     * Sticky, so the last goal event is delivered again on registration. Only statuses SUCCESS and
     * FAILURE are handled.
     */
    @Subscribe(sticky = true)
    fun processSetTargetEvent(levelZeroSetGoalEvent: LevelZeroSetGoalEvent) {
        when (levelZeroSetGoalEvent.status) {
            // success
            BaseEvent.SUCCESS -> view!!.submitSuccess()
            // failure
            BaseEvent.FAILURE -> {
                view!!.submitFailed()
                processError(levelZeroSetGoalEvent.errorCode, levelZeroSetGoalEvent.errorMessage)
            }
        }
    }

    /**
     * Returns nothing. The view learns the result only through the subscribed goal-event handler.
     */
    fun submitTarget(unitId: Int, optionId: Int) {
        domainProvider.levelZeroService.setLevelZeroGoal(unitId, optionId)
    }
}
