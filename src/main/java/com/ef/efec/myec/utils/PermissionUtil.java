package com.ef.efec.myec.utils;

import android.content.pm.PackageManager;

/**
 * Reads the results of a runtime permission request.
 */
public class PermissionUtil {

    /** True when at least one result came back and every one is granted. */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults == null || grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
