package com.ef.library.audioprocessor.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi finds AnalyticsEventDataJsonAdapter for this class by its name.
 */
@JsonClass(generateAdapter = true)
data class AnalyticsEventData(
    val transcription: String,
    @Json(name = "original_transcription") val originalTranscription: String,
    @Json(name = "utterance_category") val utteranceCategory: Int,
    @Json(name = "utterance_id") val utteranceId: String,
    @Json(name = "utterance_score") val utteranceScore: Float,
    val words: List<AnalyticsEventDataWord>
)
