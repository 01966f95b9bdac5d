/*
 * Reads and writes GraphemeToPhonemeRoot JSON with Moshi's streaming API. Only g2ps is required;
 * the other three fields accept both an absent key and an explicit null. toJson always writes all
 * four keys in the fixed order of the option list.
 */
package com.ef.library.audioprocessor.data.g2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GraphemeToPhonemeRootJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GraphemeToPhonemeRoot>() {
    /**
     * The option indexes 0 to 3 must line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("g2ps", "partner", "created_at",
            "task_id")

    private val listOfGraphemeToPhonemeItemAdapter: JsonAdapter<List<GraphemeToPhonemeItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, GraphemeToPhonemeItem::class.java),
            emptySet(), "g2ps")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "partner")

    /**
     * javaObjectType asks for the boxed Double, so the adapter can return null instead of a
     * primitive.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "createdAt")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("GraphemeToPhonemeRoot").append(')')
    }

    override fun fromJson(reader: JsonReader): GraphemeToPhonemeRoot {
        var g2ps: List<GraphemeToPhonemeItem>? = null
        var partner: String? = null
        var createdAt: Double? = null
        var taskId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Only g2ps throws on an explicit null; the other branches store whatever null
                // they read.
                0 -> g2ps = listOfGraphemeToPhonemeItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("g2ps",
                        "g2ps", reader)
                1 -> partner = nullableStringAdapter.fromJson(reader)
                2 -> createdAt = nullableDoubleAdapter.fromJson(reader)
                // An unknown key is skipped without error, so extra server fields do not break
                // parsing.
                3 -> taskId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only a missing g2ps is fatal; an absent optional field stays null, the same as an
        // explicit null.
        return GraphemeToPhonemeRoot(
                g2ps = g2ps ?: throw Util.missingProperty("g2ps", "g2ps", reader),
                partner = partner,
                createdAt = createdAt,
                taskId = taskId
        )
    }

    override fun toJson(writer: JsonWriter, value: GraphemeToPhonemeRoot?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("g2ps")
        listOfGraphemeToPhonemeItemAdapter.toJson(writer, value.g2ps)
        writer.name("partner")
        // A null optional value is emitted as a JSON null; the writer's serializeNulls setting
        // decides whether the key and the null are kept or dropped.
        nullableStringAdapter.toJson(writer, value.partner)
        writer.name("created_at")
        nullableDoubleAdapter.toJson(writer, value.createdAt)
        writer.name("task_id")
        nullableStringAdapter.toJson(writer, value.taskId)
        writer.endObject()
    }
}
