/*
 * Holds a detailed progress snapshot for a study plan. The stage counters and the per-stage
 * progress list are fixed at construction. The blurb text map starts empty and grows only through
 * addBlurbDataMap.
 */
package com.ef.core.datalayer.repository.data.studyplan

class StudyPlanDetailedProgressPhoenixData(val stageNo: Int,
                                           val stageNameDisplayText: String,
                                           val passedDays: Int,
                                           val targetDaysLeft: Int,
                                           val weeklyStudyHours: Int,
                                           val targetLessonCount: Int,
                                           val targetClassCount: Int,
                                           val stageLessonCompleted: Int,
                                           val stageClassCompleted: Int,
                                           val initStageNo: Int,
                                           val stageProgress: ArrayList<StageProgressPhoenixData>
) {
    /**
     * Kept private so that callers can read it only through the read-only blurbDataMap view.
     */
    private val blurbDataMapStore: MutableMap<Int, String> = HashMap()

    val blurbDataMap: Map<Int, String>
        get() = blurbDataMapStore


    /**
     * putAll overwrites any text already stored under the same blurb id, so on a duplicate key the
     * later map wins.
     */
    fun addBlurbDataMap(blurbDataMap: Map<Int, String>) {
        blurbDataMapStore.putAll(blurbDataMap)
    }
}
