/*
 * Adapts the classroom library's logging interface to the app's Logger. The four level methods
 * pass tag and message through unchanged. Exception reports use a fixed tag and attach a key-value
 * map that the classroom fills and empties between calls.
 */
package com.ef.evc2015.adapter;

import android.content.Context;

import com.ef.evc.classroom.logs.ICustomizedClassroomLogger;
import com.ef.evc2015.utils.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Writes the classroom's log to the app's log. Exceptions are logged with the user data put for
 * them.
 */
class ClassroomLogger implements ICustomizedClassroomLogger {
    private static final String TAG = "Classroom";
    /**
     * A concurrent map lets puts and removes run alongside the read in postException without
     * outside locking. A later put for the same key replaces the earlier value.
     */
    private final Map<String, String> userData = new ConcurrentHashMap<>();

    @Override
    public void init() {
        // Data put before init never appears in later exception logs.
        userData.clear();
    }

    @Override
    public void logD(String tag, String message) {
        Logger.d(tag, message);
    }

    @Override
    public void logE(String tag, String message) {
        Logger.e(tag, message);
    }

    @Override
    public void logI(String tag, String message) {
        Logger.i(tag, message);
    }

    @Override
    public void logW(String tag, String message) {
        Logger.w(tag, message);
    }

    @Override
    public void postException(Context context, Exception exception) {
        // The map is rendered by its toString, so an empty map logs as {}.
        Logger.e(TAG, "classroom exception, user data " + userData, exception);
    }

    @Override
    public void putUserDataForLogException(Context context, String key, String value) {
        userData.put(key, value);
    }

    @Override
    public void removeUserDataForLogException(Context context, String key) {
        userData.remove(key);
    }
}
