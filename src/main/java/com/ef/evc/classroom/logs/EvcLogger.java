package com.ef.evc.classroom.logs;

/**
 * Where the classroom's log lines go: EvcLoggerImpl (logcat) until another logger, such as FMLog,
 * is set.
 */
public class EvcLogger {
    public interface ILogger {
        void d(String tag, String message);

        void e(String tag, String message);

        void i(String tag, String message);

        void w(String tag, String message);

        void e(String tag, String message, Throwable throwable);
    }

    private static volatile ILogger logger = new EvcLoggerImpl();

    public static void setLogger(ILogger newLogger) {
        logger = newLogger == null ? new EvcLoggerImpl() : newLogger;
    }

    public static ILogger getLogger() {
        return logger;
    }
}
