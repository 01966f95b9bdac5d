/*
 * Converts a data-layer study plan progress record into a domain model of stage-based progress.
 * cloneFrom fills this instance's scalar fields in place. It then rebuilds stageProgressList with
 * one StageProgressPhoenix per source stage, in source order, mapping class, level and unit
 * progress into their domain types. It returns this, so a caller can construct and fill an
 * instance in one expression. Reading either lateinit field before cloneFrom has run throws.
 */
package com.ef.engage.domainlayer.model

import com.ef.core.datalayer.repository.data.studyplan.StudyPlanDetailedProgressPhoenixData

class StudyPlanDetailedProgressPhoenix() {

    var stageNo = 0
    lateinit var stageNameDisplayText: String
    /**
     * Starts at -1 rather than 0 and keeps that value until cloneFrom copies initStageNo from the
     * data.
     */
    var initStageNo = -1
    var passedDays = 0
    var targetDaysLeft = 0
    var weeklyStudyHours = 0
    var targetLessonCount = 0
    var targetClassCount = 0
    var stageLessonCompleted = 0
    var stageClassCompleted = 0
    lateinit var stageProgressList: ArrayList<StageProgressPhoenix>

    fun cloneFrom(obj: StudyPlanDetailedProgressPhoenixData): StudyPlanDetailedProgressPhoenix {
        stageNo = obj.stageNo
        stageNameDisplayText = obj.stageNameDisplayText
        passedDays = obj.passedDays
        targetDaysLeft = obj.targetDaysLeft
        weeklyStudyHours = obj.weeklyStudyHours
        targetLessonCount = obj.targetLessonCount
        targetClassCount = obj.targetClassCount
        stageLessonCompleted = obj.stageLessonCompleted
        stageClassCompleted = obj.stageClassCompleted
        initStageNo = obj.initStageNo
        // A fresh list on every call, so a second cloneFrom replaces the earlier stages instead of
        // appending to them.
        stageProgressList = arrayListOf()

        obj.stageProgress.forEach { stageProgress ->
            val levelProgress = arrayListOf<LevelProgressPhoenix>()
            val offlineClassProgress = arrayListOf<OfflineClassProgressPhoenix>()
            // Locked stages keep empty class and level progress
            if (!stageProgress.isStageLocked) {
                stageProgress.classProgress.forEach { classProgress ->
                    offlineClassProgress.add(
                        OfflineClassProgressPhoenix(
                            classProgress.classType,
                            classProgress.completed
                        )
                    )
                }
                stageProgress.levelProgressList.forEach { levelProgressData ->
                    val unitProgress = arrayListOf<UnitProgressPhoenix>()
                    // Unit numbers become Strings for UnitProgressPhoenix; for example, unitNo 3
                    // becomes "3". Each level gets its own new unit list.
                    levelProgressData.unitProgressList.forEach { unitProgressData ->
                        unitProgress.add(
                            UnitProgressPhoenix(
                                unitProgressData.unitNo.toString(),
                                unitProgressData.unitState
                            )
                        )
                    }
                    levelProgress.add(
                        LevelProgressPhoenix(
                            levelProgressData.levelNo,
                            levelProgressData.levelTestDisplayText,
                            levelProgressData.levelTestState,
                            unitProgress,
                        )
                    )
                }
            }
            // Locked stages are still added, with their empty lists, so the output keeps the
            // input's stage count and order.
            stageProgressList.add(
                StageProgressPhoenix(
                    stageProgress.stageNo,
                    stageProgress.stageNameDisplayText,
                    stageProgress.isStageLocked,
                    offlineClassProgress,
                    levelProgress
                )
            )
        }
        return this
    }
}
