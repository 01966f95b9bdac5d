/*
 * Groups one level's number, level-test text and state with its per-unit progress list.
 */
package com.ef.engage.domainlayer.model

data class LevelProgressPhoenix(
    val levelNo: Int,
    val levelTestDisplayText: String,
    val levelTestState: Int,
    val unitProgressList: ArrayList<UnitProgressPhoenix>
)
