/*
 * Response body for survey notifications, shaped like the class notification reply. errorCode is 0
 * on success, and list holds entries with class, teacher and survey details. @Keep stops shrinking
 * from renaming or removing the fields that are filled by name.
 */
package com.ef.evc2015.notification.web;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SurveyNotificationInfo {
    public static final int ERRCODE_SUCCESS = 0;

    public int errorCode;

    @Keep
    public static class SurveyInfo {
        public String classStartTime;

        public String teacherName;

        public int teacherId;

        public int classId;

        public String classType;

        public String surveyName;

        @Override
        public String toString() {
            return "SurveyInfo:" + classStartTime + "/" + teacherName + "/" + teacherId + "/" + classId + "/" +
                    classType + "/" + surveyName;
        }
    }

    public List<SurveyInfo> list;
}
