/*
 * Sends each log call to two sinks: the FMLogCollector queue, which is uploaded to a logging
 * server, and CustomizedLogger. One instance is created lazily and registered with EvcLogger by
 * init(true). Static switches gate output: enabled for all levels, and enableDebug, off by
 * default, for d as well. Upload follows call order: initLogCollector supplies server and token,
 * startCollectLog starts periodic uploads and stopCollectLog flushes and resets the collector;
 * entries logged before that are still queued and get their token filled in later.
 */
package com.ef.evc.classroom.logs;

import android.util.Log;

import java.text.MessageFormat;

/**
 * @Description FMLog SDK日志实现类
 */
public class FMLog implements EvcLogger.ILogger {
    private static final int MAX_SEQUENCE = (1 << 30) - 1;

    private static boolean enabled = true;
    private static boolean enableDebug = false;

    private static final boolean ENABLE_LOG_SEQUENCE = false;

    private static volatile FMLog instance;
    private static volatile int sequence = 0;


    private FMLog() {
        sequence = 0;
    }

    /**
     * Double-checked locking; the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static FMLog getInstance() {
        if (instance == null) {
            synchronized (FMLog.class) {
                if (instance == null) {
                    instance = new FMLog();
                }
            }
        }

        return instance;
    }

    public static void init(boolean enableLogger) {
        enabled = enableLogger;
        // Passing false only silences this class; EvcLogger is not touched.
        if (enableLogger) {
            EvcLogger.setLogger(getInstance());
        }
    }

    /**
     * 初始化日志收集
     *
     * @param loggingUrl      FMLog 服务地址
     * @param attendanceToken 日志所属的 attendance token
     */
    public static void initLogCollector(String loggingUrl, String attendanceToken) {
        Log.i("FMLog", "initLogCollector, attendanceToken=" + attendanceToken);
        FMLogCollector.getInstance().init(loggingUrl, attendanceToken);
    }

    /**
     * 开启或关闭采集DEBUG日志
     */
    public static void setEnableDebug(boolean debug) {
        enableDebug = debug;
    }

    /**
     * 启动 FMLog 的日志采集功能，线程安全
     * 注意：需要在 initLogCollector 方法后调用
     */
    public static void startCollectLog() {
        Log.i("FMLog", "startCollectLog");
        // The collector ignores this unless a prior init got a non-empty URL and token.
        FMLogCollector.getInstance().start();
    }

    /**
     * 停止日志采集，之前存储的日志将被立刻发送至服务器，线程安全
     */
    public static void stopCollectLog() {
        Log.i("FMLog", "stopCollectLog");
        sequence = 0;
        FMLogCollector.getInstance().stop();
    }

    @Override
    public void d(String tag, String message) {
        if (enabled && enableDebug) {
            collectLog(FMLogCollector.LogLevel.DEBUG, tag, message);
            CustomizedLogger.logD(tag, message);
        }
    }

    @Override
    public void e(String tag, String message) {
        if (enabled) {
            collectLog(FMLogCollector.LogLevel.ERROR, tag, message);
            CustomizedLogger.logE(tag, message);
        }
    }

    @Override
    public void i(String tag, String message) {
        if (enabled) {
            collectLog(FMLogCollector.LogLevel.INFO, tag, message);
            CustomizedLogger.logI(tag, message);
        }
    }

    @Override
    public void w(String tag, String message) {
        if (enabled) {
            collectLog(FMLogCollector.LogLevel.WARN, tag, message);
            CustomizedLogger.logW(tag, message);
        }
    }

    @Override
    public void e(String tag, String message, Throwable throwable) {
        if (enabled) {
            if (throwable != null) {
                // The exception's message is appended, e.g. "save failed" with an exception
                // message "timeout" becomes "save failed, exception: timeout"; the stack trace is
                // not kept.
                message = MessageFormat.format("{0}, exception: {1}", message, throwable.getMessage());
            }
            collectLog(FMLogCollector.LogLevel.ERROR, tag, message);
            CustomizedLogger.logE(tag, message);
        }
    }

    private static void collectLog(FMLogCollector.LogLevel level, String tag, String message) {
        FMLogCollector.getInstance().log(level, tag, message);
    }
}
