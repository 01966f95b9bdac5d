package com.ef.efekta.baas.retrofit.serialization;

import com.ef.efekta.baas.retrofit.model.request.UpdateEnrollmentRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes the enrollment change with all its fields, except that a unit that is not set (0 or less)
 * is left out, so the server picks the level's unit itself.
 */
public class EnrollmentRequestSerializer implements JsonSerializer<UpdateEnrollmentRequest.SubRequest> {
    private static final String UNIT = "unit";
    private final Gson gson = new Gson();

    @Override
    public JsonElement serialize(UpdateEnrollmentRequest.SubRequest src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        JsonObject json = gson.toJsonTree(src).getAsJsonObject();
        if (src.getUnit() <= 0) {
            json.remove(UNIT);
        }
        return json;
    }
}
