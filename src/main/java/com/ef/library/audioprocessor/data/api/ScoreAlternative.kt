/*
 * Holds one scored alternative for an utterance as read from JSON. Every score, text and category
 * may be null, and index is the only value that must be present.
 */
package com.ef.library.audioprocessor.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScoreAlternative(
    @Json(name = "utterance_score")
    val utteranceScore: Float?,
    @Json(name = "utterance_fluency_score")
    val utteranceFluencyScore: Float?,
    val transcription: String?,
    @Json(name = "original_transcription")
    val originalTranscription: String?,
    @Json(name = "utterance_state")
    val utteranceState: Float?,
    @Json(name = "utterance_stress_score")
    val utteranceStressScore: Float?,
    @Json(name = "utterance_integrity_score")
    val utteranceIntegrityScore: Float?,
    @Json(name = "utterance_category")
    val utteranceCategory: Int?,
    val index: Int
)
