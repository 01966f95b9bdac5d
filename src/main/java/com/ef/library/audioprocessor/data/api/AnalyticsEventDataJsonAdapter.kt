/*
 * Converts AnalyticsEventData to and from a JSON object whose keys are snake_case forms of its
 * properties. Each value is passed to a Moshi adapter that is looked up once, when this adapter is
 * constructed. Reading gathers the fields into nullable locals while walking the object and builds
 * the data class only after the closing brace, so all six keys must be present and non-null.
 * Writing emits the same six keys in a fixed order.
 */
package com.ef.library.audioprocessor.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("NullableProblems")
class AnalyticsEventDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AnalyticsEventData>() {
    /**
     * selectName returns a position in this list, so these six names must stay in the same order
     * as the 0 to 5 branches in fromJson; reordering only one side would store values in the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "transcription", "original_transcription", "utterance_category",
        "utterance_id", "utterance_score", "words"
    )

    /**
     * Shared by transcription, original_transcription and utterance_id, since all three are plain
     * strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "transcription")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "utteranceCategory")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
        emptySet(), "utteranceScore")

    /**
     * Built from a parameterized List type so that each array element is read and written as an
     * AnalyticsEventDataWord.
     */
    private val listOfAnalyticsEventDataWordAdapter: JsonAdapter<List<AnalyticsEventDataWord>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AnalyticsEventDataWord::class.java),
            emptySet(), "words")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AnalyticsEventData").append(')')
    }

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value. An explicit
     * JSON null fails at once through unexpectedNull, while an absent key fails only after the
     * whole object is read, through missingProperty. For {"transcription":"a","extra":[1,2],...}
     * the extra key takes the -1 branch and is dropped.
     */
    override fun fromJson(reader: JsonReader): AnalyticsEventData {
        var transcription: String? = null
        var originalTranscription: String? = null
        var utteranceCategory: Int? = null
        var utteranceId: String? = null
        var utteranceScore: Float? = null
        var words: List<AnalyticsEventDataWord>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    transcription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transcription", "transcription", reader)
                1 ->
                    originalTranscription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalTranscription",
                        "original_transcription", reader)
                2 ->
                    utteranceCategory = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("utteranceCategory",
                        "utterance_category", reader)
                3 ->
                    utteranceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("utteranceId", "utterance_id", reader)
                4 ->
                    utteranceScore = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("utteranceScore", "utterance_score", reader)
                5 ->
                    words = listOfAnalyticsEventDataWordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("words", "words", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested arrays or objects, so
                    // the next hasNext call starts at the following name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AnalyticsEventData(
            transcription = transcription ?: throw Util.missingProperty("transcription", "transcription", reader),
            originalTranscription = originalTranscription ?: throw Util.missingProperty("originalTranscription", "original_transcription",
                reader),
            utteranceCategory = utteranceCategory ?: throw Util.missingProperty("utteranceCategory", "utterance_category", reader),
            utteranceId = utteranceId ?: throw Util.missingProperty("utteranceId", "utterance_id", reader),
            utteranceScore = utteranceScore ?: throw Util.missingProperty("utteranceScore", "utterance_score", reader),
            words = words ?: throw Util.missingProperty("words", "words", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null; callers that need null output wrap this
     * adapter with nullSafe(). Keys are written in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: AnalyticsEventData?) {
        if (value == null) {
            throw  NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        }
        writer.beginObject()
        writer.name("transcription")
        stringAdapter.toJson(writer, value.transcription)
        writer.name("original_transcription")
        stringAdapter.toJson(writer, value.originalTranscription)
        writer.name("utterance_category")
        intAdapter.toJson(writer, value.utteranceCategory)
        writer.name("utterance_id")
        stringAdapter.toJson(writer, value.utteranceId)
        writer.name("utterance_score")
        floatAdapter.toJson(writer, value.utteranceScore)
        writer.name("words")
        listOfAnalyticsEventDataWordAdapter.toJson(writer, value.words)
        writer.endObject()
    }
}
