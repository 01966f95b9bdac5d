/*
 * Queries the device: reads the system font-scale setting, checks whether a package is installed,
 * and picks an activity that can open web pages, preferring the stock browser.
 */
package com.ef.efec.myec.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

public class SysInfoUtil {

    public static float getSysFontScale(Context context) {
        String scale = Settings.System.getString(context.getContentResolver(), Settings.System.FONT_SCALE);
        // An absent setting gives 0.0, not 1.0. A value that is not numeric makes Float.valueOf
        // throw.
        if (scale != null) {
            return Float.valueOf(scale);
        } else {
            return (float) 0.0;
        }
    }

    //Is app Installed
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageInfo packageInfo = null;
        try {
            // An unknown package throws NameNotFoundException, which is logged, so packageInfo
            // stays null and the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public static ActivityInfo getBrowserApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // A bare http URI with type text/html matches activities that handle web pages.
        intent.setDataAndType(Uri.parse("http://"), "text/html");
        List<ResolveInfo> localList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (localList.size() > 0) {
            for (int i = 0; i < localList.size(); i++) {
                ActivityInfo localActivityInfo = localList.get(i).activityInfo;
                if (localActivityInfo != null) {
                    // The stock browser package is preferred if it resolves. Otherwise the first
                    // match is returned, or null when nothing matches.
                    if (localActivityInfo.packageName.equals("com.android.browser")) {
                        return localActivityInfo;
                    }
                }
            }
            return localList.get(0).activityInfo;
        }
        return null;
    }
}
