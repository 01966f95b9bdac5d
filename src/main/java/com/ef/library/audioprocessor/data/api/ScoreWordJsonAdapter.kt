/*
 * Converts ScoreWord objects to and from JSON through Moshi, using the same index dispatch over an
 * options table as the ScoreResponse adapter. "word" is the only required key. fromJson rejects an
 * explicit null for it as soon as it is read, and rejects a missing key after the object closes.
 * All other keys are optional and become null when absent.
 */
package com.ef.library.audioprocessor.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScoreWordJsonAdapter(moshi: Moshi) : JsonAdapter<ScoreWord>() {
  /**
   * Indices run from 0 ("word") to 5 ("word_category") and must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("word", "word_score",
      "word_state", "word_weight", "word_stress_hit", "word_category")

  /**
   * The adapter is typed as non-null, yet fromJson still checks its result, because a JSON null in
   * the input can come back as null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "word")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "score")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "wordCategory")

  /**
   * The capacity 31 is the result's length: 21 characters for "GeneratedJsonAdapter(", 9 for
   * "ScoreWord" and 1 for ")".
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ScoreWord").append(')')
  }

  override fun fromJson(reader: JsonReader): ScoreWord {
    var word: String? = null
    var score: Float? = null
    var wordState: Float? = null
    var wordWeight: Float? = null
    var wordStressHit: Float? = null
    var wordCategory: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            word = stringAdapter.fromJson(reader)
            // An explicit "word": null fails at once with unexpectedNull, which reports the
            // property name, the JSON name and the reader's path.
            if (word == null) {
              throw Util.unexpectedNull("word", "word", reader)
            }
        }
        1 -> {
            score = nullableFloatAdapter.fromJson(reader)
        }
        2 -> {
            wordState = nullableFloatAdapter.fromJson(reader)
        }
        3 -> {
            wordWeight = nullableFloatAdapter.fromJson(reader)
        }
        4 -> {
            wordStressHit = nullableFloatAdapter.fromJson(reader)
        }
        5 -> {
            wordCategory = nullableIntAdapter.fromJson(reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the "word" key never appeared, missingProperty is thrown here, after the whole object has
    // been consumed.
    return ScoreWord(
        word = word ?:
            throw Util.missingProperty("word", "word", reader),
        score = score,
        wordState = wordState,
        wordWeight = wordWeight,
        wordStressHit = wordStressHit,
        wordCategory = wordCategory
    )
  }

  /**
   * A null value is rejected, so callers must use nullSafe() for nullable values. The word is
   * always written because it cannot be null, while the five optional metrics follow the writer's
   * null handling.
   */
  override fun toJson(writer: JsonWriter, value: ScoreWord?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("word")
    stringAdapter.toJson(writer, value.word)
    writer.name("word_score")
    nullableFloatAdapter.toJson(writer, value.score)
    writer.name("word_state")
    nullableFloatAdapter.toJson(writer, value.wordState)
    writer.name("word_weight")
    nullableFloatAdapter.toJson(writer, value.wordWeight)
    writer.name("word_stress_hit")
    nullableFloatAdapter.toJson(writer, value.wordStressHit)
    writer.name("word_category")
    nullableIntAdapter.toJson(writer, value.wordCategory)
    writer.endObject()
  }
}
