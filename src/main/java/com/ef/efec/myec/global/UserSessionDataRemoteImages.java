/*
 * Resolves image URLs by key from the shared images map. It returns marker strings rather than
 * null, so callers can tell an unset map from a missing entry.
 */
package com.ef.efec.myec.global;

import android.text.TextUtils;

import java.util.Map;

public class UserSessionDataRemoteImages {
    /*
    Format: Key = image key, Value = image url
     */
    public static Map<String, String> images;

    public static boolean bInitiated = false;

    /**
     * Returned when the map itself is null; EMPTY_IMAGE_URL instead marks a null or empty entry in
     * a map that exists.
     */
    private static final String INVALID_IMAGE_URL = "INVALID_IMAGE_URL";
    private static final String EMPTY_IMAGE_URL = "EMPTY_IMAGE_URL";

    static public String getImageUrlByKey(String key) {
        if (images == null) {
            return INVALID_IMAGE_URL;
        }

        String res = images.get(key);
        if (TextUtils.isEmpty(res)) {
            return EMPTY_IMAGE_URL;
        }

        return res;
    }
}
