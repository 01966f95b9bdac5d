/*
 * Checks runtime permissions and, when some are missing, shows a dialog that sends the user to
 * system settings. showPermissionsDialogIfNeed builds a translated list of missing permissions
 * (microphone, storage, camera) and formats it into the body of a dialog. The dialog has two
 * buttons, or three on devices whose brand matches BRAND_XIAOMI. With the default callback, the
 * positive button opens the app details settings page and the neutral button opens a vendor
 * permission editor. On brand BRAND_HTC above Lollipop MR1, a missing permission is requested
 * through the system prompt instead of being listed. The translated strings are read once, when
 * the class initializes.
 */
package com.ef.core.engage.deprecatedui.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog;
import com.ef.core.engage.deprecatedui.screens.widget.MaterialDialog.ButtonCallback;
import com.ef.core.engage.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private static final int REQUEST_RECORD_AUDIO_CODE = 100;
    private static final int REQUEST_STORAGE_CODE = 101;
    private static final int REQUEST_CAMERA_CODE = 102;
    private static final String BRAND_XIAOMI = "xiaomi";
    private static final String BRAND_HTC = "htc";
    /**
     * Static finals are resolved at class initialization, so they keep the language that was
     * active at that moment.
     */
    public static final String MICROPHONE = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MICROPHONE_ACCESS);
    public static final String STORAGE = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STORAGE_ACCESS);
    public static final String CAMERA = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CAMERA_ACCESS);
    private static final String AND = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_AND);
    /**
     * Joins permission names in the message; the copy after the last name is trimmed off.
     */
    private static final String AND_STR = " " + AND + " ";


    private PermissionHelper() {
    }

    private static String buildPermissionMessage(Activity activity, String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return null;
        }

        StringBuilder sbPermissionTips = new StringBuilder();
        // Granted permissions are skipped, and permissions other than the three handled here are
        // ignored.
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                    // For this brand and SDK, the system prompt is shown at once and the
                    // permission is left out of the message.
                    if (Build.BRAND.toLowerCase().equals(BRAND_HTC) &&
                            Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        requestPermission(activity, Manifest.permission.RECORD_AUDIO, REQUEST_RECORD_AUDIO_CODE);
                    } else {
                        sbPermissionTips.append(MICROPHONE);
                        sbPermissionTips.append(AND_STR);
                    }
                } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (Build.BRAND.toLowerCase().equals(BRAND_HTC)  &&
                            Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_STORAGE_CODE);
                    } else {
                        sbPermissionTips.append(STORAGE);
                        sbPermissionTips.append(AND_STR);
                    }
                } else if (permission.equals(Manifest.permission.CAMERA)) {
                    if (Build.BRAND.toLowerCase().equals(BRAND_HTC) &&
                            Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        requestPermission(activity, Manifest.permission.CAMERA, REQUEST_CAMERA_CODE);
                    } else {
                        sbPermissionTips.append(CAMERA);
                        sbPermissionTips.append(AND_STR);
                    }
                }
            }
        }

        String permissionMessage = sbPermissionTips.toString();
        if (permissionMessage.length() > 0) {
            // Cuts at the last separator and adds a space, so STORAGE + AND_STR + CAMERA + AND_STR
            // becomes STORAGE + AND_STR + CAMERA + " ".
            permissionMessage = permissionMessage.substring(0, permissionMessage.lastIndexOf(AND_STR)) + " ";
        }
        // Null when nothing is missing or every missing permission was requested directly, which
        // makes showPermissionsDialogIfNeed show nothing.
        return permissionMessage.length() != 0 ? permissionMessage : null;
    }

    private static void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    private static void showPermissionDialogWithButtons(BaseSimpleActivity activity, String title,
            String moreInfo, String okButtonText, String cancelButtonText, ButtonCallback callback) {
        // The extra button's label is a fixed English string, not a translation.
        if (isMiDevice()) {
            activity.getAlertMessageComponent()
                    .showAlertDialogThreeButtons(title, moreInfo,
                            okButtonText, cancelButtonText, "Mi Setting", callback);
        } else {
            activity.getAlertMessageComponent()
                    .showAlertDialogTwoButtons(title,
                            moreInfo, okButtonText, cancelButtonText, callback);
        }
    }

    /**
     * Negative keeps the base behaviour, neutral opens launchMiSetting and positive opens
     * launchDefaultSetting.
     */
    public static ButtonCallback getDefaultPermissionCallback(Activity activity) {
        return new ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
            }

            @Override
            public void onNeutral(MaterialDialog dialog) {
                launchMiSetting(activity);
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                launchDefaultSetting(activity);
            }
        };
    }

    public static String getMiuiVersion() {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            // Runs getprop in a child process and keeps only the first output line, which is null
            // if the process prints nothing; an IOException gives null.
            p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            // The finally block still closes the reader if readLine throws, and it destroys the
            // process in every case.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    // ignored
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }

    public static String getPermissionDialogBody(String permissionName) {
        String moreInfo = "You need to provide access to the %s in order to complete this activity." +
                " Please change your app permissions under Settings";
        // The translated body is expected to hold one %s; if formatting it throws, the built-in
        // English text is formatted instead.
        String body = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ACCESS_PERMISSION);
        try {
            moreInfo = String.format(body, permissionName);
        } catch (Exception e) {
            moreInfo = String.format(moreInfo, permissionName);
            e.printStackTrace();
        }
        return moreInfo;
    }

    public static boolean hasPermission(Activity activity, String perm) {
        return PermissionChecker.checkSelfPermission(activity, perm) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasReadInstalledAppListPermission(Activity mActivity) {
        // True when any non-system app other than this one is visible in the installed package list
        List<PackageInfo> packages = mActivity.getPackageManager().getInstalledPackages(0);
        List<PackageInfo> packageInfos = new ArrayList<>();
        for (PackageInfo packageInfo : packages) {
            // Only packages without FLAG_SYSTEM are counted.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                String targetApp = EFDroidApp.get().getPackageName();
                // The app's own package is skipped, so seeing only itself gives false.
                if (targetApp.equals(packageInfo.packageName)) {
                    continue;
                }
                packageInfos.add(packageInfo);
                System.out.println("MainActivity.getAppList, packageInfo=" + packageInfo.packageName);
            }
        }
        return !packageInfos.isEmpty();
    }

    public static boolean hasStoragePermission(Activity activity) {
        return hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isMiDevice() {
        return Build.BRAND.toLowerCase().equals(BRAND_XIAOMI);
    }

    public static void launchDefaultSetting(Activity activity) {
        if (activity == null) {
            return;
        }

        Intent localIntent = new Intent();
        // Opens this app's page in system settings; the flags start it in a new task and keep it
        // out of history and recents.
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.addCategory("android.intent.category.DEFAULT");
        localIntent.setData(Uri.parse("package:" + activity.getPackageName()));
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(localIntent);
    }

    public static void launchMiSetting(Activity activity) {
        if (activity == null) {
            return;
        }

        Intent localIntent;
        String miuiVersion = getMiuiVersion();

        // V6/V7 and V8/V9 each pick a different vendor permission editor activity; any other value
        // falls back to the standard app details screen.
        switch (miuiVersion) {
            case "V6":
            case "V7":
                localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", activity.getPackageName());
                break;
            case "V8":
            case "V9":
                localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", activity.getPackageName());
                break;
            default:
                Uri packageURI = Uri.parse("package:" + activity.getApplicationInfo().packageName);
                localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
                break;
        }

        try {
            activity.startActivity(localIntent);
        } catch (ActivityNotFoundException e) {
            launchDefaultSetting(activity);
        }
    }

    public static void showPermissionsDialog(BaseSimpleActivity activity, String permissionName) {
        showPermissionsDialog(activity, permissionName, getDefaultPermissionCallback(activity));
    }

    public static void showPermissionsDialogIfNeed(BaseSimpleActivity activity, String[] permissions, ButtonCallback callback) {
        String permissionMessage = buildPermissionMessage(activity, permissions);
        // isEmpty also covers the null that buildPermissionMessage returns.
        if (TextUtils.isEmpty(permissionMessage)) {
            return;
        }
        showPermissionsDialog(activity, permissionMessage, callback);
    }

    public static void showPermissionsDialog(BaseSimpleActivity activity, String title, String moreInfo, String okButtonText, String cancelButtonText) {
        showPermissionDialogWithButtons(activity, title, moreInfo, okButtonText, cancelButtonText, getDefaultPermissionCallback(activity));
    }

    /**
     * permissionName may be one name or the joined list from buildPermissionMessage; it is placed
     * in the translated body under a translated title, with settings and cancel buttons.
     */
    public static void showPermissionsDialog(BaseSimpleActivity activity, String permissionName, ButtonCallback callback) {
        String body = getPermissionDialogBody(permissionName);
        String oopsMsg = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OOPS);
        String settingsMsg = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SETTINGS);
        String cancelMsg = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CANCEL);
        showPermissionDialogWithButtons(activity, oopsMsg, body, settingsMsg, cancelMsg, callback);
    }
}
