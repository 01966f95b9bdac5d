package com.ef.engage.domainlayer.content.parsers;

import com.ef.engage.domainlayer.content.interfaces.ActivityParser;
import com.ef.mobile.contentmanager.Content;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Parses an activity template from JSON. A member named like {@code titleBlurbId} holding a number gets its
 * translation next to it as {@code title}, unless the template already holds that member. Every non-empty
 * string under a member whose name ends with "url" or "path" is a media resource of the activity.
 */
public class JsonActivityParser<T> implements ActivityParser<T> {
    private static final String BLURB_ID_SUFFIX = "BlurbId";

    /**
     * Translates blurb ids into the current language.
     */
    public interface BlurbDict {
        String getTrans(int blurbId);
    }

    private final Class<T> templateClass;
    private final Gson gson;
    private BlurbDict blurbDictionary;

    public JsonActivityParser(Class<T> templateClass) {
        this.templateClass = templateClass;
        this.gson = new Gson();
    }

    /**
     * Parses members of the given type with the given Gson type adapter (a JsonDeserializer, TypeAdapter or
     * InstanceCreator).
     */
    public JsonActivityParser(Class<T> templateClass, Type type, Object typeAdapter) {
        this.templateClass = templateClass;
        this.gson = new GsonBuilder().registerTypeAdapter(type, typeAdapter).create();
    }

    @Override
    public void setBlurbDictionary(BlurbDict blurbDictionary) {
        this.blurbDictionary = blurbDictionary;
    }

    /**
     * Null when there is no data.
     */
    @Override
    public Content<T> parse(InputStream data) {
        if (data == null) {
            return null;
        }
        JsonElement root = JsonParser.parseReader(new InputStreamReader(data, StandardCharsets.UTF_8));
        if (root == null || root.isJsonNull()) {
            return null;
        }
        List<String> resources = new ArrayList<>();
        visit(root, null, resources);
        return new Content<>(gson.fromJson(root, templateClass), resources);
    }

    private void visit(JsonElement element, String name, List<String> resources) {
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            List<Map.Entry<String, JsonElement>> members = new ArrayList<>(object.entrySet());
            for (Map.Entry<String, JsonElement> member : members) {
                translate(object, member.getKey(), member.getValue());
                visit(member.getValue(), member.getKey(), resources);
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement item : array) {
                visit(item, name, resources);
            }
        } else if (name != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String lowerName = name.toLowerCase(Locale.ROOT);
            String value = element.getAsString();
            if ((lowerName.endsWith("url") || lowerName.endsWith("path")) && !value.isEmpty()
                    && !resources.contains(value)) {
                resources.add(value);
            }
        }
    }

    private void translate(JsonObject object, String name, JsonElement value) {
        if (blurbDictionary == null || !name.endsWith(BLURB_ID_SUFFIX) || name.length() == BLURB_ID_SUFFIX.length()
                || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber()) {
            return;
        }
        String textName = name.substring(0, name.length() - BLURB_ID_SUFFIX.length());
        if (!object.has(textName)) {
            String translation = blurbDictionary.getTrans(value.getAsInt());
            if (translation != null) {
                object.add(textName, new JsonPrimitive(translation));
            }
        }
    }
}
