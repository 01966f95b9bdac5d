/*
 * Converts AnalyticsEventDataWord to and from a JSON object with the keys word, word_score and
 * word_category, using one Moshi adapter per value type. fromJson collects the three values in any
 * order into nullable locals, skips unknown keys, and builds the word only once the object is
 * closed. toJson writes the same keys in a fixed order and refuses a null value.
 */
package com.ef.library.audioprocessor.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NullableProblems")
class AnalyticsEventDataWordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AnalyticsEventDataWord>() {
    /**
     * Indices 0, 1 and 2 from selectName follow this order and select the branches in fromJson, so
     * the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("word", "word_score",
        "word_category")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "word")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
        emptySet(), "wordScore")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "wordCategory")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AnalyticsEventDataWord").append(')')
    }

    /**
     * A key holding JSON null fails immediately via unexpectedNull, and a key never seen fails via
     * missingProperty at construction. For {"word":"cat","word_score":0.9}, the missing
     * word_category throws after endObject.
     */
    override fun fromJson(reader: JsonReader): AnalyticsEventDataWord {
        var word: String? = null
        var wordScore: Float? = null
        var wordCategory: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    word = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("word",
                        "word", reader)
                1 ->
                    wordScore = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wordScore",
                        "word_score", reader)
                2 ->
                    wordCategory = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wordCategory",
                        "word_category", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Drops the unknown key's full value, nested content included, which keeps the
                    // reader aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AnalyticsEventDataWord(
            word = word ?: throw Util.missingProperty("word", "word", reader),
            wordScore = wordScore ?: throw Util.missingProperty("wordScore", "word_score", reader),
            wordCategory = wordCategory ?: throw Util.missingProperty("wordCategory", "word_category", reader)
        )
    }

    /**
     * Throws on null rather than writing JSON null; nullSafe() gives a wrapper that writes null.
     */
    override fun toJson(writer: JsonWriter, value: AnalyticsEventDataWord?) {
        if (value == null) {
            throw  NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        }
        writer.beginObject()
        writer.name("word")
        stringAdapter.toJson(writer, value.word)
        writer.name("word_score")
        floatAdapter.toJson(writer, value.wordScore)
        writer.name("word_category")
        intAdapter.toJson(writer, value.wordCategory)
        writer.endObject()
    }
}
