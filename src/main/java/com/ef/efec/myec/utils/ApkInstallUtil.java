/*
 * Checks whether the package in ZOOM_PACKAGE is installed and opens the system installer for an
 * APK file.
 */
package com.ef.efec.myec.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * Installs a downloaded APK and checks for the Zoom client.
 */
public class ApkInstallUtil {

    public static final String ZOOM_PACKAGE = "us.zoom.videomeetings";

    public static boolean hasZoomInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which maps to false.
            context.getPackageManager().getPackageInfo(ZOOM_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void installApk(String path, Context context) {
        File apk = new File(path);
        // A missing file is ignored without any feedback.
        if (!apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
