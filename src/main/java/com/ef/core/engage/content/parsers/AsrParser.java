/*
 * Gson deserializer that turns an ASR JSON object into an Asr, keeping the raw dictionary text and
 * also extracting its word list. Any input that is not a JSON object yields null instead of an
 * error.
 */
package com.ef.core.engage.content.parsers;

import com.ef.core.engage.content.activities.Asr;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an activity's ASR part, {"text": ..., "dictionary": "WORD PHONES\n..."}; the dictionary words are the first
 * token of each dictionary line.
 */
public class AsrParser implements JsonDeserializer<Asr> {

    @Override
    public Asr deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        String text = string(object, "text");
        String dictionary = string(object, "dictionary");
        // Stays empty, not null, when the dictionary is absent, so the Asr built here is always
        // given a list.
        List<String> dictWords = new ArrayList<>();
        if (dictionary != null) {
            // Example: "HELLO HH AH L OW\n\nWORLD W ER L D" gives [HELLO, WORLD]; the blank line
            // is skipped, and trimming each line also drops a trailing \r from CRLF line ends.
            for (String line : dictionary.split("\n")) {
                String trimmed = line.trim();
                if (!trimmed.isEmpty()) {
                    dictWords.add(trimmed.split("\\s+")[0]);
                }
            }
        }
        return new Asr(text, dictionary, dictWords);
    }

    /**
     * Reads a member as text, returning null when it is missing or JSON null, so an absent text or
     * dictionary is not an error.
     */
    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
