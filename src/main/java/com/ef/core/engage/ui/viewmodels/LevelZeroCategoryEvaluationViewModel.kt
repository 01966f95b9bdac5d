package com.ef.core.engage.ui.viewmodels

import com.ef.engage.domainlayer.model.LevelZeroEvaluations
import com.ef.engage.domainlayer.model.LevelZeroHomePage

class LevelZeroCategoryEvaluationViewModel {
    var categoryId = ""
    var categoryName = ""

    var categoryEvaluations = mutableListOf<LevelZeroUnitEvaluationViewModel>()

    companion object {
        fun createViewModel(category: String, levelZeroHomePage: LevelZeroHomePage, levelZeroEvaluations: LevelZeroEvaluations): LevelZeroCategoryEvaluationViewModel {

            val categoryEvaluations = LevelZeroCategoryEvaluationViewModel()

            categoryEvaluations.categoryId = category
            // The name comes from the first unit's evaluations only; it is empty if the list is
            // empty or that unit lacks the category.
            categoryEvaluations.categoryName = levelZeroEvaluations.levelZeroEvaluations.firstOrNull()?.evaluations?.find { it.category == category }?.name ?: ""

            // One unit evaluation view model per unit evaluation
            levelZeroEvaluations.levelZeroEvaluations.forEach {
                // Throws if the home page has no progress for a unit, or the unit lookup finds
                // nothing.
                val unitEvaluationViewModel = LevelZeroUnitEvaluationViewModel.createViewModel(category, levelZeroHomePage.getUnitProgressByUnitId(it.unitId)!!, levelZeroEvaluations.getLevelZeroEvaluationByUnitId(it.unitId)!!)
                categoryEvaluations.categoryEvaluations.add(unitEvaluationViewModel)
            }

            return categoryEvaluations
        }
    }
}
