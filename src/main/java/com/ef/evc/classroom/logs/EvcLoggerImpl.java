/*
 * Writes each log call straight to Android's Log, gated by two static switches: enabled silences
 * every level, and enableDebug also gates d and the three-argument e.
 */
package com.ef.evc.classroom.logs;

import android.util.Log;

/**
 * @Description EVC日志实现类
 */
public class EvcLoggerImpl implements EvcLogger.ILogger {

    private static boolean enabled = true;
    private static boolean enableDebug = true;

    public static void init(boolean enableLogger) {
        enabled = enableLogger;
    }

    public static void setEnableDebug(boolean debug) {
        enableDebug = debug;
    }

    @Override
    public void d(String tag, String message) {
        if (enabled && enableDebug) {
            // Debug output goes out at info priority under the tag with "-d" appended, e.g. "Room"
            // becomes "Room-d".
            Log.i(tag + "-d", message);
        }
    }

    @Override
    public void e(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    @Override
    public void i(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    @Override
    public void w(String tag, String message) {
        if (enabled) {
            Log.w(tag, message);
        }
    }

    @Override
    public void e(String tag, String message, Throwable throwable) {
        // Unlike the two-argument e, this one also needs enableDebug and uses the "-d" tag.
        if (enabled && enableDebug) {
            Log.e(tag + "-d", message, throwable);
        }
    }
}
