/*
 * Holds one process-wide demo state. Its environment and data center start from the values
 * EvcDemoSettingsManager last stored, and its settings come from local storage first and from the
 * fetcher second. Callers change the public fields directly and then call reloadSettings to
 * resolve settings for the new pair.
 */
package com.ef.evc.classroom.demo;

import android.util.Log;

import java.text.MessageFormat;

/**
 * Singleton holding the current demo environment, data center and EvcDemoSettings.
 * Settings are loaded from local storage; when none are stored and an IEvcDemoSettingsFetcher
 * has been set via {@link #setEvcDemoSettingsFetcher}, the fetcher supplies them.
 */
public class EvcDemoState {
    private static final String TAG = EvcDemoState.class.getSimpleName();
    private static volatile EvcDemoState mInstance = null;

    /**
     * The next call to current() builds a fresh instance that rereads the stored selection, while
     * references already held keep the old one.
     */
    public static void clearCurrentState() {
        mInstance = null;
    }

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static EvcDemoState current() {
        if (mInstance == null) {
            synchronized (EvcDemoState.class) {
                if (mInstance == null) {
                    mInstance = new EvcDemoState();
                }
            }
        }
        return mInstance;
    }

    public EvcDemoSettings CurrentEvcDemoSettings;
    private EvcDemoSettings.IEvcDemoSettingsFetcher mEvcDemoSettingsFetcher;
    public boolean isDemoModeEnabled = false;
    public EvcDemoSettings.Environment CurrentEnvironment;
    public EvcDemoSettings.DataCenter CurrentDataCenter;

    /**
     * Environment and data center must be set before reloadSettings because they form the storage
     * key.
     */
    private EvcDemoState() {
        CurrentEnvironment = EvcDemoSettingsManager.getCurrentEnvironment();
        CurrentDataCenter = EvcDemoSettingsManager.getCurrentDataCenter();
        reloadSettings();
    }

    public EvcDemoSettings.IEvcDemoSettingsFetcher getEvcDemoSettingsFetcher() {
        return mEvcDemoSettingsFetcher;
    }

    public void setEvcDemoSettingsFetcher(EvcDemoSettings.IEvcDemoSettingsFetcher evcDemoSettingsFetcher) {
        mEvcDemoSettingsFetcher = evcDemoSettingsFetcher;
        reloadSettings();
    }

    /**
     * A fetched result is held only in memory and is not written to local storage; with no stored
     * entry and no fetcher the settings end up null.
     */
    public void reloadSettings() {
        Log.d(TAG, MessageFormat.format("reloadSettings CurrentEnvironment: {0}, CurrentDataCenter: {1}", CurrentEnvironment, CurrentDataCenter));
        CurrentEvcDemoSettings = EvcDemoSettingsManager.tryLoadSettingsFromLocalStorage(CurrentEnvironment, CurrentDataCenter);
        if (CurrentEvcDemoSettings == null) {
            if (getEvcDemoSettingsFetcher() != null) {
                CurrentEvcDemoSettings = getEvcDemoSettingsFetcher().getEvcSettings(CurrentEnvironment, CurrentDataCenter);
            }
        }
    }
}
