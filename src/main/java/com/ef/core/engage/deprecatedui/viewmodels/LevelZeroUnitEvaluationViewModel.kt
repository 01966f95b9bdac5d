/*
 * Copies one unit's progress record, plus the evaluation answers for a single category, into a
 * plain mutable holder for display. The defaults describe a holder that has not been filled yet.
 */
package com.ef.core.engage.deprecatedui.viewmodels

import com.ef.engage.domainlayer.model.LevelZeroEvaluation
import com.ef.engage.domainlayer.model.LevelZeroUnitProgress

class LevelZeroUnitEvaluationViewModel {
    var isEvaluated: Boolean = false
    /**
     * Here and in setOptionIndex, -1 means no value has been assigned yet. createViewModel
     * overwrites both.
     */
    var unitId: Int = -1
    var unitName: String = ""
    var hasPassed: Boolean = false
    var setOptionIndex:Int =  -1
    var imageUrl: String = ""

    companion object {
        fun createViewModel(category: String, levelZeroUnitProgress: LevelZeroUnitProgress, levelZeroEvaluation: LevelZeroEvaluation): LevelZeroUnitEvaluationViewModel {
            var vm = LevelZeroUnitEvaluationViewModel()

            vm.unitId = levelZeroUnitProgress.unitId
            vm.imageUrl = levelZeroUnitProgress.unitIcon
            vm.unitName = levelZeroUnitProgress.unitName
            // Only exactly 100 counts as passed. For example, 99 gives false.
            vm.hasPassed = levelZeroUnitProgress.progressPercentage == 100
            vm.isEvaluated = levelZeroEvaluation.isEvaluated(category)
            vm.setOptionIndex = levelZeroEvaluation.getSelectedOptionIndex(category)

           return vm
        }
    }
}
