/*
 * Wraps a study plan target level's id, number and name, which cloneFrom copies straight from the
 * persisted entity.
 */
package com.ef.core.datalayer.repository.data

import com.ef.mobile.persistence.entity.StudyPlanTargetLevelEntity

class TargetLevelData(
    var levelId: Int,
    var levelNo: Int,
    var levelName: String
) {
    companion object {
        fun cloneFrom(studyPlanTargetLevelEntity: StudyPlanTargetLevelEntity) =
            TargetLevelData(studyPlanTargetLevelEntity.levelId, studyPlanTargetLevelEntity.levelNo,
                studyPlanTargetLevelEntity.levelName)
    }
}
