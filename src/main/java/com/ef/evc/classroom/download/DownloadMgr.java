package com.ef.evc.classroom.download;

import com.ef.efekta.services.SyncStateStore;
import com.ef.efekta.services.download.DownloadEnabledStrategy;
import com.ef.efekta.services.download.DownloadManager;
import com.ef.efekta.services.download.DownloadSetting;
import com.ef.efekta.services.download.cache.DiskFileCache;
import com.ef.efekta.services.download.listener.TaggedDownloadListener;
import com.ef.evc.classroom.common.LocalPathResolver;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Utility class for file downloading.
 */
public class DownloadMgr {
    private static final String TAG = "DownloadMgr";

    private static volatile DownloadMgr instance;

    private String baseDir;
    private SyncStateStore syncStateStore;
    private ExecutorService executor;
    private DownloadSetting downloadSetting;
    private DownloadManager downloadManager;

    private final Map<String, TaggedDownloadListener> listeners = new HashMap<>();

    public interface Listener {
        /** Callback when the progress has changed. */
        void onProgress(int progress);
        /** Callback when the download has been cancelled. */
        void onCancelled();
        /** Callback when there is an error during downloading. */
        void onError(int errorId);
    }

    // Id handed to the next download task; incremented on every download.
    String nextTaskId = "100";

    /**
     * If setUp throws, the error is only printed. The instance is still created, holding whatever
     * fields were set before the failure.
     */
    private DownloadMgr() {
        try {
            setUp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily creates the one shared instance. The inner check stops two threads that both saw null
     * from creating two.
     */
    public static DownloadMgr getInstance() {
        if (instance == null) {
            synchronized (DownloadMgr.class) {
                if (instance == null) {
                    instance = new DownloadMgr();
                }
            }
        }

        return instance;
    }

    /**
     * Downloads a file with the given listener.
     * @param url The url of the file.
     * @param listener The listener.
     * @return The task id assigned to this download.
     */
    public String download(String url, Listener listener) {
        // Task ids are decimal strings counting up from "100". The first download gets "100" and
        // the next gets "101".
        String taskId = nextTaskId;
        nextTaskId = String.valueOf(Integer.valueOf(nextTaskId) + 1);

        DownloadManager downloadMgr = downloadManager;
        TaggedListener taggedListener = new TaggedListener(this, taskId, listener);
        // The listener is registered before the task is queued, so no event for the new tag can
        // arrive without a listener.
        listeners.put(taskId, taggedListener);
        downloadMgr.addListener(taggedListener);

        // A single url goes in as a one-element batch tagged with the task id.
        Set<String> urls = new LinkedHashSet<>();
        urls.addAll(Arrays.asList(url));
        downloadMgr.addBatchedTask(taskId, urls);
        return taskId;
    }

    /**
     * Gets the downloaded file.
     *
     * @param url The url of the file.
     * @return The downloaded file. Use {@link #isExist(String)} to determine whether the file exists.
     */
    public File getFile(String url) {
        // Returns the cache location whether or not the file has been downloaded.
        return downloadManager.getDownloadCache().getFile(url);
    }

    public boolean isDownloading(String taskId) {
        return downloadManager.hasOngoingTaskWithTag(taskId);
    }

    public boolean isExist(String url) {
        return getFile(url).exists();
    }

    public void removeCache(String url) {
        downloadManager.removeCache(url);
    }

    /**
     * An unknown task id is ignored. Removing a listener does not cancel its download.
     */
    public void removeListener(String taskId) {
        if (listeners.containsKey(taskId)) {
            downloadManager.removeListener(listeners.get(taskId));
            listeners.remove(taskId);
        }
    }

    /**
     * State and files live under the base dir plus "/download". The content limit is 500 * 1024 *
     * 1024 = 524,288,000 bytes. The network is always reported as available, and one thread
     * downloads.
     */
    public void setUp() throws Exception {
        baseDir = LocalPathResolver.getBaseDir() + "/download";
        syncStateStore = new SyncStateStore(new JsonKVStore(baseDir));
        executor = Executors.newSingleThreadExecutor();
        downloadSetting = new DownloadSetting.Builder().
                        setMaxSizeForDownloadContent(500 * 1024 * 1024L).
                        setDownloadEnabledStrategy(new DownloadEnabledStrategy() {
                            @Override
                            public boolean isNetworkAvailableForDownloading() {
                                return true;
                            }
                        }).
                        setThreadNum(1).
                        create();

        downloadManager =
                new DownloadManager(
                        syncStateStore, downloadSetting, new DiskFileCache(new File(baseDir), executor));
    }

    /**
     * Pending tasks are cancelled first, then the cache executor is stopped. Registered listeners
     * are not cleared.
     */
    public void tearDown() throws Exception {
        if (downloadManager != null) {
            downloadManager.cancelAllTasks();
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }
}
