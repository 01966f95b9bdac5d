package com.ef.efekta.baas.retrofit.serialization;

import com.ef.efekta.baas.retrofit.annotation.JsonRequired;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Custom GSON JsonDeserializer implementation that checks for
 * null fields declared as required in the POJO class using the
 * @JsonRequired annotation from the POJO class
 * when parsing a JSON response.
 * 
 * This class adds support for custom JsonDeserializers to be
 * applied to specific target class.
 *
 */
public class AnnotatedDeserializer<T> implements JsonDeserializer<T> {
	// This is a general error field in our responses
	public static final String ERROR_CODE = "errorCode";
	// Common Gson instance used to parse JSON when there isn't a special 
	// deserializer registered for the given type
	private Gson commonGson;
	/**
	 * Deserializers keyed by exact Type. The map is concurrent so registration and lookup can
	 * happen on different threads.
	 */
	private ConcurrentHashMap<Type, JsonDeserializer<? extends T>> deserializerMap;
	
	public AnnotatedDeserializer() {
		commonGson = new Gson();
		deserializerMap = new ConcurrentHashMap<Type, JsonDeserializer<? extends T>>();
	}
	
	/**
	 * Adds a deserializer to a specific type (class).
	 * If there is already another deserializer for the type
	 * the new deserializer won't be added.
	 */
	public void addDeserializer(Type type, JsonDeserializer<? extends T> deserializer) {
		if (type != null && deserializer != null) {
			// putIfAbsent keeps the first deserializer registered for a type, and later ones are
			// silently ignored.
			deserializerMap.putIfAbsent(type, deserializer);
		} else {
			throw new IllegalArgumentException("Params can't be null");
		}
	}

	@Override
	public T deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		T t;
		
		// If the response has a  non-zero errorCode, there has been an error during the operation
		// so we shall parse only the error codes
		if (json.getAsJsonObject().has(ERROR_CODE) && 
				json.getAsJsonObject().get(ERROR_CODE).getAsInt() != 0) {
			// Error responses skip both the specific deserializer and the @JsonRequired checks, so
			// a failed operation never throws for missing required fields. The json must be an
			// object, and errorCode must be numeric, or getAsInt throws.
			return commonGson.fromJson(json, typeOfT);
		}
		
		// First check if there is a specific deserializer for the POJO.
		// That way we'll execute the post-deserialization checks as well
		if (deserializerMap.containsKey(typeOfT)) {
			// This would consist of unchecked cast, but we don't mind since it cannot throw ClassCastException
			t = (T) deserializerMap.get(typeOfT).deserialize(json, typeOfT, context);
		} else {
			t = commonGson.fromJson(json, typeOfT);
		}
		// Now do post deserialization checks
		Field[] fields = t.getClass().getDeclaredFields();
		for (Field f : fields) {
			if (f.getAnnotation(JsonRequired.class) != null) {
				try {
					f.setAccessible(true);
					// Primitive fields come back boxed and are never null, so the annotation only
					// has an effect on reference fields.
					if (null == f.get(t)) {
						throw new JsonParseException("Missing field in JSON data:"
								+ f.getName());
					}
				} catch (IllegalArgumentException | IllegalAccessException e) {
					e.printStackTrace();
					throw new JsonParseException(e);
				}
			}
		}
		
		return t;
	}
}
