/*
 * Holds one scored word; the JSON keys word, word_score and word_category map to these properties.
 */
package com.ef.library.audioprocessor.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnalyticsEventDataWord(
    val word: String,
    @Json(name = "word_score") val wordScore: Float,
    @Json(name = "word_category") val wordCategory: Int
)
