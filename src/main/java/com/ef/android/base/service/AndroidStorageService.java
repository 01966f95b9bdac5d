/*
 * A singleton that watches internal storage, keeps a low-storage flag in shared preferences and
 * notifies listeners. The constructor attaches an inner listener to a
 * MediaCardStateBroadcastReceiver, registers the receiver on the application context and logs the
 * storage sizes. On a storage-low broadcast the inner listener re-measures free bytes in the data
 * directory against a 100 MB threshold before it sets or clears the flag. A storage-OK broadcast
 * clears the flag unconditionally.
 */
package com.ef.android.base.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.ef.android.base.DeviceStorageMonitor;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AndroidStorageService implements DeviceStorageMonitor {

    private static final String TAG = AndroidStorageService.class.getSimpleName();
    public static final String KEY_LOW_STORAGE = "key_low_storage";

    /**
     * Minimum available internal storage: 100MB
     */
    private static final long MIN_AVAILABLE_STORAGE = 100 * 1024 * 1024;

    private static AndroidStorageService instance;

    private final Context context;
    /**
     * The notify methods copy this set to an array first, so a listener can unregister itself from
     * inside its callback.
     */
    private Set<StorageMonitorListener> listeners = Collections
            .synchronizedSet(new HashSet<StorageMonitorListener>());
    /**
     * This only gates the debug output. The sizes are still measured.
     */
    private boolean loggingEnabled = true;

    private MediaCardStateBroadcastReceiver mediaCardReceiver;

    private MediaCardStateBroadcastReceiver.OnDeviceStorageLowEventListener storageLowListener =
            new MediaCardStateBroadcastReceiver.OnDeviceStorageLowEventListener() {
        @Override
        public void onDeviceStorageLowEvent() {
            // Example: with 80 MB free, the flag is set and listeners hear onLowStorage. With 150
            // MB free and the flag stored as true, the flag is cleared and listeners hear
            // onStorageOK. With 150 MB free and no flag, nothing is sent.
            if (getAvailableDataBytes() < MIN_AVAILABLE_STORAGE) {
                setLowStorageFlag(true);
                notifyLowStorage();
            } else if (isStorageLimited()) {
                setLowStorageFlag(false);
                notifyStorageOK();
            }
        }

        @Override
        public void onDeviceStorageOK() {
            setLowStorageFlag(false);
            notifyStorageOK();
        }
    };

    private AndroidStorageService(Context context) {
        this.context = context;

        mediaCardReceiver = new MediaCardStateBroadcastReceiver();
        // The listener is attached before registration, so any broadcast delivered as soon as the
        // receiver is registered already reaches it.
        mediaCardReceiver.setDeviceStorageLowEventListener(storageLowListener);
        // ignore the returned Intent
        context.registerReceiver(mediaCardReceiver, MediaCardStateBroadcastReceiver.getInterestedIntentFilter());

        logStorageSizes();
    }

    private void logStorageSizes() {

        long availableExternalStorageSize = getAvailableExternalStorageSize();
        long totalExternalMemorySize = getTotalExternalMemorySize();
        long availableInternalStorageSize = getAvailableInternalStorageSize();
        long totalInternalStorageSize = getTotalInternalStorageSize();

        if (loggingEnabled) {
            Log.d(TAG, ">>> Total ExternalStorageSize in byte: " + totalExternalMemorySize);
            Log.d(TAG, ">>> Total InternalStorageSize in byte: " + totalInternalStorageSize);
            Log.d(TAG, ">>> Available InternalStorageSize in byte: " + availableInternalStorageSize);
            Log.d(TAG, ">>> Available ExternalStorageSize in byte: " + availableExternalStorageSize);
        }
    }

    private long getAvailableDataBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }

    public static synchronized AndroidStorageService getInstance(Context context) {
        if (instance == null) {
            instance = new AndroidStorageService(context.getApplicationContext());
        }
        return instance;
    }

    private boolean isStorageLimited() {

        SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // The stored flag keeps storage reported as limited until it is cleared, even after space
        // is freed. A live reading below 100 MB makes it limited with no flag at all.
        return preferences.getBoolean(KEY_LOW_STORAGE, false) || getAvailableDataBytes() < MIN_AVAILABLE_STORAGE;
    }

    private boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private void notifyLowStorage() {
        for (StorageMonitorListener l : listeners.toArray(new StorageMonitorListener[0])) {
            l.onLowStorage();
        }
    }

    private void notifyStorageOK() {
        for (StorageMonitorListener l : listeners.toArray(new StorageMonitorListener[0])) {
            l.onStorageOK();
        }
    }

    private void setLowStorageFlag(boolean isFlagOn) {
        SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // commit writes synchronously, so a later isStorageLimited call already sees the new
        // value.
        preferences.edit().putBoolean(KEY_LOW_STORAGE, isFlagOn).commit();
    }

    @Override
    public void addStorageMonitorListener(StorageMonitorListener listener) {
        listeners.add(listener);
    }

    /**
     * 获取外部存储可用大小
     */
    public long getAvailableExternalStorageSize() {
        // Returns -1 when external storage is not mounted. Callers must treat a negative value as
        // unknown, not as zero bytes.
        if (isExternalStorageMounted()) {
            File file = Environment.getExternalStorageDirectory();
            @SuppressWarnings("deprecation")
            StatFs statFs = new StatFs(file.getPath());
            @SuppressWarnings("deprecation")
            long size = statFs.getBlockSize();
            @SuppressWarnings("deprecation")
            long count = statFs.getAvailableBlocks();
            // Both factors are long, so the product cannot overflow int. Example: 4096-byte blocks
            // times 25,600 free blocks gives 104,857,600 bytes.
            return count * size;
        }
        else {
            return -1;
        }
    }

    /**
     * 获取内部存储可用大小
     */
    @SuppressWarnings("deprecation")
    public long getAvailableInternalStorageSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // The casts widen to long before multiplying, which avoids int overflow on large
        // partitions.
        return (long) statFs.getBlockSize() * (long) statFs.getAvailableBlocks();
    }

    /**
     * 获取外部存储大小
     */
    public long getTotalExternalMemorySize() {
        if (isExternalStorageMounted()) {
            File file = Environment.getExternalStorageDirectory();
            @SuppressWarnings("deprecation")
            StatFs statFs = new StatFs(file.getPath());
            @SuppressWarnings("deprecation")
            long size = statFs.getBlockSize();
            @SuppressWarnings("deprecation")
            long count = statFs.getBlockCount();
            return count * size;
        }
        else {
            return -1;
        }
    }

    /**
     * 获取内部存储大小
     */
    public long getTotalInternalStorageSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return (long) statFs.getBlockSize() * (long) statFs.getBlockCount();
    }

    @Override
    public boolean isStorageLimitedReached() {
        return isStorageLimited();
    }

    @Override
    public void removeStorageMonitorListener(StorageMonitorListener listener) {
        listeners.remove(listener);
    }
}
