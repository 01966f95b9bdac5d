package com.ef.evc.classroom.common;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

/**
 * A utility class for monitoring performance in an Android application.
 */
public class PerformanceMonitor {

    private static final String TAG = "PerformanceMonitor";
    /**
     * Bytes per MiB (1024 * 1024). The figures below are logged in MiB as floats.
     */
    private static final float _megaBytes = 1048576.0f;

    /**
     * Shows information about the memory usage of the application.
     *
     * @param context The application context.
     */
    public static void showAppMemoryInfo(Context context) {
        Runtime info = Runtime.getRuntime();
        float maxMemory = info.maxMemory() / _megaBytes;
        float totalMemory = info.totalMemory() / _megaBytes;
        float freeMemory = info.freeMemory() / _megaBytes;
        // Used is what the heap holds now, and remaining is how far it may still grow. For
        // example, max 256, total 64 and free 16 give used 48 and remaining 208.
        float usedMemory = totalMemory - freeMemory;
        Log.d(TAG, "showAppMemoryInfo maxMemory: " + maxMemory);
        Log.d(TAG, "showAppMemoryInfo totalMemory: " + totalMemory);
        Log.d(TAG, "showAppMemoryInfo freeMemory: " + freeMemory);
        Log.d(TAG, "showAppMemoryInfo usedMemory: " + usedMemory);
        Log.d(TAG, "showAppMemoryInfo totalRemainingMemory: " + (maxMemory - usedMemory));
    }

    /**
     * Queries the memory information of the device.
     *
     * @param context The application context.
     */
    public static void showDeviceMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memInfo);
    }
}
