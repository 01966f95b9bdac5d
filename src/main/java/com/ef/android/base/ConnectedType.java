package com.ef.android.base;

/**
 * Kind of the active network, as reported by a NetworkConnectivityMonitor.
 */
public enum ConnectedType {
    NONE,
    WIFI,
    MOBILE
}
