package com.ef.evc.classroom.logs;

/**
 * Static logging front of the classroom, writing through EvcLogger's logger.
 */
public class Logger {
    /** Enabling makes FMLog the logger, so lines are also collected and sent to the customized logger. */
    public static void setEnable(boolean enable) {
        EvcLoggerImpl.init(enable);
        FMLog.init(enable);
    }

    public static void setEnableDebug(boolean enableDebug) {
        EvcLoggerImpl.setEnableDebug(enableDebug);
        FMLog.setEnableDebug(enableDebug);
    }

    public static void d(String tag, String message) {
        EvcLogger.getLogger().d(tag, message);
    }

    public static void e(String tag, String message) {
        EvcLogger.getLogger().e(tag, message);
    }

    public static void i(String tag, String message) {
        EvcLogger.getLogger().i(tag, message);
    }

    public static void w(String tag, String message) {
        EvcLogger.getLogger().w(tag, message);
    }
}
