/*
 * Converts JSON text into plain Java lists and maps, and a map back into JSON text. The two
 * parsers recurse into each other: arrays become lists and objects become maps at every depth, so
 * callers never see JSONArray or JSONObject values. Parse failures are logged and reported as
 * null.
 */
package com.ef.core.datalayer.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于 json 转化util，兼容处理复杂json含数组和对象的情况
 */

public class JsonUtil {
    private static final String TAG = "JsonUtil";

    /**
     * Each nested value is turned back into text and parsed again by the matching method. For
     * [1,[2],{"a":3}] the result is [1, [2], {a=3}], with scalars kept as org.json returns them.
     */
    public static List<Object> jsonArrayStrToList(String jsonArrayStr) {
        List<Object> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonArrayStr);
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                Object obj = jsonArray.get(i);
                if (obj instanceof JSONArray) {
                    list.add(jsonArrayStrToList(obj.toString()));
                } else if (obj instanceof JSONObject) {
                    list.add(jsonStrToMap(obj.toString()));
                } else {
                    list.add(obj);
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    public static Map<String, Object> jsonStrToMap(String jsonStr) {
        // Empty or null text returns null at once, without parsing or logging.
        if (TextUtils.isEmpty(jsonStr)) return null;
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // A JSON null arrives here as JSONObject.NULL and is stored as that marker, not as
                // a Java null.
                Object obj = jsonObject.get(key);
                if (obj instanceof JSONArray) {
                    map.put(key, jsonArrayStrToList(obj.toString()));
                } else if (obj instanceof JSONObject) {
                    map.put(key, jsonStrToMap(obj.toString()));
                } else {
                    map.put(key, obj);
                }
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Returns null for a null map, or when building or printing the JSONObject throws.
     */
    public static String mapToJsonStr(Map<String, Object> map) {
        if (map == null) return null;
        try {
            JSONObject jsonObject = new JSONObject(map);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
        return null;
    }


}
