package com.ef.library.audioprocessor.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One scored utterance reported to the analytics endpoint. Moshi finds AnalyticsEventJsonAdapter
 * for this class by its name.
 */
@JsonClass(generateAdapter = true)
data class AnalyticsEvent(
    val result: AnalyticsEventData,
    @Json(name = "created_at") val createdAt: Long = System.currentTimeMillis(),
    @Json(name = "event_type") val eventType: String = "offline_score",
    @Json(name = "scorer_version") val scorerVersion: String = "1",
    @Json(name = "sdk_version") val sdkVersion: String = "1"
)
