/*
 * Opens a URL in whatever app handles ACTION_VIEW and tests whether a link points at an APK file.
 */
package com.ef.efec.myec.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens links in the device browser and vets upgrade links.
 */
public class BrowserUtil {

    private static final String TAG = BrowserUtil.class.getSimpleName();

    public static void openBrowserWithUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context requires NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogCat.e(TAG, "No browser for " + url);
        }
    }

    /** An upgrade link is an http(s) link to an .apk file. */
    public static boolean isUpgradeApkLinkFromJuno(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String path = uri.getPath();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && path != null && path.toLowerCase().endsWith(".apk");
    }
}
