/*
 * Maps a scoring response JSON object, with snake_case keys bound through Moshi's generated
 * adapter, onto a data class whose fields are all nullable. From it the class derives a percentage
 * string and one Float result: either the whole-utterance score or the average score of requested
 * words, with RESULT_ERROR when no score exists.
 */
package com.ef.library.audioprocessor.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale
import kotlin.math.roundToInt

@JsonClass(generateAdapter = true)
data class ScoreResponse(
    @Json(name = "utterance_score") val utteranceScore: Float?,
    @Json(name = "utterance_fluency_score") val utteranceFluencyScore: Float?,
    val transcription: String?,
    val words: List<ScoreWord>?,
    @Json(name = "utterance_id") val utteranceId: String?,
    @Json(name = "utterance_state") val utteranceState: Float?,
    @Json(name = "utterance_stress_score") val utteranceStressScore: Float?,
    @Json(name = "utterance_integrity_score") val utteranceIntegrityScore: Float?,
    @Json(name = "utterance_category") val utteranceCategory: Int?,
    val rms: Float?,
    @Json(name = "audio_length") val audioLength: Float?,
    @Json(name = "speaker_id") val speakerId: String?,
    @Json(name = "original_transcription") val originalTranscription: String?,
    @Json(name = "profile_name") val profileName: String?,
    val partner: String?,
    @Json(name = "created_at") val createdAt: Float?,
    @Json(name = "task_id") val taskId: String?,
    @Json(name = "audio_url") val audioUrl: String?,
    val persist: Boolean?,
    val alternatives: List<ScoreAlternative>?
) {
    /**
     * Scales and rounds the score, e.g. 0.856 becomes "86%"; a null score interpolates as "null%".
     */
    val scorePercentage: String
        get() = "${utteranceScore?.times(100f)?.roundToInt()}%"

    fun getScoringResult(wordsToScore: Array<String>? = null): Float {
        // Return the whole utterance score (combination of all the words in the utterance)
        if( wordsToScore.isNullOrEmpty() ) return utteranceScore ?: RESULT_ERROR

        // Multiple words scored in this utterance. Return the average score for the words requested
        var totalScore = 0f
        var wordsScored = 0

        // Matching ignores case and takes only the first matching entry; a word requested twice is
        // counted twice, and matches with a null score are skipped.
        wordsToScore.forEach { word ->
            words?.firstOrNull { it.word.uppercase(Locale.getDefault()) == word.uppercase(Locale.getDefault()) }?.let {
                it.score?.let { wordScore ->
                    totalScore += wordScore
                    wordsScored++
                }
            }
        }

        // Requires a positive sum, so matched scores that are all zero also fall back; e.g. 0.8
        // and 0.6 give 0.7.
        if (totalScore > 0 && wordsScored > 0) {
            return totalScore / wordsScored
        }

        // No requested word could be scored; fall back to the whole utterance score
        return utteranceScore ?: RESULT_ERROR
    }

    companion object {
        /**
         * Sentinel returned whenever utteranceScore is null and no word average applies.
         */
        const val RESULT_ERROR = -1f
    }
}
