/*
 * Splits a full URL into scheme and remainder around ://, and throws IllegalArgumentException for
 * null input or input without that separator.
 */
package com.ef.efekta.baas.retrofit;

public final class StringUtil {

    private static final String REGEX_SEPARATOR = "://";

    public static String[] splitFullHttpUrl(String host) {
        if (host == null || !host.contains(REGEX_SEPARATOR)) {
            throw new IllegalArgumentException("The host should contain valid scheme");
        } else {
            return host.split(REGEX_SEPARATOR);
        }
    }
}
