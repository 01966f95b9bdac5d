/*
 * Finishes an Activity once five minutes pass without a call to onActivity. The constructor arms
 * the first countdown. Each onActivity cancels the pending countdown and schedules a fresh
 * FinishListener on one daemon thread. shutdown cancels the countdown and stops the executor,
 * after which no countdown can be armed again.
 */
package com.ef.efec.myec.widget.zxing.decoding;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 按键间隔检测. <br>
 * 时间间隔超出时 自动调用 {@link Activity#finish}
 */
public final class InactivityTimer {

    /**
     * 无操作间隔时间 单位: 秒. 当此时间内没有进行按键操作时，会自动销毁该Activity
     */
    private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

    private final Activity activity;
    /**
     * The thread is a daemon, so a pending countdown never keeps the process alive.
     */
    private final ScheduledExecutorService executor =
            Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
    /**
     * 自动销毁Activity的回调
     */
    private ScheduledFuture<?> inactivityFuture = null;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    private void cancelPendingFinish() {
        if (inactivityFuture != null) {
            // cancel(true) also interrupts a finish that has already started. Clearing the field
            // makes repeated calls no-ops.
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
    }


    /**
     * 按键时 调用此方法
     * <p>
     * 先取消之前的自动销毁线程，再重新设置自动销毁时间 (后期有按键按下，会再次执行该方法)
     */
    public void onActivity() {
        cancelPendingFinish();
        // Rescheduling restarts the full window. A call at minute 4 moves the finish to minute 9.
        inactivityFuture = executor
                .schedule(new FinishListener(activity), INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    public void shutdown() {
        cancelPendingFinish();
        // After this the executor rejects new tasks, so a later onActivity throws
        // RejectedExecutionException.
        executor.shutdown();
    }

    private static final class DaemonThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }
    }
}
