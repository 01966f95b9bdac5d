package com.ef.core.engage.application.util;

/**
 * Static error and warning logging hooks. Both bodies are empty, so calls have no effect.
 */
public class LogCat {

    public static void e(String tag, String message) {
    }

    public static void w(String tag, String message) {
    }
}
