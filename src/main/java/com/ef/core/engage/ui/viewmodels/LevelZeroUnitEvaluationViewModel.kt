/*
 * Flattens one unit's progress and its evaluation state for a given category into a plain view
 * model, filling every field inside a single apply block in createViewModel.
 */
package com.ef.core.engage.ui.viewmodels

import com.ef.engage.domainlayer.model.LevelZeroEvaluation
import com.ef.engage.domainlayer.model.LevelZeroUnitProgress

class LevelZeroUnitEvaluationViewModel {
    var unitId: Int = -1
    var imageUrl: String = ""
    var unitName: String = ""
    var hasPassed: Boolean = false
    var isEvaluated: Boolean = false
    /**
     * Stays -1, like unitId, until createViewModel copies the evaluation's selected index for the
     * category.
     */
    var setOptionIndex: Int = -1

    companion object {
        fun createViewModel(category: String, levelZeroUnitProgress: LevelZeroUnitProgress, levelZeroEvaluation: LevelZeroEvaluation): LevelZeroUnitEvaluationViewModel {
            val viewModel = LevelZeroUnitEvaluationViewModel()
            viewModel.apply {
                unitId = levelZeroUnitProgress.unitId
                imageUrl = levelZeroUnitProgress.unitIcon
                unitName = levelZeroUnitProgress.unitName
                // Only exactly 100 counts as passed, so 99 or any value above 100 leaves hasPassed
                // false.
                hasPassed = levelZeroUnitProgress.progressPercentage == 100
                isEvaluated = levelZeroEvaluation.isEvaluated(category)
                setOptionIndex = levelZeroEvaluation.getSelectedOptionIndex(category)
            }
            return viewModel
        }
    }
}
