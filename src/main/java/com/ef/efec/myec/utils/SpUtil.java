/*
 * Wraps one SharedPreferences file behind static typed getters and setters. Each accessor that
 * takes a Context re-reads the shared prefs field from that context first. setAlreadyInstalled
 * does not, so isFirstInstalled or initSP must run before it. Getters return a default when the
 * key is absent: an empty string, 0 or false.
 */
package com.ef.efec.myec.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    public static String EFEC_SHARE_PREFRENCES_FILE_NAME = "efec_share_files";

    /**
     * Shared by every method. It stays null until initSP runs.
     */
    private static SharedPreferences prefs;

    public static void initSP(Context context) {
        prefs = context.getSharedPreferences(EFEC_SHARE_PREFRENCES_FILE_NAME,Context.MODE_PRIVATE);
    }

    public static void setAlreadyInstalled() {
        SharedPreferences.Editor edit = prefs.edit();
        // Writes false under "isInstall". isFirstInstalled reads that key with a default of true,
        // so it reports true until this call has run.
        edit.putBoolean("isInstall", false);
        edit.commit();
    }

    public static boolean isFirstInstalled(Context context) {
        initSP(context);
        return prefs.getBoolean("isInstall", true);
    }

    public static boolean saveSP(Context mContext, String key, String value) {
        initSP(mContext);
        // commit blocks until the write finishes and returns whether it succeeded. The other save
        // methods do the same.
        return prefs.edit().putString(key, value).commit();
    }

    public static boolean saveLongSP(Context mContext, String key, long value) {
        initSP(mContext);
        return prefs.edit().putLong(key, value).commit();
    }

    public static boolean saveIntSP(Context mContext, String key, int value) {
        initSP(mContext);
        return prefs.edit().putInt(key, value).commit();
    }

    public static boolean saveFloatSP(Context mContext, String key, float value) {
        initSP(mContext);
        return prefs.edit().putFloat(key, value).commit();
    }

    public static boolean saveBooleanSP(Context mContext, String key,
                                        boolean value) {
        initSP(mContext);
        return prefs.edit().putBoolean(key, value).commit();
    }

    public static String getSP(Context mContext, String key) {
        initSP(mContext);
        // An absent key gives an empty string, not null.
        return prefs.getString(key, "");
    }

    public static long getLongSP(Context mContext, String key) {
        initSP(mContext);
        return prefs.getLong(key, 0);
    }

    public static int getIntSP(Context mContext, String key) {
        initSP(mContext);
        return prefs.getInt(key, 0);
    }

    public static float getFloatSP(Context mContext, String key) {
        initSP(mContext);
        return prefs.getFloat(key, 0);
    }

    public static boolean getBooleanSp(Context mContext, String key) {
        initSP(mContext);
        return prefs.getBoolean(key, false);
    }

    public static boolean removeSP(Context mContext, String key) {
        initSP(mContext);
        return prefs.edit().remove(key).commit();
    }
}
