/*
 * Converts ScoreRequest to and from JSON objects using Moshi readers and writers. fromJson matches
 * each key against a fixed name table by index and passes each value to a typed adapter that is
 * created once from the Moshi instance. It gathers values into locals and builds the object only
 * after the closing brace, because the constructor needs input. toJson writes every property in
 * one fixed order, and null values go through the same nullable adapters.
 */
package com.ef.library.audioprocessor.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ScoreRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ScoreRequest>() {
  /**
   * The order here must match the when branches in fromJson, because selectName returns a name's
   * position or -1; for example "persist" selects branch 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("input", 
      "alternative_inputs", "async", "min_audio_length", "persist", 
      "presign_audio_url_expires", "profile_name", "trim_noise")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "input")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "alternativeInputs")

  /**
   * javaObjectType asks for boxed Boolean, so a JSON null reads as null instead of failing as a
   * primitive would.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "async")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "minAudioLength")

  /**
   * Shared by profile_name and trim_noise.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "profileName")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ScoreRequest").append(')') }

  override fun fromJson(reader: JsonReader): ScoreRequest {
    var input: String? = null
    var alternativeInputs: List<String>? = null
    var async: Boolean? = null
    var minAudioLength: Int? = null
    var persist: Boolean? = null
    var presignAudioUrlExpires: Int? = null
    var profileName: String? = null
    var trimNoise: String? = null
    // Track which optional properties were present, so absent ones keep their defaults
    var alternativeInputsSet = false
    var asyncSet = false
    var minAudioLengthSet = false
    var persistSet = false
    var presignAudioUrlExpiresSet = false
    var profileNameSet = false
    var trimNoiseSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and overwrites the earlier value, so the last occurrence
      // wins.
      when (reader.selectName(options)) {
      -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      0 -> {
          // An explicit JSON null for input fails here with unexpectedNull, while a missing input
          // fails later with missingProperty.
          input = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("input", "input",
              reader)

        }
      1 -> {
          // An explicit null still sets the flag, so null is assigned; only a missing key leaves
          // the default in place.
          alternativeInputs = nullableListOfStringAdapter.fromJson(reader)
          alternativeInputsSet = true
        }
      2 -> {
          async = nullableBooleanAdapter.fromJson(reader)
          asyncSet = true
        }
      3 -> {
          minAudioLength = nullableIntAdapter.fromJson(reader)
          minAudioLengthSet = true
        }
      4 -> {
          persist = nullableBooleanAdapter.fromJson(reader)
          persistSet = true
        }
      5 -> {
          presignAudioUrlExpires = nullableIntAdapter.fromJson(reader)
          presignAudioUrlExpiresSet = true
        }
      6 -> {
          profileName = nullableStringAdapter.fromJson(reader)
          profileNameSet = true
        }
      7 -> {
          trimNoise = nullableStringAdapter.fromJson(reader)
          trimNoiseSet = true
        }
      }
    }
    reader.endObject()
    // fromJson never calls normalize, so input keeps any surrounding whitespace exactly as read.
    return ScoreRequest(
        input = input ?: throw Util.missingProperty("input", "input", reader)
    ).apply {
        // For {"input":"x","async":null}, async becomes null by assignment, while
        // alternativeInputs keeps the constructed default, which is null.
        this.alternativeInputs = if (alternativeInputsSet) alternativeInputs else this.alternativeInputs
        this.async = if (asyncSet) async else this.async
        this.minAudioLength = if (minAudioLengthSet) minAudioLength else this.minAudioLength
        this.persist = if (persistSet) persist else this.persist
        this.presignAudioUrlExpires =
            if (presignAudioUrlExpiresSet) presignAudioUrlExpires else this.presignAudioUrlExpires
        this.profileName = if (profileNameSet) profileName else this.profileName
        this.trimNoise = if (trimNoiseSet) trimNoise else this.trimNoise
    }
  }

  override fun toJson(writer: JsonWriter, value: ScoreRequest?) {
    // A null value is rejected outright; callers that need to write null must wrap the adapter
    // with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("input")
    stringAdapter.toJson(writer, value.input)
    // A null property writes its name followed by a null value, and a writer that does not
    // serialize nulls leaves the pair out.
    writer.name("alternative_inputs")
    nullableListOfStringAdapter.toJson(writer, value.alternativeInputs)
    writer.name("async")
    nullableBooleanAdapter.toJson(writer, value.async)
    writer.name("min_audio_length")
    nullableIntAdapter.toJson(writer, value.minAudioLength)
    writer.name("persist")
    nullableBooleanAdapter.toJson(writer, value.persist)
    writer.name("presign_audio_url_expires")
    nullableIntAdapter.toJson(writer, value.presignAudioUrlExpires)
    writer.name("profile_name")
    nullableStringAdapter.toJson(writer, value.profileName)
    writer.name("trim_noise")
    nullableStringAdapter.toJson(writer, value.trimNoise)
    writer.endObject()
  }
}
