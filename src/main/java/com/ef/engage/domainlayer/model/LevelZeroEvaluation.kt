/*
 * Keeps one unit's evaluation answers, copied from a data-layer record, and answers per-category
 * queries about them. An evaluation whose selectedOptionId is -1 counts as unanswered in all three
 * query methods.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.levelzero.LevelZeroEvaluationData

class LevelZeroEvaluation {
    var unitId: Int = 0
    var evaluations:MutableList<Evaluation> = mutableListOf()

    var hasSkiped =  false

    companion object {
        /**
         * Builds a new evaluations list, cloning each source evaluation in order.
         */
        fun cloneFrom(levelZeroEvaluationData: LevelZeroEvaluationData):LevelZeroEvaluation
        {
            val levelZeroEvaluation =LevelZeroEvaluation()
            levelZeroEvaluation.unitId = levelZeroEvaluationData.unitId
            levelZeroEvaluation.hasSkiped = levelZeroEvaluationData.hasSkiped
            levelZeroEvaluationData.evaluations.forEach {
                val evaluation =Evaluation.cloneFrom(it)
                levelZeroEvaluation.evaluations.add(evaluation)
            }
            return levelZeroEvaluation
        }
    }

    /**
     * Returns the option's position in the options list, not its id. For example, options with ids
     * 4, 7 and 9 and a selected id of 7 give 1. It returns -1 when no evaluation has the category,
     * when it is unanswered, or when no option has the selected id. Only the first evaluation with
     * the category is looked at.
     */
    fun getSelectedOptionIndex(category: String):Int
    {
        val evalutaion= evaluations.firstOrNull { it.category == category }
        if(evalutaion == null)
            return -1
        if(evalutaion.selectedOptionId == -1)
            return -1
        val option = evalutaion.options.firstOrNull { it.optionId == evalutaion.selectedOptionId }

        if( option == null)
        {
            return -1
        }
        return evalutaion.options.indexOf(option)
    }
    fun isEvaluated(category:String):Boolean
    {
        val evaluation = evaluations.firstOrNull { it.category == category }
        return evaluation != null && evaluation.selectedOptionId != -1
    }

    /**
     * True as soon as any category has an answer.
     */
    fun isSetEvaluation():Boolean
    {
        return evaluations.any { it.selectedOptionId != -1 }
    }
}
