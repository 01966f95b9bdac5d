/*
 * Immutable pairing of a unit number with an integer state code.
 */
package com.ef.core.datalayer.repository.data.studyplan

data class UnitProgressPhoenixData(
        val unitNo: Int,
        val unitState: Int
)
