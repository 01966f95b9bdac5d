/*
 * A process-wide singleton that reports the device's network type and pushes connectivity changes
 * to registered listeners. The constructor registers a receiver for the platform connectivity
 * broadcast on the application context. Each broadcast re-queries the active network, classifies
 * it, and calls every listener with an online flag and the type. isAppOnline uses a stricter check
 * than the broadcast path: it also requires the active network to be connected.
 */
package com.ef.android.base.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ef.android.base.ConnectedType;
import com.ef.android.base.NetworkConnectivityMonitor;

import java.util.concurrent.CopyOnWriteArraySet;

public class AndroidConnectivityService implements NetworkConnectivityMonitor {

    private static AndroidConnectivityService instance;

    private final Context context;
    /**
     * A copy-on-write set ignores duplicate listeners, and the receiver loop walks a snapshot, so
     * listeners may add or remove themselves during a callback.
     */
    private CopyOnWriteArraySet<ConnectivityEventListener> listeners = new CopyOnWriteArraySet<>();

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectedType connectionType = AndroidConnectivityService.this.getConnectionType();
            // Online here only means an active network exists. A network that is present but not
            // yet connected reports true to listeners, while isAppOnline returns false for it.
            boolean isOnline = connectionType != null && !connectionType.equals(ConnectedType.NONE);
            for (ConnectivityEventListener l : listeners) {

                l.onConnectivityChanged(isOnline, connectionType);
            }
        }
    };

    private AndroidConnectivityService(Context context) {
        this.context = context;
        this.context.registerReceiver(this.connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private NetworkInfo getActiveNetworkInfo() {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    private boolean isNetworkConnected() {
        NetworkInfo activeNetwork = getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static synchronized AndroidConnectivityService getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an activity. Only the first
            // caller's context is used, and the receiver is registered just once per process.
            instance = new AndroidConnectivityService(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void addListener(ConnectivityEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public ConnectedType getConnectionType() {

        NetworkInfo networkInfo = getActiveNetworkInfo();

        if (networkInfo == null) {
            return ConnectedType.NONE;
        }

        // Every active non-Wi-Fi type, such as ethernet, is reported as MOBILE.
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return ConnectedType.WIFI;
        }

        return ConnectedType.MOBILE;
    }

    /**
     * @return true only if app is online
     */
    @Override
    public boolean isAppOnline() {
        return isNetworkConnected();
    }

    @Override
    public void removeListener(ConnectivityEventListener listener) {
        listeners.remove(listener);
    }
}
