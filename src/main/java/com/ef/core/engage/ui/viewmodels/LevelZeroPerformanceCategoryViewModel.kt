/*
 * Builds the level-zero performance screen model by asking
 * LevelZeroCategoryEvaluationViewModel.createViewModel for one entry per category, passing the
 * same home page and evaluations each time. The list ends up with three entries in a fixed order:
 * academic, confidence, goal.
 */
package com.ef.core.engage.ui.viewmodels

import com.ef.engage.domainlayer.model.LevelZeroEvaluations
import com.ef.engage.domainlayer.model.LevelZeroHomePage

class LevelZeroPerformanceCategoryViewModel {
    var categoryEvaluations : MutableList<LevelZeroCategoryEvaluationViewModel> = mutableListOf()

    companion object {
        fun createViewModel(
            levelZeroHomePage: LevelZeroHomePage,
            levelZeroEvaluations: LevelZeroEvaluations
        ): LevelZeroPerformanceCategoryViewModel {
            val viewModel = LevelZeroPerformanceCategoryViewModel()

            // List order follows the order of these add calls, so any code that reads
            // categoryEvaluations by position depends on this sequence.
            viewModel.categoryEvaluations.add(
                LevelZeroCategoryEvaluationViewModel.createViewModel(
                    "academic",
                    levelZeroHomePage,
                    levelZeroEvaluations
                )
            )

            viewModel.categoryEvaluations.add(
                LevelZeroCategoryEvaluationViewModel.createViewModel(
                    "confidence",
                    levelZeroHomePage,
                    levelZeroEvaluations
                )
            )

            viewModel.categoryEvaluations.add(
                LevelZeroCategoryEvaluationViewModel.createViewModel(
                    "goal",
                    levelZeroHomePage,
                    levelZeroEvaluations
                )
            )

            return viewModel
        }
    }

}
