/*
 * Static wrappers over android.util.Log at four levels; the private constructor keeps the class
 * from being instantiated.
 */
package com.ef.efec.myec.utils;

import android.util.Log;

/**
 * Log wrapper used across the module.
 */
public class LogCat {

    private LogCat() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
