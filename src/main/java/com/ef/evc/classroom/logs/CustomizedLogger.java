/*
 * Static pass-through to the host app's ICustomizedClassroomLogger held by ClassroomContext. Each
 * method does nothing while no logger is set.
 */
package com.ef.evc.classroom.logs;

import android.content.Context;

import com.ef.evc.classroom.ClassroomContext;

/**
 * Forwards to the host app's ICustomizedClassroomLogger, when one is set.
 */
public class CustomizedLogger {
    private static ICustomizedClassroomLogger logger() {
        return ClassroomContext.getCustomizedClassroomLogger();
    }

    public static void logD(String tag, String message) {
        // ClassroomContext is read on every call, so a logger set or replaced later applies from
        // the next log line.
        if (logger() != null) logger().logD(tag, message);
    }

    public static void logE(String tag, String message) {
        if (logger() != null) logger().logE(tag, message);
    }

    public static void logI(String tag, String message) {
        if (logger() != null) logger().logI(tag, message);
    }

    public static void logW(String tag, String message) {
        if (logger() != null) logger().logW(tag, message);
    }

    /**
     * Exception reports, and the user data attached to crash reports, go to the same host logger
     * and are dropped when it is absent.
     */
    public static void postException(Context context, Exception exception) {
        if (logger() != null) logger().postException(context, exception);
    }

    public static void putUserDataForLogException(Context context, String key, String value) {
        if (logger() != null) logger().putUserDataForLogException(context, key, value);
    }

    public static void removeUserDataForLogException(Context context, String key) {
        if (logger() != null) logger().removeUserDataForLogException(context, key);
    }
}
