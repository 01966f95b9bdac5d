/*
 * Holds one scored word from a score payload: a required word and optional numeric metrics mapped
 * from snake_case JSON keys.
 */
package com.ef.library.audioprocessor.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.math.roundToInt

@JsonClass(generateAdapter = true)
data class ScoreWord(
    val word: String,
    @Json(name = "word_score") val score: Float?,
    @Json(name = "word_state") val wordState: Float?,
    @Json(name = "word_weight") val wordWeight: Float?,
    @Json(name = "word_stress_hit") val wordStressHit: Float?,
    @Json(name = "word_category") val wordCategory: Int?
) {
    /**
     * This rounds the score to a whole percent; for example, 0.876 becomes 87.6, then 88, which
     * gives "88%".
     */
    val scorePercentage get() = buildString {
        append(score?.times(100f)?.roundToInt())
        append("%")
    }
}
