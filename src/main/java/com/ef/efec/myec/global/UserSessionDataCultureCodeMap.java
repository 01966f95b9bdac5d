/*
 * Looks up a culture code by key in the shared cultureMap, returning "en" when the map is unset or
 * the entry is missing or empty.
 */
package com.ef.efec.myec.global;

import android.text.TextUtils;

import java.util.Map;

public class UserSessionDataCultureCodeMap {

    public static Map<String, String> cultureMap;
    public static boolean bInitiated;

    public UserSessionDataCultureCodeMap() {
    }

    static public String getStringByKey(String key) {
        if (cultureMap == null) {
            return "en";
        }

        String res = cultureMap.get(key);
        if (TextUtils.isEmpty(res)) {
            return "en";
        }

        return res;
    }
}
