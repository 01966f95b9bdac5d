/*
 * Immutable per-stage progress record; classProgress maps string keys to integers, and
 * levelProgressList nests per-level records.
 */
package com.ef.efekta.baas.retrofit.model.response

data class StageProgressPhoenixDTO(
    val stageNo: Int,
    val stageNameDisplayText: String,
    val isStageLocked: Boolean,
    val classProgress: Map<String, Int>,
    val levelProgressList: ArrayList<LevelProgressPhoenixDTO>
)
