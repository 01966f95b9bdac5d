/*
 * Holds a scoring request's JSON body: a required input string plus optional settings that stay
 * null until set, several mapped to snake_case JSON names.
 */
package com.ef.library.audioprocessor.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ScoreRequest(
    var input: String
) {
    @Json(name = "alternative_inputs")
    var alternativeInputs: List<String>? = null
    var async: Boolean? = null
    @Json(name = "min_audio_length")
    var minAudioLength: Int? = null
    var persist: Boolean? = null
    @Json(name = "presign_audio_url_expires")
    var presignAudioUrlExpires: Int? = null
    @Json(name = "profile_name")
    var profileName: String? = null
    @Json(name = "trim_noise")
    var trimNoise: String? = null

    /**
     * Removes leading and trailing whitespace from input; nothing else changes.
     */
    fun normalize() {
        input = input.trim()
    }
}
