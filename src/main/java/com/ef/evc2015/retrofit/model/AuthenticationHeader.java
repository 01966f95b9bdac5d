package com.ef.evc2015.retrofit.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers a school account sends with each etown request: its login token and session id.
 */
public class AuthenticationHeader {

    public static Map<String, String> build(String token, String sessionId) {
        Map<String, String> header = new HashMap<>();
        header.put("token", token);
        header.put("sessionid", sessionId);
        return header;
    }
}
