/*
 * Data holder for one CURRENT_STUDY_PLAN_REPORT_ENTITY row, filled and read by
 * CurrentStudyPlanReportEntityDao. courseId is itself the primary key, so the table holds at most
 * one row per course id, and every field may be null.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table "CURRENT_STUDY_PLAN_REPORT_ENTITY".
 */
public class CurrentStudyPlanReportEntity {

    /**
     * Primary key; when it is left null, the first insert writes the SQLite-assigned row id here.
     */
    private Long courseId;
    private Integer year;
    private Integer month;
    private String monthlyReportUrl;

    public CurrentStudyPlanReportEntity() {
    }

    public CurrentStudyPlanReportEntity(Long courseId) {
        this.courseId = courseId;
    }

    public CurrentStudyPlanReportEntity(Long courseId, Integer year, Integer month, String monthlyReportUrl) {
        this.courseId = courseId;
        this.year = year;
        this.month = month;
        this.monthlyReportUrl = monthlyReportUrl;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public String getMonthlyReportUrl() {
        return monthlyReportUrl;
    }

    public void setMonthlyReportUrl(String monthlyReportUrl) {
        this.monthlyReportUrl = monthlyReportUrl;
    }

}
