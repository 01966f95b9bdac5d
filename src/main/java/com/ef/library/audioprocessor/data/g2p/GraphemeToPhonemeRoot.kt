package com.ef.library.audioprocessor.data.g2p

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only g2ps is required; the other fields may be absent.
 */
@JsonClass(generateAdapter = true)
data class GraphemeToPhonemeRoot(
    val g2ps: List<GraphemeToPhonemeItem>,

    val partner: String?,

    @Json(name = "created_at")
    val createdAt: Double?,

    @Json(name = "task_id")
    val taskId: String?
)
