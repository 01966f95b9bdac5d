/*
 * Builds a performance summary that holds one category evaluation view model for each category.
 * Every entry is created from the same home page and evaluation data.
 */
package com.ef.core.engage.deprecatedui.viewmodels

import com.ef.engage.domainlayer.model.LevelZeroEvaluations
import com.ef.engage.domainlayer.model.LevelZeroHomePage

class LevelZeroPerformanceCategoryViewModel {
    var categoryEvaluations = mutableListOf<LevelZeroCategoryEvaluationViewModel>()

    companion object {
        fun createViewModel(
                levelZeroHomePage: LevelZeroHomePage,
                levelZeroEvaluations: LevelZeroEvaluations
        ): LevelZeroPerformanceCategoryViewModel {
            var vm = LevelZeroPerformanceCategoryViewModel()

            // Entries are added in a fixed order of academic, confidence, goal, so index 0 is
            // always academic. Code that reads entries by position breaks if this order changes.
            vm.categoryEvaluations.add(LevelZeroCategoryEvaluationViewModel.createViewModel(
                    "academic", levelZeroHomePage, levelZeroEvaluations))
            vm.categoryEvaluations.add(LevelZeroCategoryEvaluationViewModel.createViewModel(
                    "confidence", levelZeroHomePage, levelZeroEvaluations))
            vm.categoryEvaluations.add(LevelZeroCategoryEvaluationViewModel.createViewModel(
                    "goal", levelZeroHomePage, levelZeroEvaluations))

            return vm
        }
    }
}
