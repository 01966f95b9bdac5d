/*
 * Coordinates downloading an updated APK through the system DownloadManager. A process-wide
 * singleton holds the version info and download URL set by setVersionInfo. startDownloadTask
 * checks storage permission, DownloadManager availability and any in-flight task, then enqueues
 * the download and stores its task id in AppPreference, where the completion receiver matches it.
 * When permission is missing, the call returns after requesting it. onRequestPermissionsResult,
 * which the hosting Activity must forward, re-enters startDownloadTask once permission is granted.
 */
package com.ef.evc2015.upgrade;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ef.evc2015.preference.AppPreference;
import com.ef.evc2015.utils.Logger;

public class UpgradeManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile UpgradeManager instance;
    /**
     * Tags this class's permission request; onRequestPermissionsResult ignores results carrying
     * any other code.
     */
    public static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 137;
    private static String logTag = "UpgradeManager";
    private static String downloadsProviderPackage = "com.android.providers.downloads";
    boolean versionInfoPending = false;
    String latestVersion = null;
    String minSupportedVersion = null;
    String apkDownloadUrl = null;
    /**
     * Held in memory only, so after a process restart the first startDownloadTask skips the
     * duplicate check and always enqueues.
     */
    boolean downloadStarted = false;


    public static UpgradeManager getInstance() {
        if (instance == null) {
            synchronized (UpgradeManager.class) {
                if (instance == null) {
                    instance = new UpgradeManager();
                }
            }
        }
        return instance;
    }

    public void setVersionInfo(String latestVersion, String minSupportedVersion, String apkDownloadUrl) {
        this.latestVersion = latestVersion;
        this.minSupportedVersion = minSupportedVersion;
        this.apkDownloadUrl = apkDownloadUrl;
        this.versionInfoPending = false;
        Logger.i(logTag, "versionInfo, latest=" + latestVersion + ", minSupported=" + minSupportedVersion);
    }



    public void showMissingPermissionDialog(final Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("Missing permission for storage writing.\r\nPlease go to Settings -> Applications, then grant the permission and restart the application.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        dialog.show();
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // An empty grantResults array, which arrives when the request is interrupted, counts
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownloadTask(activity);
            } else {
                showMissingPermissionDialog(activity);
            }
        }
    }

    private boolean isDownloadManagerEnabled(Context context) {
        PackageManager pm = context.getPackageManager();
        // Any state other than the disabled ones, including COMPONENT_ENABLED_STATE_DEFAULT,
        // counts as enabled. DISABLED_UNTIL_USED is treated as disabled only above JELLY_BEAN_MR2.
        int status = pm.getApplicationEnabledSetting(downloadsProviderPackage);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return !(status == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || status == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || status == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);
        } else {
            return !(status == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || status == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER);
        }
    }

    /**
     * Check if the last apk download task of the current app is still active,
     * i.e. it exists and has neither failed nor been paused.
     */

    private boolean isApkDownloadInProgress(Context context) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long taskId = AppPreference.getInstance().getLastApkDownloadingTaskId();
        if (taskId > 0) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(taskId);


            Cursor c = downloadManager.query(query);
            try {
                if (c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // PENDING, RUNNING and also SUCCESSFUL count as in progress, so a task that
                    // already finished still blocks a new download. An id the DownloadManager no
                    // longer knows yields an empty cursor and false.
                    return status != DownloadManager.STATUS_FAILED
                            && status != DownloadManager.STATUS_PAUSED;
                }
            } finally {
                c.close();
            }
        }
        return false;
    }

    public void startDownloadTask(final Activity activity) {
        // The permission request is asynchronous, so this call ends here; the download restarts
        // from onRequestPermissionsResult if the user grants it.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            return;
        }
        // Check if DownloadManager is enabled
        if (!isDownloadManagerEnabled(activity)) {
            // The dialog cannot be dismissed any other way; OK opens the system app list so the
            // user can re-enable the downloads provider.
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setMessage("DownloadManager is disabled or removed.\r\nPlease enable it or download the latest EFClassroom manually.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                        }

                    }).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            return;
        }

        // Prevent duplicate task by checking current download manager
        if (downloadStarted && isApkDownloadInProgress(activity))
            return;

        // Set before enqueuing, so within one process a repeated call enqueues again only when the
        // previous task failed, was paused or is gone.
        downloadStarted = true;
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        // apkDownloadUrl must be set by setVersionInfo first. The file name is everything after
        // the last slash: a URL ending in /apk/app.apk saves as app.apk in the public Downloads
        // folder. With no slash, index is -1 and the whole string is kept.
        int index = apkDownloadUrl.lastIndexOf("/");
        String fileName = apkDownloadUrl.substring(index + 1);
        Uri downloadUrl = Uri.parse(apkDownloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(downloadUrl)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                .setDescription(downloadUrl.getHost())
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(apkDownloadUrl)))
                .setVisibleInDownloadsUi(true);
        // The id saved here is what UpgradeDownloadBroadcastReceiver compares against and what
        // isApkDownloadInProgress queries later.
        long taskId = downloadManager.enqueue(request);
        AppPreference.getInstance().setLastApkDownloadingTaskId(taskId);
    }

    public interface UpgradeCallback {
        void onComplete();
    }
}
