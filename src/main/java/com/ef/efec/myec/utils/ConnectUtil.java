/*
 * Reports network connectivity by asking the system ConnectivityManager. One check covers only the
 * mobile data network and logs its outcome, and the other accepts any network that reports
 * CONNECTED. Both return false when the connectivity service cannot be obtained.
 */
package com.ef.efec.myec.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <p>The connect util</p>
 *
 */
public class ConnectUtil {
    /**
     * Joined with each method name to form the log tag.
     */
    private static final String TAG = "ConnectUtil";

    /**
     * <p>The mobile network connection status check.</p>
     *
     * @param context
     * @return The result
     */
    public static boolean isMobileNetworkActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            LogCat.e(TAG + "_isMobileNetworkActive", "ConnectivityManager is null");
            return false;
        }

        NetworkInfo mobileInfo = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // All three conditions must hold, so a mobile link that is still connecting counts as
        // active.
        if (mobileInfo == null || !mobileInfo.isAvailable()
                || !mobileInfo.isConnectedOrConnecting()) {
            LogCat.e(TAG + "_isMobileNetworkActive", "Mobile is NOT available");
            return false;
        }

        // The success case is also logged at error level.
        LogCat.e(TAG + "_isMobileNetworkActive", "Mobile is available");
        return true;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            // Every network type the system knows is scanned, and the first CONNECTED one ends the
            // loop.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    // Only CONNECTED counts here, so a network still connecting gives false,
                    // unlike the mobile check.
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
