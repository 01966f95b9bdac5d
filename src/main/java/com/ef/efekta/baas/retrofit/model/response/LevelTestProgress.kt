/*
 * Immutable pair of a level test's display text and its integer state.
 */
package com.ef.efekta.baas.retrofit.model.response

data class LevelTestProgress (
    val levelTestDisplayText: String,
    val levelTestState: Int
)
