/*
 * Holds a course's weekly study summary: study hours, a status text for display, and finished
 * versus expected counts for lessons and for classes. WeeklyTaskProgressEntityDao stores one row
 * per course, using courseId as the primary key, and builds instances through the seven-argument
 * constructor when reading.
 */
package com.ef.mobile.persistence.entity;

public class WeeklyTaskProgressEntity {
    /**
     * Primary key; when it is null on insert, the DAO writes back the row id SQLite assigns.
     */
    private Long courseId;
    /**
     * Every value field is a nullable wrapper or a String, so a missing value is stored and read
     * back as SQL NULL rather than 0.
     */
    private Integer weeklyStudyHours;
    private String weeklyStudyStatusDisplayText;

    private Integer currentFinishedLessons;
    private Integer shouldFinishedLessons;
    private Integer currentFinishedClasses;
    private Integer shouldFinishedClasses;


    public WeeklyTaskProgressEntity() {
    }

    public Long getCourseId() {
        return courseId;
    }

    public Integer getCurrentFinishedClasses() {
        return currentFinishedClasses;
    }

    public Integer getCurrentFinishedLessons() {
        return currentFinishedLessons;
    }

    public Integer getShouldFinishedClasses() {
        return shouldFinishedClasses;
    }

    public Integer getShouldFinishedLessons() {
        return shouldFinishedLessons;
    }

    public Integer getWeeklyStudyHours() {
        return weeklyStudyHours;
    }

    public String getWeeklyStudyStatusDisplayText() {
        return weeklyStudyStatusDisplayText;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public void setCurrentFinishedClasses(Integer currentFinishedClasses) {
        this.currentFinishedClasses = currentFinishedClasses;
    }

    public void setCurrentFinishedLessons(Integer currentFinishedLessons) {
        this.currentFinishedLessons = currentFinishedLessons;
    }

    public void setShouldFinishedClasses(Integer shouldFinishedClasses) {
        this.shouldFinishedClasses = shouldFinishedClasses;
    }

    public void setShouldFinishedLessons(Integer shouldFinishedLessons) {
        this.shouldFinishedLessons = shouldFinishedLessons;
    }

    public void setWeeklyStudyHours(Integer weeklyStudyHours) {
        this.weeklyStudyHours = weeklyStudyHours;
    }

    public void setWeeklyStudyStatusDisplayText(String weeklyStudyStatusDisplayText) {
        this.weeklyStudyStatusDisplayText = weeklyStudyStatusDisplayText;
    }

    /**
     * Sets only the key; all other fields stay null.
     */
    public WeeklyTaskProgressEntity(Long courseId) {
        this.courseId = courseId;
    }

    /**
     * Parameter order is the column order 0 to 6 in which the DAO's readEntity passes values;
     * reordering parameters of the same type would swap fields without any compile error.
     */
    public WeeklyTaskProgressEntity(Long courseId, Integer weeklyStudyHours, String weeklyStudyStatusDisplayText,
            Integer currentFinishedLessons, Integer shouldFinishedLessons, Integer currentFinishedClasses,
            Integer shouldFinishedClasses) {
        this.courseId = courseId;
        this.weeklyStudyHours = weeklyStudyHours;
        this.weeklyStudyStatusDisplayText = weeklyStudyStatusDisplayText;
        this.currentFinishedLessons = currentFinishedLessons;
        this.shouldFinishedLessons = shouldFinishedLessons;
        this.currentFinishedClasses = currentFinishedClasses;
        this.shouldFinishedClasses = shouldFinishedClasses;
    }


}
