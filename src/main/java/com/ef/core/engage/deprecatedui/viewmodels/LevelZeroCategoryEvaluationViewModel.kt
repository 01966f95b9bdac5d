package com.ef.core.engage.deprecatedui.viewmodels

import com.ef.engage.domainlayer.model.LevelZeroEvaluations
import com.ef.engage.domainlayer.model.LevelZeroHomePage

class LevelZeroCategoryEvaluationViewModel {

    var categoryId: String = ""
    var categoryName: String = ""

    var categoryEvaluations = mutableListOf<LevelZeroUnitEvaluationViewModel>()

    companion object {

        fun createViewModel(
            category: String,
            levelZeroHomePage: LevelZeroHomePage,
            levelZeroEvaluations: LevelZeroEvaluations
        ): LevelZeroCategoryEvaluationViewModel {
            val categoryEvaluationViewModel = LevelZeroCategoryEvaluationViewModel()

            categoryEvaluationViewModel.categoryId = category
            // The name comes only from the first entry, so the list must not be empty; it stays
            // empty if the category is absent there.
            categoryEvaluationViewModel.categoryName = levelZeroEvaluations.levelZeroEvaluations[0].evaluations.find { evaluation -> evaluation.category == category }?.name ?: ""

            // Adds one unit model per evaluation, in list order.
            levelZeroEvaluations.levelZeroEvaluations.forEach { evaluation ->
                val unitProgress = levelZeroHomePage.getUnitProgressByUnitId(evaluation.unitId)!!
                val levelZeroCategoryEvaluation = levelZeroEvaluations.getLevelZeroEvaluationByUnitId(evaluation.unitId)!!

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
