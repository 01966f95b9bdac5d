/*
 * Carries a monthly report's year, month and report URL. The two cloneFrom overloads read the same
 * three values, one from a stored report entity and one from the current-report entity. Each
 * returns a new instance built through the three-argument constructor and leaves the receiver
 * unchanged.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import com.ef.mobile.persistence.entity.CurrentStudyPlanReportEntity;
import com.ef.mobile.persistence.entity.StudyPlanReportEntity;

public class StudyPlanMonthlyReportData {
    private Integer year;
    private Integer month;
    private String reportUrl;

    public StudyPlanMonthlyReportData() {
    }

    /**
     * A null entity throws NullPointerException. The entity's monthly report URL is stored in
     * reportUrl as given.
     */
    public StudyPlanMonthlyReportData cloneFrom(StudyPlanReportEntity entity) {
        return new StudyPlanMonthlyReportData(
                entity.getYear(),
                entity.getMonth(),
                entity.getMonthlyReportUrl());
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

    public StudyPlanMonthlyReportData(Integer year, Integer month, String reportUrl) {
        this.year = year;
        this.month = month;
        this.reportUrl = reportUrl;
    }

    /**
     * Same mapping as the overload above. Only the entity type it reads from differs, and overload
     * resolution on the argument's static type picks which one runs.
     */
    public StudyPlanMonthlyReportData cloneFrom(CurrentStudyPlanReportEntity entity) {
        return new StudyPlanMonthlyReportData(
                entity.getYear(),
                entity.getMonth(),
                entity.getMonthlyReportUrl());
    }
}
