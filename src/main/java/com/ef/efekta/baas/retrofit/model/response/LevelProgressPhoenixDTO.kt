/*
 * Immutable data class pairing a level's ids with its test and unit progress.
 */
package com.ef.efekta.baas.retrofit.model.response

data class LevelProgressPhoenixDTO (
    val levelId: Long,
    val levelNo: Int,
    val levelTestProgress: LevelTestProgress,
    val unitProgressList: ArrayList<UnitProgressPhoenixDTO>
)
