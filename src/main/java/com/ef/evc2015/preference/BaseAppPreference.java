/*
 * Wraps a single private SharedPreferences file named app_preference with typed get and set
 * overloads; each set commits synchronously. The user id is cached in a field at construction,
 * kept in step by setUserId, and emptied by clear and logout. isLogin reports whether it is
 * non-empty.
 */
package com.ef.evc2015.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ef.evc2015.EFApplication;
import com.google.gson.Gson;

public class BaseAppPreference {
    protected static final String PREF_userId = "userId";

    protected static final String PREFERENCE = "app_preference";

    protected Gson gson = new Gson();

    protected static BaseAppPreference INSTANCE = null;
    public static BaseAppPreference getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BaseAppPreference();
        }
        return INSTANCE;
    }

    protected String userId = "";

    public BaseAppPreference() {
        this.userId = get(PREF_userId, "");
    }

    /**
     * Looked up on every call. All keys, including those written by subclasses, share this one
     * file.
     */
    protected SharedPreferences preferences() {
        return EFApplication.getContext().getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
    }

    protected SharedPreferences.Editor editor() {
        return preferences().edit();
    }

    /**
     * commit writes to disk before returning, and its success result is ignored. A key must be
     * read back with the type it was written with, since SharedPreferences throws
     * ClassCastException on a mismatch.
     */
    protected void set(String key, String value) {
        editor().putString(key, value).commit();
    }

    protected void set(String key, int value) {
        editor().putInt(key, value).commit();
    }

    protected void set(String key, float value) {
        editor().putFloat(key, value).commit();
    }

    protected void set(String key, boolean value) {
        editor().putBoolean(key, value).commit();
    }

    protected void set(String key, long value) {
        editor().putLong(key, value).commit();
    }

    protected String get(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    protected int get(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    protected float get(String key, float defaultValue) {
        return preferences().getFloat(key, defaultValue);
    }

    protected boolean get(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    protected long get(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    /**
     * Wipes every key in the file, subclass keys included, not just the user id.
     */
    public void clear() {
        userId = "";
        editor().clear().commit();
    }

    public void logout() {
        userId = "";
        editor().clear().commit();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(userId);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        set(PREF_userId, userId);
        this.userId = userId;
    }
}
