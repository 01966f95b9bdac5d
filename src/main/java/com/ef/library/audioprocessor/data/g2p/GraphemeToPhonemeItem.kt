/*
 * Moshi record that maps snake_case JSON keys to an original text, its formatted form, a
 * string-to-string change map and a list of word-mapping string arrays.
 */
package com.ef.library.audioprocessor.data.g2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GraphemeToPhonemeItem(
    @Json(name = "original_text")
    val originalText: String,

    @Json(name = "formatted_text")
    val formattedText: String,

    @Json(name = "change_list")
    val changeList: Map<String, String>,

    @Json(name = "word_mapping")
    val wordMapping: List<Array<String>>
)
