/*
 * Builds a view model for one evaluation category, with one unit entry per item in the evaluations
 * list, in list order, each joined with that unit's progress from the home page.
 */
package com.ef.core.engage.deprecatedui.viewmodels

import com.ef.engage.domainlayer.model.LevelZeroEvaluations
import com.ef.engage.domainlayer.model.LevelZeroHomePage

class LevelZeroCategoryEvaluationViewModel {

    var categoryId: String = ""
    var categoryName: String = ""

    /**
     * Starts empty and is filled by createViewModel.
     */
    var categoryEvaluations = mutableListOf<LevelZeroUnitEvaluationViewModel>()

    companion object {

        fun createViewModel(
            category: String,
            levelZeroHomePage: LevelZeroHomePage,
            levelZeroEvaluations: LevelZeroEvaluations
        ): LevelZeroCategoryEvaluationViewModel {
            val categoryEvaluationViewModel = LevelZeroCategoryEvaluationViewModel()

            categoryEvaluationViewModel.categoryId = category
            // The name comes only from the first entry; it stays empty if the list is empty or the
            // category is absent there.
            categoryEvaluationViewModel.categoryName = levelZeroEvaluations.levelZeroEvaluations.firstOrNull()?.evaluations?.find { evaluation -> evaluation.category == category }?.name ?: ""

            levelZeroEvaluations.levelZeroEvaluations.forEach { evaluation ->
                val unitProgress = levelZeroHomePage.getUnitProgressByUnitId(evaluation.unitId)!!
                val levelZeroCategoryEvaluation = levelZeroEvaluations.getLevelZeroEvaluationByUnitId(evaluation.unitId)!!

                // Every unit entry is built for the same category from that unit's progress and
                // evaluation.
                val levelZeroUnitEvaluationViewModel = LevelZeroUnitEvaluationViewModel.createViewModel(
                    category,
                    unitProgress,
                    levelZeroCategoryEvaluation
                )
                categoryEvaluationViewModel.categoryEvaluations.add(
                    levelZeroUnitEvaluationViewModel
                )
            }

            return categoryEvaluationViewModel
        }
    }
}
