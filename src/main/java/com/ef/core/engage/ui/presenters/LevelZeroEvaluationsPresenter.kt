/*
 * Drives the level-zero evaluation screen for one unit chosen by index. initModel picks the
 * evaluation at that index and either a courseware unit or a unit progress entry at the same
 * index, which getUnitName then reads. setEvaluation and levelZeroUpdateEvaluation pass requests
 * to levelZeroService. The results come back as sticky EventBus events that the two handlers
 * forward to the view.
 */
package com.ef.core.engage.ui.presenters

import android.content.Context
import com.ef.core.engage.application.EFDroidApp
import com.ef.core.engage.ui.presenters.baseclass.BasePresenter
import com.ef.core.engage.ui.screens.activity.interfaces.ILevelZeroEvaluationsView
import com.ef.core.engage.utils.Utils
import com.ef.engage.domainlayer.execution.events.LevelZeroSetEvaluationEvent
import com.ef.engage.domainlayer.execution.events.LevelZeroUpdateEvaluationEvent
import com.ef.engage.domainlayer.model.LevelZeroEvaluation
import com.ef.engage.domainlayer.model.LevelZeroUnitProgress
import com.ef.engage.domainlayer.model.Unit
import org.greenrobot.eventbus.Subscribe
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent

/**
 * The constructor sets targetUnitIndex and initModel replaces it. processSetTargetEvent reads it,
 * so it must still point at the submitted unit when the success event arrives.
 */
class LevelZeroEvaluationsPresenter<in T: ILevelZeroEvaluationsView>(baseView: ILevelZeroEvaluationsView, context: Context, var targetUnitIndex: Int): BasePresenter<ILevelZeroEvaluationsView>(baseView, context) {
    var unit: Unit? = null
    var levelZeroUnitProgress: LevelZeroUnitProgress? = null
    var levelZeroEvaluation: LevelZeroEvaluation? = null

    fun initModel(targetUnitIndex: Int){
        this.targetUnitIndex = targetUnitIndex

        // An index of -1 leaves all three model fields unchanged, so getUnitName returns an empty
        // string if they were never set.
        if(targetUnitIndex != -1){
            levelZeroEvaluation = domainProvider.user.levelZeroEvaluations.levelZeroEvaluations[targetUnitIndex]
            // The unit comes from the active level when that level is level zero, and otherwise
            // from levelZeroHomePage if present, so each call sets at most one of unit and
            // levelZeroUnitProgress.
            if(domainProvider.courseware.activeLevel.isLevelZero){
                unit = domainProvider.courseware.activeLevel.units[targetUnitIndex]
            } else if(domainProvider.user.levelZeroHomePage != null){
                levelZeroUnitProgress = domainProvider.user.levelZeroHomePage.unitProgresses[targetUnitIndex]
            }
        }


    }

    fun getUnitName(): String{
        val unit = this.unit
        if(unit == null && levelZeroUnitProgress == null){
            return ""
        }
        // A courseware unit takes precedence. For example, with unit null and a progress entry
        // set, that entry's unitName is returned. A null title or unitName throws.
        return (if (unit != null) unit.title else levelZeroUnitProgress!!.unitName)!!
    }

    fun levelZeroUpdateEvaluation(settingKey:String, value:String){
        domainProvider.levelZeroService.LevelZeroUpdateEvaluation(settingKey, value)
    }

    /**
     * Sticky subscription means the last posted event of this type is delivered again on
     * registration, so a result posted before registration still reaches the view.
     */
    @Subscribe(sticky = true)
    fun processSetTargetEvent(levelZeroSetEvaluationEvent: LevelZeroSetEvaluationEvent){
        when(levelZeroSetEvaluationEvent.status){
            // success
            BaseEvent.SUCCESS -> {
                // The unit id is read from the user's evaluations at targetUnitIndex at event
                // time, not from the cached levelZeroEvaluation.
                Utils.removeUnevaluatedUnitId(EFDroidApp.get().domainProvider.user.levelZeroEvaluations!!.levelZeroEvaluations[targetUnitIndex].unitId)
                view!!.submitSuccess()
            }

            // failed
            BaseEvent.FAILURE -> {
                view!!.submitFailed()
                processError(levelZeroSetEvaluationEvent.errorCode, levelZeroSetEvaluationEvent.errorMessage)
            }
        }
    }

    @Subscribe(sticky = true)
    fun processUpdateEvaluation(levelZeroUpdateEvaluationEvent: LevelZeroUpdateEvaluationEvent){
        when(levelZeroUpdateEvaluationEvent.status){
            // success
            BaseEvent.SUCCESS -> view!!.skipSuccess()

            // failed
            BaseEvent.FAILURE -> {
                view!!.skipFailed()
                processError(levelZeroUpdateEvaluationEvent.errorCode, levelZeroUpdateEvaluationEvent.errorMessage)
            }
        }
    }

    fun setEvaluation(unitId: Int, academicOptionId: Int, confidenceOptionId: Int, goalOptionId: Int){
        domainProvider.levelZeroService.setLevelZeroEvaluation(unitId, academicOptionId, confidenceOptionId, goalOptionId)
    }
}
