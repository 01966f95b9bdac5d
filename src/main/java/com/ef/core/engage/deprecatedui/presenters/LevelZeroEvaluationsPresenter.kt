/*
 * Presenter for a screen that rates one level-zero unit. initModel looks up the evaluation and the
 * unit data for a chosen index. setEvaluation and levelZeroUpdateEvaluation only pass requests to
 * levelZeroService. Results come back as sticky EventBus events, and the two handlers turn each
 * SUCCESS or FAILURE into a view callback. On failure they also call processError.
 */
package com.ef.core.engage.deprecatedui.presenters

import android.content.Context
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.deprecatedui.presenters.baseclass.BasePresenter
import com.ef.core.engage.deprecatedui.screens.activity.interfaces.ILevelZeroEvaluationsView
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.LevelZeroSetEvaluationEvent
import com.ef.engage.domainlayer.execution.events.LevelZeroUpdateEvaluationEvent
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent
import com.ef.engage.domainlayer.model.LevelZeroEvaluation
import com.ef.engage.domainlayer.model.LevelZeroUnitProgress
import com.ef.engage.domainlayer.model.Unit
import org.greenrobot.eventbus.Subscribe

class LevelZeroEvaluationsPresenter<T : ILevelZeroEvaluationsView>(baseView: ILevelZeroEvaluationsView, context: Context, targetUnitIndex: Int) : BasePresenter<ILevelZeroEvaluationsView>(baseView, context) {

    /**
     * Position shared by the evaluation list and the unit or unit-progress list. A value of -1
     * means no unit was chosen, and initModel then leaves all three model fields null.
     */
    var targetUnitIndex: Int = 0
    var levelZeroEvaluation: LevelZeroEvaluation? = null
    var unit: Unit? = null
    var levelZeroUnitProgress: LevelZeroUnitProgress? = null

    val unitName: String
        get() {
            // Falls back in order: the unit's title, then the progress entry's unit name, then an
            // empty string when initModel filled neither.
            if (unit == null && levelZeroUnitProgress == null) {
                return ""
            }

            return if (unit != null) unit!!.title else levelZeroUnitProgress!!.unitName
        }

    init {
        this.targetUnitIndex = targetUnitIndex
    }

    /**
     * Must run before unitName or the SUCCESS handler depend on the index. For index 2 it reads
     * the third evaluation and the third unit or unit-progress entry.
     */
    fun initModel(targetUnitIndex: Int) {
        this.targetUnitIndex = targetUnitIndex
        if (targetUnitIndex != -1) {
            levelZeroEvaluation = domainProvider.user.levelZeroEvaluations.levelZeroEvaluations[targetUnitIndex]

            // At most one of unit and levelZeroUnitProgress is filled. The unit is used when the
            // active level is level zero, the progress entry otherwise, and neither when the home
            // page is null.
            if (domainProvider.courseware.activeLevel.isLevelZero) {
                unit = domainProvider.courseware.activeLevel.units[targetUnitIndex]
            } else if (domainProvider.user.levelZeroHomePage != null) {
                levelZeroUnitProgress = domainProvider.user.levelZeroHomePage.unitProgresses[targetUnitIndex]
            }
        }
    }

    fun levelZeroUpdateEvaluation(settingKey: String, value: String) {
        domainProvider.levelZeroService.LevelZeroUpdateEvaluation(settingKey, value)
    }


    /**
     * Sticky, so the last posted event is delivered again on registration. Statuses other than
     * SUCCESS and FAILURE are ignored.
     */
    @Subscribe(sticky = true)
    fun processSetTargetEvent(levelZeroSetEvaluationEvent: LevelZeroSetEvaluationEvent) {
        when (levelZeroSetEvaluationEvent.status) {

            // success
            BaseEvent.SUCCESS -> {
                val application = EFDroidApp.get()
                val domainProvider = application.domainProvider
                // Reads the evaluations again through targetUnitIndex, so that index must still be
                // valid (not -1) when this event arrives. The unit id is dropped from the
                // unevaluated ids before the view is told of success.
                Utils.removeUnevaluatedUnitId(domainProvider.user.levelZeroEvaluations!!.levelZeroEvaluations[targetUnitIndex].unitId)
                view!!.submitSuccess()
            }

            // failure
            BaseEvent.FAILURE -> {
                view!!.submitFailed()
                processError(levelZeroSetEvaluationEvent.errorCode, levelZeroSetEvaluationEvent.errorMessage)
            }
        }
    }


    /**
     * Being sticky, an update result posted before registration is still delivered. SUCCESS maps
     * to skipSuccess, and FAILURE maps to skipFailed plus processError.
     */
    @Subscribe(sticky = true)
    fun processUpdateEvaluation(levelZeroUpdateEvaluationEvent: LevelZeroUpdateEvaluationEvent) {
        when (levelZeroUpdateEvaluationEvent.status) {

            // success
            BaseEvent.SUCCESS -> view!!.skipSuccess()
            // failure
            BaseEvent.FAILURE -> {
                view!!.skipFailed()
                processError(levelZeroUpdateEvaluationEvent.errorCode, levelZeroUpdateEvaluationEvent.errorMessage)
            }
        }
    }


    /**
     * Returns nothing. Any outcome the view shows comes only through the subscribed event
     * handlers.
     */
    fun setEvaluation(unitId: Int, academicOptionId: Int, confidenceOptionId: Int, goalOptionId: Int) {
        domainProvider.levelZeroService
                .setLevelZeroEvaluation(unitId, academicOptionId, confidenceOptionId, goalOptionId)
    }

}
