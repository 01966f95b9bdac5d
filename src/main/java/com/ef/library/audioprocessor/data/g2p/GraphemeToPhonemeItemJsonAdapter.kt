/*
 * Converts GraphemeToPhonemeItem to and from JSON using Moshi's streaming reader and writer.
 * fromJson walks the object's keys once, matches each key to an index in a fixed option list, and
 * hands the value to a sub-adapter for that type. It builds the item only after the object closes.
 * The sub-adapters are fetched from Moshi once, at construction, and toJson reuses them.
 */
package com.ef.library.audioprocessor.data.g2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GraphemeToPhonemeItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GraphemeToPhonemeItem>() {
    /**
     * The index order here must match the when branches in fromJson, from 0 for original_text to 3
     * for word_mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("original_text", "formatted_text",
            "change_list", "word_mapping")

    /**
     * The trailing name only labels the property in Moshi's error messages; both text fields share
     * this one adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "originalText")

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            String::class.java), emptySet(), "changeList")

    private val listOfArrayOfStringAdapter: JsonAdapter<List<Array<String>>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Types.arrayOf(String::class.java)),
            emptySet(), "wordMapping")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("GraphemeToPhonemeItem").append(')')
    }

    override fun fromJson(reader: JsonReader): GraphemeToPhonemeItem {
        // Every field starts as null, so a key that never appears can be detected after the loop.
        var originalText: String? = null
        var formattedText: String? = null
        var changeList: Map<String, String>? = null
        var wordMapping: List<Array<String>>? = null
        reader.beginObject()
        // If a key appears twice, the last value wins, because each match overwrites the local
        // variable.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once through unexpectedNull, while a missing key
                // is reported only after the whole object has been read.
                0 -> originalText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalText",
                        "original_text", reader)
                1 -> formattedText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formattedText",
                        "formatted_text", reader)
                2 -> changeList = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changeList",
                        "change_list", reader)
                3 -> wordMapping = listOfArrayOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wordMapping",
                        "word_mapping", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that is still null here was absent from the JSON, so missingProperty is thrown
        // for the first absent field in argument order.
        return GraphemeToPhonemeItem(
                originalText = originalText ?: throw Util.missingProperty("originalText", "original_text",
                        reader),
                formattedText = formattedText ?:
                        throw Util.missingProperty("formattedText", "formatted_text", reader),
                changeList = changeList ?: throw Util.missingProperty("changeList", "change_list", reader),
                wordMapping = wordMapping ?: throw Util.missingProperty("wordMapping", "word_mapping", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GraphemeToPhonemeItem?) {
        // A null value is rejected here; a caller that needs to write nulls wraps this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("original_text")
        stringAdapter.toJson(writer, value.originalText)
        writer.name("formatted_text")
        stringAdapter.toJson(writer, value.formattedText)
        writer.name("change_list")
        mapOfStringStringAdapter.toJson(writer, value.changeList)
        writer.name("word_mapping")
        listOfArrayOfStringAdapter.toJson(writer, value.wordMapping)
        writer.endObject()
    }
}
