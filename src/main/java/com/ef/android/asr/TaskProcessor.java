/*
 * Runs one DecodeTask on a private single-thread executor, passes its result or failure to a
 * TaskListener, and then shuts the executor down.
 */
package com.ef.android.asr;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs a decode task on a single background thread and reports its result to a listener.
 */
public class TaskProcessor<ResultT> {

    private static final Logger logger = LoggerFactory.getLogger(TaskProcessor.class);

    private final DecodeTask<ResultT> task;
    private final ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());

    public TaskProcessor(DecodeTask<ResultT> task) {
        this.task = task;
    }

    /**
     * Sets the task's cancel flag; the loop stops before its next read, and the partial result
     * still reaches onResult.
     */
    public void finish() {
        task.finish();
    }

    /**
     * The limit is checked before each read, so the total can pass it by one chunk: a limit of
     * 1000 with 256-sample reads stops at 1024 samples.
     */
    public void setSampleLimit(int sampleLimit) {
        task.setSampleLimit(sampleLimit);
    }

    /**
     * Start the task! (The task will not perform any actions until this method is called.)
     */
    public void start(final TaskListener<ResultT> listener) {
        logger.info("start");
        ListenableFuture<ResultT> resultListenableFuture = executor.submit(task);
        // The callback runs on the same single thread, so it can only run after the task's call
        // has returned.
        Futures.addCallback(resultListenableFuture, new FutureCallback<ResultT>() {

            @Override
            public void onFailure(Throwable throwable) {
                logger.error("Decode task onFailure", throwable);
                try {
                    listener.onError(throwable.getMessage());
                } finally {
                    // Shut down in finally so the thread ends even if the listener throws; after
                    // that, the executor rejects any later start.
                    executor.shutdown();
                }
            }

            @Override
            public void onSuccess(ResultT result) {
                logger.info("Decode task onSuccess");
                try {
                    listener.onResult(result);
                } finally {
                    executor.shutdown();
                }
            }
        }, executor);

    }
}
