/*
 * Holds the static logger and the switches DefaultLogger reads; handleError does nothing when the
 * logger is set to null.
 */
package com.sankuai.waimai.router.core;

import com.sankuai.waimai.router.components.DefaultLogger;

/**
 * WMRouter stand-in. Passes the router's errors to the logger that is set.
 */
public class Debugger {

    public interface Logger {
        void handleError(Throwable throwable);
    }

    private static Logger logger = new DefaultLogger();
    private static boolean enableLog = true;
    private static boolean enableDebug;

    public static void setLogger(Logger l) {
        logger = l;
    }

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static boolean isEnableLog() {
        return enableLog;
    }

    public static void setEnableDebug(boolean enable) {
        enableDebug = enable;
    }

    public static boolean isEnableDebug() {
        return enableDebug;
    }

    public static void handleError(Throwable throwable) {
        if (logger != null) {
            logger.handleError(throwable);
        }
    }
}
