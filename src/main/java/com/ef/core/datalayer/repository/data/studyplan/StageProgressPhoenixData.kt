/*
 * Data class grouping one stage's number, display name and lock flag with its class and level
 * progress lists; equality and copy cover all five fields.
 */
package com.ef.core.datalayer.repository.data.studyplan

import java.util.ArrayList

data class StageProgressPhoenixData(val stageNo: Int,
                                    val stageNameDisplayText: String,
                                    val isStageLocked: Boolean,
                                    val classProgress: ArrayList<OfflineClassProgressPhoenixData>,
                                    val levelProgressList: ArrayList<LevelProgressPhoenixData>
)
