/*
 * Converts AnalyticsEvent objects to and from JSON objects with five snake_case keys, all of which
 * are required and must not be null. Reading makes one pass over the object: each key is matched
 * against a fixed option table and its value goes into a local nullable slot. The event is built
 * only after the closing brace, so an absent key can be reported by name. Writing emits the same
 * five keys in a fixed order. The nested result value is handled by whatever adapter Moshi
 * supplies for AnalyticsEventData.
 */
package com.ef.library.audioprocessor.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnalyticsEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AnalyticsEvent>() {
    /**
     * The position of each name is the number selectName returns, and the when branches in
     * fromJson rely on it, so reordering this list swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("created_at",
        "event_type", "scorer_version", "result", "sdk_version")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "createdAt")

    /**
     * One adapter serves event_type, scorer_version and sdk_version.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "eventType")

    private val analyticsEventDataAdapter: JsonAdapter<AnalyticsEventData> =
        moshi.adapter(AnalyticsEventData::class.java, emptySet(), "result")

    /**
     * The capacity of 36 is the exact length of the text: 21 + 14 + 1 characters.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AnalyticsEvent").append(')')
    }

    override fun fromJson(reader: JsonReader): AnalyticsEvent = reader.run {
        beginObject()
        var createdAt: Long? = null
        var eventType: String? = null
        var scorerVersion: String? = null
        var result: AnalyticsEventData? = null
        var sdkVersion: String? = null
        while (hasNext()) {
            // A key that appears twice keeps its last value, and keys missing from options give
            // -1.
            when (selectName(options)) {
                0 -> createdAt = longAdapter.fromJson(this)
                    ?: throw Util.unexpectedNull("createdAt", "created_at", this)
                1 -> eventType = stringAdapter.fromJson(this)
                    ?: throw Util.unexpectedNull("eventType", "event_type", this)
                2 -> scorerVersion = stringAdapter.fromJson(this)
                    ?: throw Util.unexpectedNull("scorerVersion", "scorer_version", this)
                3 -> result = analyticsEventDataAdapter.fromJson(this)
                    ?: throw Util.unexpectedNull("result", "result", this)
                4 -> sdkVersion = stringAdapter.fromJson(this)
                    ?: throw Util.unexpectedNull("sdkVersion", "sdk_version", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // A slot that is still null means its key never appeared; for {"created_at":1} the first
        // check to fail is the one for event_type.
        AnalyticsEvent(
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", this),
            eventType = eventType ?: throw Util.missingProperty("eventType", "event_type", this),
            scorerVersion = scorerVersion ?: throw Util.missingProperty("scorerVersion",
                "scorer_version", this),
            result = result ?: throw Util.missingProperty("result", "result", this),
            sdkVersion = sdkVersion ?: throw Util.missingProperty("sdkVersion", "sdk_version", this)
        )
    }

    override fun toJson(writer: JsonWriter, value: AnalyticsEvent?): Unit = writer.run {
        // Callers that need to write null must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("created_at")
        longAdapter.toJson(writer, value.createdAt)
        name("event_type")
        stringAdapter.toJson(writer, value.eventType)
        name("scorer_version")
        stringAdapter.toJson(writer, value.scorerVersion)
        name("result")
        analyticsEventDataAdapter.toJson(writer, value.result)
        name("sdk_version")
        stringAdapter.toJson(writer, value.sdkVersion)
        endObject()
    }
}
