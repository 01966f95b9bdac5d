package com.ef.android.base;

/**
 * Reports whether free device storage is below the limit and tells listeners when it changes.
 */
public interface DeviceStorageMonitor {

    void addStorageMonitorListener(StorageMonitorListener listener);

    void removeStorageMonitorListener(StorageMonitorListener listener);

    boolean isStorageLimitedReached();

    interface StorageMonitorListener {
        void onLowStorage();

        void onStorageOK();
    }
}
