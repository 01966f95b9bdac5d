/*
 * Response body for class notifications. errorCode equals ERRCODE_SUCCESS (0) on success, and list
 * holds entries that each carry a start time and a class id.
 */
package com.ef.evc2015.notification.web;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PLClassNotificationInfo {
    public static final int ERRCODE_SUCCESS = 0;

    public int errorCode;

    @Keep
    public static class PLClassInfo {
        public String classStartTime;

        public int classId;

        @Override
        public String toString() {
            return "PLClassInfo:" + classStartTime + "/" + classId;
        }
    }

    public List<PLClassInfo> list;
}
