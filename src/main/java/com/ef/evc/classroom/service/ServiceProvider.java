/*
 * Lazily hands out one shared, low-priority cached thread pool and one UnzipService built on it.
 * Both getters are synchronized on the class, so concurrent first calls create a single instance.
 */
package com.ef.evc.classroom.service;

import android.content.Context;

import com.ef.evc.classroom.ClassroomContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ServiceProvider {
    private static UnzipService unzipService;
    private static ExecutorService executorService;

    public static Context getContext(){
        return ClassroomContext.getApplicationContext();
    }

    public static synchronized ExecutorService getExecutorService() {
        // A pool that has been shut down is replaced by a new one, while an UnzipService that
        // already exists keeps the pool it was given.
        if(executorService == null || executorService.isShutdown()) {
            executorService = Executors.newCachedThreadPool(new ThreadFactory() {
                /**
                 * Constructs a new low-priority {@code Thread} named after the pool.
                 *
                 * @param r a runnable to be executed by new thread instance
                 * @return constructed thread
                 */
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    // Thread.toString yields something like Thread[Thread-3,5,main], so thread
                    // names read like CommonThread#Thread[Thread-3,5,main].
                    thread.setName("CommonThread#" + thread.toString());
                    thread.setPriority(Thread.MIN_PRIORITY);
                    return thread;
                }
            });
        }
        return executorService;
    }

    public static synchronized UnzipService getUnzipService(){
        if (unzipService == null){
            ExecutorService executorService = getExecutorService();
            unzipService = new UnzipService(executorService);
        }
        return unzipService;
    }

}
