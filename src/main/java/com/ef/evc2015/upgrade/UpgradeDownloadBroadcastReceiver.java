/*
 * Reacts to DownloadManager completion broadcasts and launches the system package installer for
 * the downloaded APK. It acts only when the finished download is the APK task recorded in
 * AppPreference. onReceive filters by task id and resolves the local file URI through a
 * DownloadManager query. startApkInstaller then passes the installer a FileProvider content URI on
 * API 24 and above, or the raw file URI on older releases. Failures while querying or starting the
 * installer are logged and swallowed.
 */
package com.ef.evc2015.upgrade;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.ef.core.basecomponent.deeplink.DeepLinkProtocol;
import com.ef.evc2015.preference.AppPreference;

import java.io.File;
import java.text.MessageFormat;

public class UpgradeDownloadBroadcastReceiver extends BroadcastReceiver {
    private static String logTag = UpgradeDownloadBroadcastReceiver.class.getSimpleName();

    /** Read when installing: the host app's package is known only once the app has started. */
    private static String getFileProviderAuthority() {
        return DeepLinkProtocol.Companion.getHOST_APP_PKG() + ".fileprovider";
    }

    private void startApkInstaller(Context context, String localUriPath) {
        try {
            Log.d(logTag, "Starting activity for apk installer.");
            Uri dataUri = Uri.parse(localUriPath);
            String fileExt = MimeTypeMap.getFileExtensionFromUrl(localUriPath);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);
            // Check if device's API level is 24+
            if (Build.VERSION.SDK_INT >= 24) {
                File file = new File(dataUri.getPath());
                Uri uri = FileProvider.getUriForFile(
                        context,
                        getFileProviderAuthority(),
                        file);

                Intent installer = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                // NEW_TASK is required because the context belongs to the receiver, not to an
                // Activity.
                installer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installer.setDataAndType(uri, type);
                context.startActivity(installer);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndTypeAndNormalize(dataUri, type);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Log.d(logTag, "Starting activity failed with error message: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the download whose id equals the task id stored by UpgradeManager proceeds; a
        // broadcast without an id is read as -1.
        long taskId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Log.d(logTag, "Received broadcase for task " + taskId);
        long lastTaskId = AppPreference.getInstance().getLastApkDownloadingTaskId();
        if (taskId == lastTaskId) {
            Log.d(logTag, MessageFormat.format("Trying to start apk installer for task {0}", taskId));

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // getUriForDownloadedFile returns null unless the download completed successfully, so
            // failed downloads stop here.
            Uri uri = downloadManager.getUriForDownloadedFile(taskId);
            if (uri != null) {
                Log.d(logTag, MessageFormat.format("Uri for apk installer {0}", uri.toString()));
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(taskId);


                Cursor c = downloadManager.query(query);
                try {
                    if (c.moveToFirst()) {
                        // COLUMN_LOCAL_URI holds a file URI string; startApkInstaller parses it
                        // and uses its path to locate the APK.
                        String localUriPath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        startApkInstaller(context, localUriPath);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    c.close();
                }
            }
        }
    }
}
