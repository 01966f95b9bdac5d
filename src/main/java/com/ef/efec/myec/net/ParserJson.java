package com.ef.efec.myec.net;

import com.google.gson.Gson;

/**
 * Parses a service reply into its bean.
 */
public class ParserJson {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
