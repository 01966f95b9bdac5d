package com.ef.evc.classroom.common;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.ef.evc.classroom.R;

/**
 * Static helpers that describe the device.
 */
public class DeviceSupport {
    private static final String TAG = "DeviceSupport";

    // For big tablet
    private final static double BIG_SIZE_DEVICE_THRESHOLD = 6.5d;

    public DeviceSupport() {
    }

    /**
     * Get information of CPU architecture.
     */
    public static String getCPUInfo() {
        StringBuilder cpuInfo = new StringBuilder("CPU-");
        try {
            // On an exception the result keeps whatever was appended before it, at least "CPU-".
            cpuInfo.append(System.getProperty("os.arch"));
            // e.g. "CPU-aarch64|arm64-v8a|armeabi-v7a".
            cpuInfo.append("|")
                    .append(TextUtils.join("|", Build.SUPPORTED_ABIS));
        } catch (Exception ex) {
            Log.e(TAG, "getCPUArchInfo: get CPU info failed.", ex);
        }

        return cpuInfo.toString();
    }

    /**
     * Gets the DisplayMetrics for the context.
     */
    public static DisplayMetrics getDeviceDisplayMetrics(Context context) {
        DisplayMetrics result = new DisplayMetrics();
        WindowManager m = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = m.getDefaultDisplay();
        display.getMetrics(result);
        return result;
    }

    /**
     * gets device name as "manufacturer-model"
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // e.g. manufacturer "M" and model "X1" give "M-X1".
        return manufacturer + "-" + model;
    }

    /*
     * check if the device is phone (!isTablet)
     */
    public static boolean isPhoneDevice(Context context) {
        return !isTabletDevice(context);
    }

    /**
     * Checks if the device is a tablet.
     *
     * @param context the context
     * @return true if it is tablet, false for phone.
     */
    public static boolean isTabletDevice(Context context) {
        // The resource flag is checked first. A device that resources call a phone is still
        // treated as a tablet when it has no phone radio. So isPhoneDevice is true only when the
        // flag is false and a radio exists.
        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        if (!isTablet) {
            // Re-check from telephony manager: a device without phone radio is treated as tablet.
            TelephonyManager telManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            boolean hasPhoneRadio = telManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
            isTablet = !hasPhoneRadio;

            Log.i(TAG, ">>> reCheck for phone radio : " + hasPhoneRadio);
        }

        return isTablet;
    }
}
