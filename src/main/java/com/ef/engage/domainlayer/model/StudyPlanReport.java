/*
 * Holds one monthly study plan report (a year, a month and a report link), built either directly
 * or by copying a data-layer monthly report record.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.studyplan.StudyPlanMonthlyReportData;

public class StudyPlanReport {
    private Integer year;

    private Integer month;

    private String reportUrl;

    public StudyPlanReport() {
    }

    public StudyPlanReport(Integer year, Integer month, String reportUrl) {
        this.year = year;
        this.month = month;
        this.reportUrl = reportUrl;
    }

    /**
     * Builds and returns a new report from the record's year, month and URL and leaves the
     * receiver unchanged, so any instance, even an empty one, can act as the converter.
     */
    public StudyPlanReport cloneFrom(StudyPlanMonthlyReportData studyPlanMonthlyReportData) {
        return new StudyPlanReport(studyPlanMonthlyReportData.getYear(), 
                                   studyPlanMonthlyReportData.getMonth(),
                                   studyPlanMonthlyReportData.getReportUrl());
    }

    public Integer getMonth() {
        return month;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public Integer getYear() {
        return year;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
