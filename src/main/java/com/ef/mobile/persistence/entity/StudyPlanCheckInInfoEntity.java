/*
 * Holds one STUDY_PLAN_CHECK_IN_INFO_ENTITY row: an id key, a course id, a year and month, two
 * text values and two day counts, all nullable. The DAO fills it through the eight-argument
 * constructor when reading and through the setters when refreshing, so the constructor's argument
 * order must match the table's column order.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table "STUDY_PLAN_CHECK_IN_INFO_ENTITY".
 */
public class StudyPlanCheckInInfoEntity {

    /**
     * Row key; null until set or assigned by an insert.
     */
    private Long id;
    private Long courseId;
    /**
     * Year and month are separate boxed values, so either can be stored as NULL on its own.
     */
    private Integer year;
    private Integer month;
    /**
     * Kept as plain text with no parsing here; the string is stored and returned exactly as given.
     */
    private String checkinDays;
    private String longestCheckinPeriod;
    private Integer longestCheckinDays;
    private Integer recentContinousDays;

    public StudyPlanCheckInInfoEntity() {
    }

    /**
     * Key-only construction; every other field stays null.
     */
    public StudyPlanCheckInInfoEntity(Long id) {
        this.id = id;
    }

    /**
     * Argument order is id, courseId, year, month, then the two strings, then the two counts,
     * matching columns 0 to 7 of the table.
     */
    public StudyPlanCheckInInfoEntity(Long id, Long courseId, Integer year, Integer month, String checkinDays, String longestCheckinPeriod, Integer longestCheckinDays, Integer recentContinousDays) {
        this.id = id;
        this.courseId = courseId;
        this.year = year;
        this.month = month;
        this.checkinDays = checkinDays;
        this.longestCheckinPeriod = longestCheckinPeriod;
        this.longestCheckinDays = longestCheckinDays;
        this.recentContinousDays = recentContinousDays;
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

    public String getCheckinDays() {
        return checkinDays;
    }

    public void setCheckinDays(String checkinDays) {
        this.checkinDays = checkinDays;
    }

    public String getLongestCheckinPeriod() {
        return longestCheckinPeriod;
    }

    public void setLongestCheckinPeriod(String longestCheckinPeriod) {
        this.longestCheckinPeriod = longestCheckinPeriod;
    }

    public Integer getLongestCheckinDays() {
        return longestCheckinDays;
    }

    public void setLongestCheckinDays(Integer longestCheckinDays) {
        this.longestCheckinDays = longestCheckinDays;
    }

    public Integer getRecentContinousDays() {
        return recentContinousDays;
    }

    public void setRecentContinousDays(Integer recentContinousDays) {
        this.recentContinousDays = recentContinousDays;
    }

}
