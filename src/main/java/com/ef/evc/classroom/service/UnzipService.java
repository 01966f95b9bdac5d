/*
 * Runs each unzip on the injected ExecutorService and posts its UnzipResult to the main looper.
 * Listeners therefore run on the main thread, whichever worker did the unzip.
 */
package com.ef.evc.classroom.service;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

/**
 * Unzips archives on the executor and reports each result on the main thread.
 */
public class UnzipService {
    public interface Listener {
        void onComplete(UnzipResult result);
    }

    private final ExecutorService executorService;
    /**
     * Bound to the main looper explicitly, so the service may be built on any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UnzipService(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /** Extracts the zip file into the directory, which is created if needed. */
    public void addUnzipTaskUnzipFromTo(final String zipFilePath, final String targetDir, final Listener listener) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                Throwable error = null;
                try (InputStream in = new FileInputStream(zipFilePath)) {
                    Zip.unpackToDir(in, targetDir);
                } catch (Throwable e) {
                    error = e;
                }
                final UnzipResult result = new UnzipResult(error);
                // With a null listener the archive is still unzipped; only the report is skipped.
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(result);
                        }
                    });
                }
            }
        });
    }
}
