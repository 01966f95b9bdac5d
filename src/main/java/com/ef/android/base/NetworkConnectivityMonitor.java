package com.ef.android.base;

/**
 * Reports the current connection and tells listeners when it changes.
 */
public interface NetworkConnectivityMonitor {

    void addListener(ConnectivityEventListener listener);

    void removeListener(ConnectivityEventListener listener);

    ConnectedType getConnectionType();

    boolean isAppOnline();

    interface ConnectivityEventListener {
        void onConnectivityChanged(boolean online, ConnectedType type);
    }
}
