/*
 * Immutable progress for one stage: number, display name, lock flag, class and level progress.
 */
package com.ef.engage.domainlayer.model

data class StageProgressPhoenix(
    val stageNo: Int,
    val stageNameDisplayText: String,
    val isStageLocked: Boolean,
    val classProgress: ArrayList<OfflineClassProgressPhoenix>,
    val levelProgressList: ArrayList<LevelProgressPhoenix>,
)
