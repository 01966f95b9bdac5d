package com.ef.engage.domainlayer.workflow;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The threads tasks run on. The pool grows as needed, so a task that runs a synchronous flow and waits for it
 * never starves the tasks of that flow.
 */
public final class TaskExecutors {
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "workflow-task-" + THREAD_COUNT.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private TaskExecutors() {
    }

    public static ExecutorService background() {
        return BACKGROUND;
    }
}
