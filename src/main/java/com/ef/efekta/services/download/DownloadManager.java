/*
 * Runs each tagged batch as one task on a fixed pool of daemon threads. runBatch walks the urls in
 * order, skips those isDownloaded already finds in the cache, streams the rest through download,
 * and reports progress to every listener. The tasks map holds each queued or running tag, and
 * whichever of runBatch and cancelTask removes a tag first decides what listeners hear. Monitors
 * are separate url sets whose share in the cache is reported again whenever a download completes
 * one of their urls.
 */
package com.ef.efekta.services.download;

import com.ef.efekta.services.SyncStateStore;
import com.ef.efekta.services.download.cache.BaseCache;
import com.ef.efekta.services.download.cache.DiskFileCache;
import com.ef.efekta.services.download.listener.TaggedDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Downloads batches of urls into a DiskFileCache, each batch under a tag. Listeners get the
 * progress of each tag in percent (100 once every file of the batch is in the cache), its
 * cancellation, or its first error. A file is written to "name.part" and renamed when complete,
 * and its size is kept in the SyncStateStore.
 */
public class DownloadManager {
    /**
     * These are the codes passed to onError: ERROR_MALFORMED_URL for a bad or non-HTTP url,
     * ERROR_IO for I/O failure, size limit or no network, ERROR_HTTP_STATE for a status other than
     * 200, and ERROR_REDIRECTED for a 3xx answer.
     */
    public static final int ERROR_MALFORMED_URL = -9902;
    public static final int ERROR_IO = -9903;
    public static final int ERROR_HTTP_STATE = -9904;
    public static final int ERROR_REDIRECTED = -9906;

    private final SyncStateStore store;
    private final DownloadSetting setting;
    private final DiskFileCache cache;
    private final ExecutorService executor;
    /**
     * Notifications iterate over a snapshot, so a listener may be added or removed from a worker
     * thread or inside a callback without disturbing a notification in progress.
     */
    private final List<TaggedDownloadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Maps a tag to its Future from the time it is queued until runBatch finishes or cancelTask
     * removes it.
     */
    private final Map<String, Future<?>> tasks = new ConcurrentHashMap<>();
    /**
     * Maps a monitor tag to the url set whose share in the cache is reported under that tag.
     */
    private final Map<String, Set<String>> monitors = new ConcurrentHashMap<>();

    public DownloadManager(SyncStateStore store, DownloadSetting setting, DiskFileCache cache) {
        this.store = store;
        this.setting = setting;
        this.cache = cache;
        // Daemon threads don't keep the JVM alive; at most threadNum batches run at once and the
        // rest wait in the pool's queue.
        executor = Executors.newFixedThreadPool(setting.threadNum, runnable -> {
            Thread thread = new Thread(runnable, "DownloadManager");
            thread.setDaemon(true);
            thread.setPriority(setting.priority);
            return thread;
        });
    }

    public void addListener(TaggedDownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TaggedDownloadListener listener) {
        listeners.remove(listener);
    }

    public BaseCache getDownloadCache() {
        return cache;
    }

    /** Queues the urls that are not in the cache yet under the tag. */
    public synchronized void addBatchedTask(final String tag, Set<String> urls) {
        // The copy keeps later changes to the caller's set out of the batch and fixes the order in
        // which files are fetched.
        final List<String> batch = new ArrayList<>(urls);
        // Without a network, the tag gets ERROR_IO at once and nothing is queued or added to
        // tasks.
        if (!setting.downloadEnabledStrategy.isNetworkAvailableForDownloading()) {
            notifyError(ERROR_IO, tag);
            return;
        }
        FutureTask<Void> task = new FutureTask<>(() -> runBatch(tag, batch), null);
        // The task is put into tasks before it is executed, so the tag counts as ongoing before it
        // can start and the final remove in runBatch finds it.
        tasks.put(tag, task);
        executor.execute(task);
    }

    public boolean hasOngoingTaskWithTag(String tag) {
        return tasks.containsKey(tag);
    }

    /** Queues the batch unless one with the tag is already running or queued. */
    public synchronized void prioritizeTask(String tag, Set<String> urls) {
        // Being synchronized like addBatchedTask, the check and the queueing happen under one
        // lock.
        if (!hasOngoingTaskWithTag(tag)) addBatchedTask(tag, urls);
    }

    public void cancelTask(String tag) {
        // The tag is removed first, so runBatch later finds it gone and reports nothing more.
        // cancel(true) interrupts the worker, which the read loop in download checks after each
        // buffer, and a task that has not started never runs.
        Future<?> task = tasks.remove(tag);
        if (task != null) {
            task.cancel(true);
            for (TaggedDownloadListener listener : listeners) listener.onCancelled(Collections.singleton(tag));
        }
    }

    public void cancelAllTasks() {
        // The keys are copied because cancelTask removes entries from tasks while the loop runs.
        for (String tag : new ArrayList<>(tasks.keySet())) cancelTask(tag);
    }

    /** Cancels all tasks and deletes every downloaded file. */
    public void clearAllDownloadContent() {
        cancelAllTasks();
        cache.clearAll(null);
    }

    public boolean haveAllFilesDownloaded(Set<String> urls) {
        for (String url : urls) {
            if (!isDownloaded(url)) return false;
        }
        return true;
    }

    public void removeCache(String url) {
        // Dropping the recorded size together with the file keeps a stale size from rejecting a
        // later copy of the same url.
        store.remove(url);
        cache.removeByKey(url);
    }

    /** Reports the share of the urls in the cache under the tag now and after each download. */
    public void addMonitorForDownloadContent(String tag, Set<String> urls) {
        // This replaces any earlier set for the tag and reports the current share at once.
        monitors.put(tag, urls);
        reportMonitor(tag, urls);
    }

    public void removeMonitorForDownloadContent(String tag) {
        monitors.remove(tag);
    }

    private boolean isDownloaded(String url) {
        File file = cache.getFile(url);
        String size = store.get(url);
        // A file with no recorded size counts as complete. With a recorded size the lengths must
        // match: a recorded 1024 against 1000 bytes on disk gives false, so the url is fetched
        // again.
        return file.exists() && (size == null || size.equals(String.valueOf(file.length())));
    }

    private void runBatch(String tag, List<String> urls) {
        try {
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i);
                if (!isDownloaded(url)) {
                    int done = i;
                    // This is the overall percent during a file. With 4 urls and the second file
                    // half done, (1*100 + 50) / 4 = 37, capped at 99 until the whole batch ends.
                    download(url, percent -> notifyProgress(tag, (done * 100 + percent) / urls.size(), 99));
                    // Each monitor that watches this url gets its share recomputed.
                    for (Map.Entry<String, Set<String>> monitor : monitors.entrySet()) {
                        if (monitor.getValue().contains(url)) reportMonitor(monitor.getKey(), monitor.getValue());
                    }
                }
                // It reports after each file except the last: with 3 urls that gives 33 and then
                // 66, while the last file leads to the 100 below.
                if (i < urls.size() - 1) notifyProgress(tag, (i + 1) * 100 / urls.size(), 99);
            }
            // The final 100 is sent only if the tag is still present; a cancelled batch gets only
            // onCancelled.
            if (tasks.remove(tag) != null) notifyProgress(tag, 100, 100);
        } catch (InterruptedIOException e) {
            // A cancelled task is no longer in tasks (cancelTask told the listeners); else a timeout
            if (tasks.remove(tag) != null) notifyError(ERROR_IO, tag);
        } catch (DownloadException e) {
            // The first failure ends the batch, so the urls after it are not tried.
            if (tasks.remove(tag) != null) notifyError(e.code, tag);
        }
    }

    private interface ProgressCallback {
        void onProgress(int percent);
    }

    /**
     * It carries an error code from download up to runBatch, which passes it to onError.
     */
    private static final class DownloadException extends Exception {
        final int code;

        DownloadException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void download(String url, ProgressCallback callback) throws DownloadException, InterruptedIOException {
        File target = cache.getFile(url);
        // Bytes go to a ".part" file that is renamed only when complete, so the cache path never
        // holds a half-written file.
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            target.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(setting.timeout);
            connection.setReadTimeout(setting.timeout);
            int status = connection.getResponseCode();
            // This check comes before the 200 test so a 3xx answer gets its own code; any other
            // status except 200, including other 2xx codes, gets ERROR_HTTP_STATE.
            if (status / 100 == 3) throw new DownloadException(ERROR_REDIRECTED, "Redirected: " + status);
            if (status != HttpURLConnection.HTTP_OK) throw new DownloadException(ERROR_HTTP_STATE, "HTTP " + status);
            // The length is -1 when the server sends none. Then the size check here passes and no
            // progress is reported, but the running count below still enforces the limit.
            long total = connection.getContentLengthLong();
            if (total > setting.maxSizeForDownloadContent) throw new DownloadException(ERROR_IO, "Too large: " + total);
            long written = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Cancellation is seen only between buffers, so a blocked read waits until it
                    // returns or times out.
                    if (Thread.currentThread().isInterrupted()) throw new InterruptedIOException("cancelled");
                    out.write(buffer, 0, read);
                    written += read;
                    if (written > setting.maxSizeForDownloadContent) throw new DownloadException(ERROR_IO, "Too large");
                    // For example, 4096 of 16384 bytes gives 25.
                    if (total > 0) callback.onProgress((int) (written * 100 / total));
                }
            }
            // try-with-resources has closed both streams by this point, so the rename moves a
            // fully flushed file.
            if (!part.renameTo(target)) throw new DownloadException(ERROR_IO, "Cannot move " + part);
            // The size is recorded only after the rename, and isDownloaded later compares it with
            // the file on disk.
            store.put(url, String.valueOf(target.length()));
        } catch (MalformedURLException | ClassCastException e) {
            // A ClassCastException means the url did not give an HTTP connection, and it is
            // reported like a malformed url.
            throw new DownloadException(ERROR_MALFORMED_URL, String.valueOf(e.getMessage()));
        } catch (InterruptedIOException e) {
            // This catch must come before IOException, since InterruptedIOException is a subclass
            // of it. Rethrowing the exception lets runBatch treat a cancellation or a timeout
            // apart from other I/O errors.
            part.delete();
            throw e;
        } catch (IOException e) {
            part.delete();
            throw new DownloadException(ERROR_IO, String.valueOf(e.getMessage()));
        } catch (DownloadException e) {
            part.delete();
            throw e;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void reportMonitor(String tag, Set<String> urls) {
        int downloaded = 0;
        for (String url : urls) {
            if (isDownloaded(url)) downloaded++;
        }
        // An empty set reports 100; otherwise integer division rounds down, so 2 of 3 urls gives
        // 66.
        notifyProgress(tag, urls.isEmpty() ? 100 : downloaded * 100 / urls.size(), 100);
    }

    private void notifyProgress(String tag, int percent, int cap) {
        Map<String, Integer> progress = new HashMap<>();
        // Batches pass a cap of 99 while running so listeners see 100 only once a batch ends;
        // monitors pass 100.
        progress.put(tag, Math.min(percent, cap));
        for (TaggedDownloadListener listener : listeners) listener.onProgress(progress);
    }

    private void notifyError(int code, String tag) {
        for (TaggedDownloadListener listener : listeners) listener.onError(code, Collections.singleton(tag));
    }
}
