/*
 * Holds a target level's id, number and name; cloneFrom passes those three values from
 * TargetLevelData straight into the constructor.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.TargetLevelData

class StudyPlanTargetLevel(var levelId: Int, var levelNo: Int, var levelName: String) {

    companion object {
        fun cloneFrom(targetLevelData: TargetLevelData): StudyPlanTargetLevel {
            return StudyPlanTargetLevel(
                targetLevelData.levelId,
                targetLevelData.levelNo,
                targetLevelData.levelName
            )
        }
    }
}
