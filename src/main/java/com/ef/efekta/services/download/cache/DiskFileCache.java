/*
 * Maps each key to a file in one directory, named by the MD5 of the key. It also deletes cached
 * files on the given executor and reports the outcome to an optional listener. Only names of 32
 * lowercase hex digits, with or without a ".part" ending, are deleted.
 */
package com.ef.efekta.services.download.cache;

import com.ef.efekta.services.download.listener.CacheOperationListener;
import com.ef.efekta.util.Md5FileNameGenerator;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Keeps each file in one directory, named by the MD5 of its key.
 */
public class DiskFileCache extends BaseCache {
    private final File directory;
    private final Executor executor;
    private final Md5FileNameGenerator nameGenerator = new Md5FileNameGenerator();

    public DiskFileCache(File directory, Executor executor) {
        this.directory = directory;
        this.executor = executor;
    }

    @Override
    public File getFile(String key) {
        // The same key always maps to the same file, whether or not that file exists yet.
        return new File(directory, nameGenerator.generate(key));
    }

    /** Deletes every cached file on the executor; the state files of the directory stay. */
    @Override
    public void clearAll(final CacheOperationListener<Boolean> listener) {
        // onStart runs on the caller's thread before the task is queued, while onSuccess and
        // onError run later on the executor.
        if (listener != null) listener.onStart();
        executor.execute(() -> {
            boolean ok = true;
            // listFiles gives null for a missing or unreadable directory, and that case is
            // reported as success.
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && file.getName().matches("[0-9a-f]{32}(\\.part)?")) {
                        // Using &= keeps deleting after a failure and reports the failure only at
                        // the end.
                        ok &= file.delete();
                    }
                }
            }
            if (listener == null) return;
            if (ok) listener.onSuccess(true);
            else listener.onError("Some cached files could not be deleted");
        });
    }
}
