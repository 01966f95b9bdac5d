/*
 * Keeps the demo classroom's endpoint settings in a private SharedPreferences file. Each
 * environment and data center pair gets its own Gson-serialized EvcDemoSettings, and the last
 * chosen environment and data center sit under their own keys. The load, save and clear methods
 * all build the same key from the pair, so an entry written for one pair is never read under
 * another. It also fills default domain names for a pair and opens SettingsActivity to edit them.
 */
package com.ef.evc.classroom.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ef.evc.classroom.ClassroomContext;
import com.google.gson.Gson;

import java.text.MessageFormat;

public class EvcDemoSettingsManager {
    private static final String TAG = EvcDemoSettingsManager.class.getSimpleName();
    private static final String PREFERENCE = "evc_demo_settings_preference";
    private static final String KEY_ENVIRONMENT = "EVC_DEMO_ENVIRONMENT";
    private static final String KEY_DATACENTER = "EVC_DEMO_DATACENTER";

    /**
     * Obtained once, during class initialization, from the context ClassroomContext returns at
     * that moment; every method here shares this one instance.
     */
    private static final SharedPreferences mSharedPref = ClassroomContext.getApplicationContext().getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
    private static final Gson mGson = new Gson();

    /**
     * Overwrites only EvcDomain and ResourceDomain. The default branch covers Live and any
     * constant other than Staging, UAT and QA. A data center other than CN or US leaves both
     * fields untouched, and a null environment inside either branch makes the switch throw
     * NullPointerException.
     */
    static void setDefaultDomains(EvcDemoSettings evcDemoSettings, EvcDemoSettings.Environment environment, EvcDemoSettings.DataCenter datacenter) {
        if (datacenter == EvcDemoSettings.DataCenter.CN) {
            switch (environment) {
                default:
                    evcDemoSettings.EvcDomain = "classroom.cn.example";
                    evcDemoSettings.ResourceDomain = "cns.cdn.example";
                    break;
                case Staging:
                    evcDemoSettings.EvcDomain = "qa-classroom.cn.example";
                    evcDemoSettings.ResourceDomain = "stg-cns.cdn.example";
                    break;
                case UAT:
                    evcDemoSettings.EvcDomain = "uat-classroom.cn.example";
                    evcDemoSettings.ResourceDomain = "uat-classroom-ak.cn.example";
                    break;
                case QA:
                    evcDemoSettings.EvcDomain = "qa-classroom.cn.example";
                    evcDemoSettings.ResourceDomain = "qa-cns.cdn.example";
                    break;
            }
        } else if (datacenter == EvcDemoSettings.DataCenter.US) {
            switch (environment) {
                default:
                    evcDemoSettings.EvcDomain = "classroom.example";
                    evcDemoSettings.ResourceDomain = "et.cdn.example";
                    break;
                case Staging:
                    evcDemoSettings.EvcDomain = "qa-classroom.example";
                    evcDemoSettings.ResourceDomain = "stg-et.cdn.example";
                    break;
                case UAT:
                    evcDemoSettings.EvcDomain = "uat-classroom.example";
                    evcDemoSettings.ResourceDomain = "uat-classroom-ak.cn.example";
                    break;
                case QA:
                    evcDemoSettings.EvcDomain = "qa-classroom.example";
                    evcDemoSettings.ResourceDomain = "qa-et.cdn.example";
                    break;
            }
        }
    }

    public static void showDemoClassSettings(Activity act) {
        Intent intent = new Intent(act, SettingsActivity.class);
        act.startActivity(intent);
    }

    /**
     * Returns null when no entry exists for the pair, so callers can fall back to another source;
     * otherwise Gson rebuilds the object from the stored JSON.
     */
    static EvcDemoSettings tryLoadSettingsFromLocalStorage(EvcDemoSettings.Environment environment, EvcDemoSettings.DataCenter datacenter) {
        String key = getPersistenceKey(environment, datacenter);
        String json = mSharedPref.getString(key, null);
        if (json != null) {
            return mGson.fromJson(json, EvcDemoSettings.class);
        }
        return null;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the true result says nothing about the disk write.
     */
    static boolean trySaveSettingsToLocalStorage(EvcDemoSettings.Environment environment, EvcDemoSettings.DataCenter datacenter, EvcDemoSettings settings) {
        String key = getPersistenceKey(environment, datacenter);
        String json = mGson.toJson(settings);
        mSharedPref.edit().putString(key, json).apply();
        return true;
    }

    /**
     * Removing a key that is absent is harmless, and the environment and data center selection
     * keys are kept.
     */
    static boolean clearLocalSettings(EvcDemoSettings.Environment environment, EvcDemoSettings.DataCenter datacenter) {
        String key = getPersistenceKey(environment, datacenter);
        mSharedPref.edit().remove(key).apply();
        return true;
    }

    /**
     * MessageFormat inserts each enum's toString, so with default enum strings UAT and CN give
     * EVC_DEMO_SETTINGS_UAT_CN.
     */
    private static String getPersistenceKey(EvcDemoSettings.Environment environment, EvcDemoSettings.DataCenter datacenter) {
        return MessageFormat.format("EVC_DEMO_SETTINGS_{0}_{1}", environment, datacenter);
    }

    /**
     * Falls back to UAT when nothing is stored; Enum.valueOf throws IllegalArgumentException if
     * the stored text matches no constant name.
     */
    static EvcDemoSettings.Environment getCurrentEnvironment() {
        return EvcDemoSettings.Environment.valueOf(mSharedPref.getString(KEY_ENVIRONMENT, EvcDemoSettings.Environment.UAT.name()));
    }

    static boolean saveCurrentEnvironment(EvcDemoSettings.Environment environment) {
        mSharedPref.edit().putString(KEY_ENVIRONMENT, environment.name()).apply();
        return true;
    }

    /**
     * Falls back to CN when nothing is stored, with the same valueOf failure for unknown text.
     */
    static EvcDemoSettings.DataCenter getCurrentDataCenter() {
        return EvcDemoSettings.DataCenter.valueOf(mSharedPref.getString(KEY_DATACENTER, EvcDemoSettings.DataCenter.CN.name()));
    }

    static boolean saveCurrentDataCenter(EvcDemoSettings.DataCenter dataCenter) {
        mSharedPref.edit().putString(KEY_DATACENTER, dataCenter.name()).apply();
        return true;
    }
}
