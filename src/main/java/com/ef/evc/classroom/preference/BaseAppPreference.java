/*
 * Typed get and set helpers over the private app_preference SharedPreferences file, shared with
 * subclasses such as AppPreference along with a Gson instance for storing objects as JSON strings.
 * Every call looks the file up again through ClassroomContext's application context, so that
 * context must be available before any read or write.
 */
package com.ef.evc.classroom.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.ef.evc.classroom.ClassroomContext;
import com.google.gson.Gson;

public class BaseAppPreference {
    protected static final String PREFERENCE = "app_preference";

    protected static volatile BaseAppPreference INSTANCE;

    public static BaseAppPreference getInstance() {
        if (INSTANCE == null) {
            synchronized (BaseAppPreference.class) {
                if (INSTANCE == null)
                    INSTANCE = new BaseAppPreference();
            }
        }
        return INSTANCE;
    }

    protected SharedPreferences preferences() {
        return ClassroomContext.getApplicationContext()
                .getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
    }

    protected SharedPreferences.Editor editor() {
        return preferences().edit();
    }

    /**
     * As with SharedPreferences itself, reading a key stored under a different type throws
     * ClassCastException, and the default is returned only when the key is absent.
     */
    protected int get(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    protected float get(String key, float defaultValue) {
        return preferences().getFloat(key, defaultValue);
    }

    protected String get(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    protected boolean get(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    protected long get(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    /**
     * Each set takes a fresh editor and commits it alone, writing to disk synchronously on the
     * calling thread before it returns.
     */
    protected void set(String key, int value) {
        editor().putInt(key, value).commit();
    }

    protected void set(String key, float value) {
        editor().putFloat(key, value).commit();
    }

    protected void set(String key, String value) {
        editor().putString(key, value).commit();
    }

    protected void set(String key, boolean value) {
        editor().putBoolean(key, value).commit();
    }

    protected void set(String key, long value) {
        editor().putLong(key, value).commit();
    }

    protected Gson gson = new Gson();

}
