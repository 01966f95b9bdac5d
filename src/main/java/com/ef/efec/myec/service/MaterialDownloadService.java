/*
 * Downloads materials on one background thread per URL and reports through local broadcasts.
 * onStartCommand checks the extras, registers the thread in the static TASKS and PROGRESS maps and
 * starts it; download() streams into a .part file, renames it when done and calls send(). The
 * static helpers let screens query or cancel by URL without binding. A run reports only while
 * TASKS still maps its URL to its own thread.
 */
package com.ef.efec.myec.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ef.efec.myec.global.IntentParam;
import com.ef.efec.myec.utils.LogCat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads class materials one thread per URL and broadcasts "pdf_download_status" intents within the app:
 * status -2 with the progress (percent), 0 with the finished file's path, -1 on failure.
 */
public class MaterialDownloadService extends Service {

    private static final String TAG = MaterialDownloadService.class.getSimpleName();
    public static final String ACTION_DOWNLOAD_STATUS = "pdf_download_status";

    /** Progress in percent of each running download, by URL. */
    private static final Map<String, Integer> PROGRESS = new ConcurrentHashMap<>();
    /**
     * Owner thread of each running URL; added before the thread starts, removed by
     * cancelDownloadTask or by the thread when it ends.
     */
    private static final Map<String, Thread> TASKS = new ConcurrentHashMap<>();

    public static boolean isDownloading(String url) {
        return url != null && TASKS.containsKey(url);
    }

    public static int getProgressByUrl(String url) {
        Integer progress = url == null ? null : PROGRESS.get(url);
        return progress == null ? 0 : progress;
    }

    /**
     * Removing the TASKS entry is what cancels: at its next read the thread finds it no longer
     * owns the URL, throws and sends nothing.
     */
    public static void cancelDownloadTask(String url) {
        if (url == null) {
            return;
        }
        Thread task = TASKS.remove(url);
        PROGRESS.remove(url);
        if (task != null) {
            task.interrupt();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra(IntentParam.INTENT_EXTRA_PARAM_DOWNLOAD_URL);
        final String fileName = intent.getStringExtra(IntentParam.INTENT_EXTRA_PARAM_FILE_NAME);
        final String dir = intent.getStringExtra(IntentParam.INTENT_EXTRA_PARAM_DOWNLOAD_PATH);
        // A duplicate start for a URL that is already running is ignored.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(dir) || isDownloading(url)) {
            return START_NOT_STICKY;
        }
        Thread task = new Thread(() -> download(url, dir, fileName), "material-download");
        // Must precede start(), or the thread's first ownership check would find no owner and
        // cancel itself.
        TASKS.put(url, task);
        PROGRESS.put(url, 0);
        task.start();
        return START_NOT_STICKY;
    }

    private void download(String url, String dir, String fileName) {
        File folder = new File(dir);
        File file = new File(folder, fileName);
        File partial = new File(folder, fileName + ".part");
        boolean ok = false;
        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                long length = connection.getContentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted() || TASKS.get(url) != Thread.currentThread()) {
                        throw new IOException("canceled");
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    if (length > 0) {
                        // Long math avoids overflow: 8192 of 200000 bytes gives 4 percent. An
                        // unknown length (-1) sends no progress; otherwise only changed percents
                        // are sent.
                        int progress = (int) (done * 100 / length);
                        if (progress != getProgressByUrl(url)) {
                            PROGRESS.put(url, progress);
                            send(url, -2, progress, null);
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            ok = partial.renameTo(file);
        } catch (IOException e) {
            LogCat.e(TAG, "Download failed: " + url + " " + e.getMessage());
        }
        // Succeeds only while this thread still owns the URL; after a cancel, or a cancel followed
        // by a restart of the same URL, this run counts as canceled.
        boolean canceled = !TASKS.remove(url, Thread.currentThread());
        if (!canceled) {
            PROGRESS.remove(url);
        }
        // The .part file is kept only if a newer run of the URL exists, since it may write the
        // same path.
        if (!ok && (!canceled || !TASKS.containsKey(url))) {
            partial.delete();
        }
        if (!canceled) {
            // Canceled runs stay silent; both outcomes carry progress 100, only status 0 carries
            // the path, and a failed rename gives -1.
            send(url, ok ? 0 : -1, 100, ok ? file.getPath() : null);
        }
    }

    private void send(String url, int status, int progress, String filePath) {
        Intent intent = new Intent(ACTION_DOWNLOAD_STATUS);
        intent.putExtra(IntentParam.INTENT_EXTRA_PARAM_DOWNLOAD_URL, url);
        intent.putExtra(IntentParam.INTENT_EXTRA_PARAM_MATERIAL_STATUS_ID, status);
        intent.putExtra(IntentParam.INTENT_EXTRA_PARAM_MATERIAL_PROGRESS, progress);
        if (filePath != null) {
            intent.putExtra(IntentParam.INTENT_EXTRA_PARAM_MATERIAL_FILE_PATH, filePath);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
