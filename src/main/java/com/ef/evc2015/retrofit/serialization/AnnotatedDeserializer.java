/*
 * Deserializes JSON into T using a plain Gson instance or a per-type deserializer registered
 * through addDeserializer, then rejects the result if any field marked JsonRequired is still null.
 * A response with a nonzero errorCode skips both the registered deserializer and the
 * required-field check, so error payloads parse even when required data is absent.
 */
package com.ef.evc2015.retrofit.serialization;

import com.ef.evc2015.retrofit.annotation.JsonRequired;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

public class AnnotatedDeserializer<T> implements JsonDeserializer<T> {

    public static final String ERROR_CODE = "errorCode";
    private Gson gson = new Gson();
    private ConcurrentHashMap<Type, JsonDeserializer<? extends T>> deserializers = new ConcurrentHashMap<>();

    public void addDeserializer(Type type, JsonDeserializer<? extends T> deserializer) {
        if (type == null || deserializer == null) {
            throw new IllegalArgumentException("Params can't be null");
        }
        // putIfAbsent keeps the first deserializer registered for a type, and a later registration
        // for the same type is silently ignored.
        deserializers.putIfAbsent(type, deserializer);
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // If errorCode is 0 or missing, parsing continues normally; any other value, such as 3,
        // returns the plain Gson result without checks. A JSON value that is not an object makes
        // getAsJsonObject throw.
        if (json.getAsJsonObject().has(ERROR_CODE)
                && json.getAsJsonObject().get(ERROR_CODE).getAsInt() != 0) {
            return gson.fromJson(json, typeOfT);
        }

        T resp;
        if (deserializers.containsKey(typeOfT)) {
            resp = deserializers.get(typeOfT).deserialize(json, typeOfT, context);
        } else {
            resp = gson.fromJson(json, typeOfT);
        }

        // Only fields declared on the runtime class itself are checked; inherited fields are not.
        for (Field field : resp.getClass().getDeclaredFields()) {
            if (field.getAnnotation(JsonRequired.class) != null) {
                try {
                    field.setAccessible(true);
                    if (field.get(resp) == null) {
                        throw new JsonParseException("Missing field in JSON data:" + field.getName());
                    }
                } catch (IllegalArgumentException | IllegalAccessException iae) {
                    iae.printStackTrace();
                    throw new JsonParseException(iae);
                }
            }
        }

        return resp;
    }
}
