/*
 * Contract for querying foreground state and the current activity and for subscribing to
 * foreground and background transitions.
 */
package com.ef.core.engage.application.interfaces;

import android.app.Activity;

public interface EngageRunningStateMonitor {
    public void addStateListener(EngageAppStateListener listener);

    public Activity getCurrentActivity();

    public int getCurrentStackActivityNumber();

    public boolean isForeground();

    public void removeStateListener(EngageAppStateListener listener);

    public interface EngageAppStateListener {
        void onBecameForeground(Activity activity);

        void onBecameBackground();
    }
}
