/*
 * Reports whether the package named by EVC_ID is installed by asking PackageManager for its info.
 */
package com.ef.core.engage.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class EVCUtils {
    public static final String EVC_ID = "com.ef.evc2015";

    /**
     * Function to detect if EVC package is installed
     */
    public static boolean hasEVCInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;

        try {
            // Any normal return means the package is installed, and the returned info is ignored.
            // A NameNotFoundException means it is not installed.
            pm.getPackageInfo(EVC_ID, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
