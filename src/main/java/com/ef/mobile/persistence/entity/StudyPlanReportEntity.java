/*
 * Plain data holder for a course's report for one year and month, with the URL of the monthly
 * report. Every field is boxed, so any of them may be null, and there is no logic beyond
 * constructors, getters and setters.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table "STUDY_PLAN_REPORT_ENTITY".
 */
public class StudyPlanReportEntity {

    private Long id;
    private Long courseId;
    private Integer year;
    /**
     * Not range-checked here. Any Integer, or null, is accepted.
     */
    private Integer month;
    private String monthlyReportUrl;

    public StudyPlanReportEntity() {
    }

    /**
     * Leaves courseId, year, month and the URL null.
     */
    public StudyPlanReportEntity(Long id) {
        this.id = id;
    }

    public StudyPlanReportEntity(Long id, Long courseId, Integer year, Integer month, String monthlyReportUrl) {
        this.id = id;
        this.courseId = courseId;
        this.year = year;
        this.month = month;
        this.monthlyReportUrl = monthlyReportUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
