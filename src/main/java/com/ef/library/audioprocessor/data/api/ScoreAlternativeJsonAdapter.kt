/*
 * Converts ScoreAlternative objects to and from JSON objects with nine keys. Only index is
 * required; the other eight accept a JSON null or an absent key, and both become null. Reading
 * collects values in local slots keyed by the option table and builds the object after the closing
 * brace, once it has checked that index was seen. Writing emits all nine names in a fixed order.
 */
package com.ef.library.audioprocessor.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScoreAlternativeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScoreAlternative>() {
    /**
     * Each name's position is the value selectName returns, which the when branches in fromJson
     * match, so this list and those branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("utterance_score",
        "utterance_fluency_score", "transcription", "original_transcription", "utterance_state",
        "utterance_stress_score", "utterance_integrity_score", "utterance_category", "index")

    /**
     * Float::class.javaObjectType asks Moshi for the boxed Float type so that a null can be
     * carried, and four score fields and utterance_state share this adapter.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "utteranceScore")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "transcription")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "utteranceCategory")

    /**
     * The primitive Int::class.java type is used only for index, the one field that cannot be
     * null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "index")

    /**
     * 38 is the exact length: 21 characters of prefix, 16 of the name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ScoreAlternative").append(')')
    }

    override fun fromJson(reader: JsonReader): ScoreAlternative = reader.run {
        beginObject()
        var utteranceScore: Float? = null
        var utteranceFluencyScore: Float? = null
        var transcription: String? = null
        var originalTranscription: String? = null
        var utteranceState: Float? = null
        var utteranceStressScore: Float? = null
        var utteranceIntegrityScore: Float? = null
        var utteranceCategory: Int? = null
        var index: Int? = null
        // Keys that are absent leave their slots at null, just as explicit JSON nulls do, so after
        // parsing the two cases cannot be told apart.
        while (hasNext()) {
            // A repeated key overwrites the value read earlier.
            when (selectName(options)) {
                0 -> utteranceScore = nullableFloatAdapter.fromJson(this)
                1 -> utteranceFluencyScore = nullableFloatAdapter.fromJson(this)
                2 -> transcription = nullableStringAdapter.fromJson(this)
                3 -> originalTranscription = nullableStringAdapter.fromJson(this)
                4 -> utteranceState = nullableFloatAdapter.fromJson(this)
                5 -> utteranceStressScore = nullableFloatAdapter.fromJson(this)
                6 -> utteranceIntegrityScore = nullableFloatAdapter.fromJson(this)
                7 -> utteranceCategory = nullableIntAdapter.fromJson(this)
                // An explicit "index": null fails at once with unexpectedNull, rather than later
                // as a missing property.
                8 -> index = intAdapter.fromJson(this)
                    ?: throw Util.unexpectedNull("index", "index", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // For input such as {"transcription":"hi"}, every nullable field stays null and the
        // missing index throws missingProperty.
        ScoreAlternative(
            utteranceScore = utteranceScore,
            utteranceFluencyScore = utteranceFluencyScore,
            transcription = transcription,
            originalTranscription = originalTranscription,
            utteranceState = utteranceState,
            utteranceStressScore = utteranceStressScore,
            utteranceIntegrityScore = utteranceIntegrityScore,
            utteranceCategory = utteranceCategory,
            index = index ?: throw Util.missingProperty("index", "index", this)
        )
    }

    override fun toJson(writer: JsonWriter, value: ScoreAlternative?): Unit = writer.run {
        // Pass null only through a nullSafe() wrapper around this adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine names are written. When the writer's serializeNulls is off, JsonWriter drops a
        // name whose value is null.
        beginObject()
        name("utterance_score")
        nullableFloatAdapter.toJson(writer, value.utteranceScore)
        name("utterance_fluency_score")
        nullableFloatAdapter.toJson(writer, value.utteranceFluencyScore)
        name("transcription")
        nullableStringAdapter.toJson(writer, value.transcription)
        name("original_transcription")
        nullableStringAdapter.toJson(writer, value.originalTranscription)
        name("utterance_state")
        nullableFloatAdapter.toJson(writer, value.utteranceState)
        name("utterance_stress_score")
        nullableFloatAdapter.toJson(writer, value.utteranceStressScore)
        name("utterance_integrity_score")
        nullableFloatAdapter.toJson(writer, value.utteranceIntegrityScore)
        name("utterance_category")
        nullableIntAdapter.toJson(writer, value.utteranceCategory)
        name("index")
        intAdapter.toJson(writer, value.index)
        endObject()
    }
}
