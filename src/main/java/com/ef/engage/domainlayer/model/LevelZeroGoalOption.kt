/*
 * Goal option model copied from its data-layer record, with a local selection flag.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.levelzero.LevelZeroGoalOptionData

class LevelZeroGoalOption {
    var optionId : Int = 0
    var optionName : String = ""
    var isSelected: Boolean = false

    companion object
    {
        // Only the id and name are copied, so isSelected always starts false.
        fun cloneFrom(levelZeroGoalOptionData: LevelZeroGoalOptionData):LevelZeroGoalOption
        {
            val levelZeroGoalOption = LevelZeroGoalOption()
            levelZeroGoalOption.optionId =  levelZeroGoalOptionData.optionId
            levelZeroGoalOption.optionName = levelZeroGoalOptionData.optionName
            return levelZeroGoalOption
        }
    }

}
