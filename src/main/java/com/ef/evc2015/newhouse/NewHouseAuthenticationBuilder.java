/*
 * Builds authentication values: a URL fragment pairing a fixed id_token of "0" with the stored
 * EFID as access_token, and an immutable header map.
 */
package com.ef.evc2015.newhouse;

import com.ef.evc2015.preference.AppPreference;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class NewHouseAuthenticationBuilder {

    public static String buildAuthFragment(){
        String token = "0";
        String accessToken = AppPreference.getInstance().getEFID();
        return "id_token=" + token + "&" + "access_token=" + accessToken;
    }

    public static Map<String, String> buildAuthHeader(String value, String token) {
        return ImmutableMap.of("Authorization", value, "X-EF-ACCESS", token);
    }
}
