/*
 * Stores, for each server, the time of the last successful tech check and the last check result in
 * the default SharedPreferences, and reports whether that success is still recent. Each get call
 * builds a new wrapper, but they all share one preference store, so the values carry over between
 * instances and app restarts.
 */
package com.ef.evc2015.rtccheck;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ef.evc2015.AppConfig;

public class TechCheckState {

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // Constants and fields

    private static final long TECH_CHECK_VALID_DURATION = 1000 * 60 * 30;
    private static final String SHARED_PREF_KEY_lastSuccessTechCheckTime = "lastSuccessTechCheckTime";
    private static final String SHARED_PREF_KEY_lastTechCheckResult = "lastTechCheckResult";

    SharedPreferences preferences;

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // Constructor and initialization

    private TechCheckState(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private String buildSuccessTimeKey(String serverCode) {
        // The key gets the normalized server code as a suffix, so server codes that normalize to
        // the same value share one entry.
        return SHARED_PREF_KEY_lastSuccessTechCheckTime + "_" + AppConfig.getNormalizedServerCode(serverCode);
    }

    private String buildResultKey(String serverCode) {
        return SHARED_PREF_KEY_lastTechCheckResult + "_" + AppConfig.getNormalizedServerCode(serverCode);
    }

    public static TechCheckState get(Context context) {
        return new TechCheckState(context);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // Public methods

    public long getLastSuccessTechCheckTime(String serverCode) {
        // Returns 0 when no success has been recorded for this server.
        return preferences.getLong(buildSuccessTimeKey(serverCode), 0);
    }

    public int getLastTechCheckResult(String serverCode) {
        return preferences.getInt(buildResultKey(serverCode), 0);
    }

    public boolean haveValidTechCheck(String serverCode) {
        // A success stays valid for 1,800,000 ms (30 minutes). A success stored at time T is valid
        // at T+1,799,999 but not at T+1,800,000, and the default of 0 counts as expired.
        return System.currentTimeMillis() - getLastSuccessTechCheckTime(serverCode) < TECH_CHECK_VALID_DURATION;
    }

    public void setLastSuccessTechCheckTime(String serverCode, long time) {
        // commit writes synchronously, so a read right after this call sees the new time.
        preferences.edit().putLong(buildSuccessTimeKey(serverCode), time).commit();

    }

    public void setLastTechCheckResult(String serverCode, int result) {
        preferences.edit().putInt(buildResultKey(serverCode), result).commit();
    }
}
