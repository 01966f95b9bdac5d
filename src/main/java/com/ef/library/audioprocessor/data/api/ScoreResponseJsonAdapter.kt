/*
 * Converts ScoreResponse objects to and from JSON objects with snake_case keys through Moshi.
 * fromJson matches each incoming name against the options table by index and hands the value to
 * one of the per-type nullable adapters, then builds the ScoreResponse once the object closes.
 * toJson writes the same keys, in the same order, with the same adapters. The adapters are created
 * once from the Moshi instance in the constructor and are shared by both directions. Every
 * property is nullable, so an absent key gives null rather than an error.
 */
package com.ef.library.audioprocessor.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ScoreResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ScoreResponse>() {
  /**
   * The position of each name here is the index selectName returns, and the when branches in
   * fromJson depend on it. For example, "utterance_id" is index 4 and "alternatives" is index 19,
   * so inserting or reordering a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("utterance_score",
      "utterance_fluency_score", "transcription", "words", "utterance_id", "utterance_state",
      "utterance_stress_score", "utterance_integrity_score", "utterance_category", "rms",
      "audio_length", "speaker_id", "original_transcription", "profile_name", "partner",
      "created_at", "task_id", "audio_url", "persist", "alternatives")

  /**
   * One boxed Float adapter serves all nine float-valued keys, and javaObjectType lets it carry
   * null. The third argument is only the field name Moshi reports when lookup fails, so
   * "utteranceScore" does not restrict where the adapter is reused.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "utteranceScore")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "transcription")

  /**
   * The parameterized List<ScoreWord> type makes Moshi read each array element with its adapter
   * for ScoreWord, and a JSON null gives a null list.
   */
  private val nullableListOfScoreWordAdapter: JsonAdapter<List<ScoreWord>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ScoreWord::class.java),
      emptySet(), "words")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "utteranceCategory")

  /**
   * The boxed Boolean allows "persist" to be absent or null instead of defaulting to false.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "persist")

  private val nullableListOfScoreAlternativeAdapter:
      JsonAdapter<List<ScoreAlternative>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ScoreAlternative::class.java), emptySet(), "alternatives")

  /**
   * The capacity 35 equals the length of the result: 21 characters for "GeneratedJsonAdapter(", 13
   * for "ScoreResponse" and 1 for ")".
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ScoreResponse").append(')')
  }

  /**
   * Each local starts as null, so a key missing from the input stays null. A key that appears
   * twice keeps its last value, because each branch simply overwrites the local.
   */
  override fun fromJson(reader: JsonReader): ScoreResponse {
    var utteranceScore: Float? = null
    var utteranceFluencyScore: Float? = null
    var transcription: String? = null
    var words: List<ScoreWord>? = null
    var utteranceId: String? = null
    var utteranceState: Float? = null
    var utteranceStressScore: Float? = null
    var utteranceIntegrityScore: Float? = null
    var utteranceCategory: Int? = null
    var rms: Float? = null
    var audioLength: Float? = null
    var speakerId: String? = null
    var originalTranscription: String? = null
    var profileName: String? = null
    var partner: String? = null
    var createdAt: Float? = null
    var taskId: String? = null
    var audioUrl: String? = null
    var persist: Boolean? = null
    var alternatives: List<ScoreAlternative>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matched name in options, or -1 for a name it does not
      // know.
      when (reader.selectName(options)) {
        0 -> {
            utteranceScore = nullableFloatAdapter.fromJson(reader)
        }
        1 -> {
            utteranceFluencyScore = nullableFloatAdapter.fromJson(reader)
        }
        2 -> {
            transcription = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
            words = nullableListOfScoreWordAdapter.fromJson(reader)
        }
        4 -> {
            utteranceId = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
            utteranceState = nullableFloatAdapter.fromJson(reader)
        }
        6 -> {
            utteranceStressScore = nullableFloatAdapter.fromJson(reader)
        }
        7 -> {
            utteranceIntegrityScore = nullableFloatAdapter.fromJson(reader)
        }
        8 -> {
            utteranceCategory = nullableIntAdapter.fromJson(reader)
        }
        9 -> {
            rms = nullableFloatAdapter.fromJson(reader)
        }
        10 -> {
            audioLength = nullableFloatAdapter.fromJson(reader)
        }
        11 -> {
            speakerId = nullableStringAdapter.fromJson(reader)
        }
        12 -> {
            originalTranscription = nullableStringAdapter.fromJson(reader)
        }
        13 -> {
            profileName = nullableStringAdapter.fromJson(reader)
        }
        14 -> {
            partner = nullableStringAdapter.fromJson(reader)
        }
        15 -> {
            createdAt = nullableFloatAdapter.fromJson(reader)
        }
        16 -> {
            taskId = nullableStringAdapter.fromJson(reader)
        }
        17 -> {
            audioUrl = nullableStringAdapter.fromJson(reader)
        }
        18 -> {
            persist = nullableBooleanAdapter.fromJson(reader)
        }
        19 -> {
            alternatives = nullableListOfScoreAlternativeAdapter.fromJson(reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Both skips are needed: if the name were skipped but not its value, the next
            // selectName would land on that value instead of on a name.
            reader.skipValue()
        }
      }
    }
    // Consuming the closing brace leaves the reader just after this object, which an enclosing
    // reader needs, for example when this object is an element of a list.
    reader.endObject()
    // There is no missing-property check here because every constructor parameter is nullable.
    // This differs from ScoreWord's required word.
    return ScoreResponse(
        utteranceScore = utteranceScore,
        utteranceFluencyScore = utteranceFluencyScore,
        transcription = transcription,
        words = words,
        utteranceId = utteranceId,
        utteranceState = utteranceState,
        utteranceStressScore = utteranceStressScore,
        utteranceIntegrityScore = utteranceIntegrityScore,
        utteranceCategory = utteranceCategory,
        rms = rms,
        audioLength = audioLength,
        speakerId = speakerId,
        originalTranscription = originalTranscription,
        profileName = profileName,
        partner = partner,
        createdAt = createdAt,
        taskId = taskId,
        audioUrl = audioUrl,
        persist = persist,
        alternatives = alternatives
    )
  }

  /**
   * A null value is rejected instead of written as JSON null, so callers must wrap this adapter
   * with nullSafe() for nullable values. All 20 keys are written even when their values are null;
   * by default, Moshi's JsonWriter drops a name whose value is null unless serializeNulls is
   * enabled.
   */
  override fun toJson(writer: JsonWriter, value: ScoreResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table.
    writer.beginObject()
    writer.name("utterance_score")
    nullableFloatAdapter.toJson(writer, value.utteranceScore)
    writer.name("utterance_fluency_score")
    nullableFloatAdapter.toJson(writer, value.utteranceFluencyScore)
    writer.name("transcription")
    nullableStringAdapter.toJson(writer, value.transcription)
    writer.name("words")
    nullableListOfScoreWordAdapter.toJson(writer, value.words)
    writer.name("utterance_id")
    nullableStringAdapter.toJson(writer, value.utteranceId)
    writer.name("utterance_state")
    nullableFloatAdapter.toJson(writer, value.utteranceState)
    writer.name("utterance_stress_score")
    nullableFloatAdapter.toJson(writer, value.utteranceStressScore)
    writer.name("utterance_integrity_score")
    nullableFloatAdapter.toJson(writer, value.utteranceIntegrityScore)
    writer.name("utterance_category")
    nullableIntAdapter.toJson(writer, value.utteranceCategory)
    writer.name("rms")
    nullableFloatAdapter.toJson(writer, value.rms)
    writer.name("audio_length")
    nullableFloatAdapter.toJson(writer, value.audioLength)
    writer.name("speaker_id")
    nullableStringAdapter.toJson(writer, value.speakerId)
    writer.name("original_transcription")
    nullableStringAdapter.toJson(writer, value.originalTranscription)
    writer.name("profile_name")
    nullableStringAdapter.toJson(writer, value.profileName)
    writer.name("partner")
    nullableStringAdapter.toJson(writer, value.partner)
    writer.name("created_at")
    nullableFloatAdapter.toJson(writer, value.createdAt)
    writer.name("task_id")
    nullableStringAdapter.toJson(writer, value.taskId)
    writer.name("audio_url")
    nullableStringAdapter.toJson(writer, value.audioUrl)
    writer.name("persist")
    nullableBooleanAdapter.toJson(writer, value.persist)
    writer.name("alternatives")
    nullableListOfScoreAlternativeAdapter.toJson(writer, value.alternatives)
    writer.endObject()
  }
}
