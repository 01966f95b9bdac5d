/*
 * Gson JsonDeserializer adapters for two stored JSON shapes. The first collapses a JSON array of
 * course-version DTOs into a map keyed by course id. The second rebuilds a writing record field by
 * field, so any field absent from the JSON keeps the default that WritingRecord sets.
 */
package com.ef.core.datalayer;

import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.efekta.baas.retrofit.model.response.MaxCourseVersionDTO;
import com.ef.efekta.baas.retrofit.model.writing.Feedback;
import com.ef.efekta.baas.retrofit.model.writing.Status;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson deserializers for data the data layer stores as JSON.
 */
public class Deserializer {

    /**
     * Reads the stored list of max course versions into a map of course id to version.
     */
    public static class MaxCourseVersionDeserializer implements JsonDeserializer<Map<Integer, String>> {
        @Override
        public Map<Integer, String> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            Map<Integer, String> versions = new HashMap<>();
            // Any element that is not an array yields an empty map instead of an error.
            if (json.isJsonArray()) {
                for (JsonElement element : json.getAsJsonArray()) {
                    MaxCourseVersionDTO dto = context.deserialize(element, MaxCourseVersionDTO.class);
                    // A later DTO with the same course id overwrites an earlier one; for example,
                    // versions "a" then "b" for course 1 leave {1: "b"}.
                    versions.put(dto.getCourseId(), dto.getVersion());
                }
            }
            return versions;
        }
    }

    /**
     * Reads a stored writing record; a record stored without a status is NotSubmitted.
     */
    public static class WritingRecordDeserializer implements JsonDeserializer<WritingRecord> {
        @Override
        public WritingRecord deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON
            // object.
            JsonObject object = json.getAsJsonObject();
            // When answers is absent, the list stays null, so hasAnswer on the record returns
            // false.
            List<String> answers = object.has("answers")
                    ? context.<List<String>>deserialize(object.get("answers"), new TypeToken<List<String>>() {}.getType())
                    : null;
            // activityId is required: if it is absent, get returns null and getAsInt throws
            // NullPointerException.
            WritingRecord record = new WritingRecord(object.get("activityId").getAsInt(), answers);
            // The status is set only when present, so a record stored without one keeps the
            // NotSubmitted default.
            if (object.has("status")) {
                record.setStatus(context.<Status>deserialize(object.get("status"), Status.class));
            }
            if (object.has("feedback")) {
                record.setFeedback(context.<Feedback>deserialize(object.get("feedback"), Feedback.class));
            }
            return record;
        }
    }
}
