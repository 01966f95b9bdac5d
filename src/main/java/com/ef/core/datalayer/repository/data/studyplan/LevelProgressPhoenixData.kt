/*
 * Immutable record of one level's test state and its per-unit progress list.
 */
package com.ef.core.datalayer.repository.data.studyplan

import java.util.ArrayList

data class LevelProgressPhoenixData(
    val levelNo: Int,
    val levelTestDisplayText: String,
    val levelTestState: Int,
    val unitProgressList: ArrayList<UnitProgressPhoenixData>

)
