/*
 * Implemented by the host app to receive log lines at four levels, exception reports, and
 * key-value user data for those reports.
 */
package com.ef.evc.classroom.logs;

import android.content.Context;

/**
 * The host app's logger and crash reporter, set through EvcLauncher.Builder.
 */
public interface ICustomizedClassroomLogger {
    void init();

    void logD(String tag, String message);

    void logE(String tag, String message);

    void logI(String tag, String message);

    void logW(String tag, String message);

    void postException(Context context, Exception exception);

    void putUserDataForLogException(Context context, String key, String value);

    void removeUserDataForLogException(Context context, String key);
}
