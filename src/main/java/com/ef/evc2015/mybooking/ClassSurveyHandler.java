/*
 * Declares survey callbacks for class hosts: checking and recording survey dismissal, and entering
 * a survey by its details or by a URL.
 */
package com.ef.evc2015.mybooking;

interface ClassSurveyHandler extends ClassHostDelegate {
    boolean isClassSurveyDismissed(String data, int classId);
    void setLastDismissedClassId(String date, int classId);

    void doEnterSurvey(int appName, String sectionLabel, int classId,  String deviceType);

    void doEnterSurvey(String url);
}
