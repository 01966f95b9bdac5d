/*
 * Supplies a password-reset host and path, both returned as empty strings, and a URL parameter map
 * returned as null for every input.
 */
package com.ef.core.engage.utils;

import android.content.Context;

import java.util.Map;

public class WebViewUtils {

    public static String getForgetPasswordHost() {
        return "";
    }

    public static String getForgetPasswordPath() {
        return "";
    }

    public static Map<String, String> getParameter(Context context, String url) {
        return null;
    }

}
