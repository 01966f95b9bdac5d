/*
 * Progress record for one unit, copied field by field from its data-layer counterpart.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.levelzero.LevelZeroUnitProgressData

class LevelZeroUnitProgress {
    var progressPercentage: Int = 0
    var unitId: Int = 0
    var unitNo: Int = 0
    var unitName: String = ""
    var unitIcon: String = ""


    companion object
    {
        // Copies all five fields one to one, with no checks or changes, so for example the
        // percentage is not clamped.
        fun cloneFrom(levelZeroUnitProgressData: LevelZeroUnitProgressData):LevelZeroUnitProgress
        {
            val levelZeroUnitProgress = LevelZeroUnitProgress()
            levelZeroUnitProgress.unitName = levelZeroUnitProgressData.unitName
            levelZeroUnitProgress.unitId = levelZeroUnitProgressData.unitId
            levelZeroUnitProgress.unitNo = levelZeroUnitProgressData.unitNo
            levelZeroUnitProgress.unitIcon = levelZeroUnitProgressData.unitIcon
            levelZeroUnitProgress.progressPercentage = levelZeroUnitProgressData.progressPercentage
            return levelZeroUnitProgress
        }
    }

}
