/*
 * Builds a lookup from activity id to media size by reading those two fields out of each activity
 * JSON object in an ActivityContentDTO.
 */
package com.ef.core.datalayer.util;

import com.ef.efekta.baas.retrofit.model.response.ActivityContentDTO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class MediaSizeUtil {

    public static Map<Integer, Integer> getMediaSizeByDTO(ActivityContentDTO activityContentDTO) {

        MediaSizeClass mediaSizeClass;
        Map<Integer, Integer> mediaSizeMap = new HashMap<>();
        for (JsonObject object : activityContentDTO.getActivities()) {
            // Gson fills fields by name, so a missing key leaves 0, and a repeated activity id
            // keeps the size from the later object.
            mediaSizeClass = new Gson().fromJson(object, MediaSizeClass.class);
            mediaSizeMap.put(mediaSizeClass.activityId, mediaSizeClass.mediaSize);
        }

        return mediaSizeMap;
    }

    static class MediaSizeClass {
        int activityId;
        int mediaSize;
    }

}
