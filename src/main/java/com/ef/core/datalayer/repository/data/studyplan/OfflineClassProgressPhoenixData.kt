/*
 * Immutable pair of a class type and its completed count.
 */
package com.ef.core.datalayer.repository.data.studyplan

data class OfflineClassProgressPhoenixData (
    val classType: String,
    val completed: Int
    )
