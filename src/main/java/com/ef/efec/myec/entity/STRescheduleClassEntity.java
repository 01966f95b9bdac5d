/*
 * Holds one class time slot: school, start and end times, the start split into month, week, day
 * and hour strings, a section key, ids, and flags for the home center and the current slot. It is
 * filled and read only through setters and getters, with no derived values. Unlike
 * ClassInfoEntity, schoolId and classId are longs here, so values move between the two types only
 * after conversion.
 */
package com.ef.efec.myec.entity;

public class STRescheduleClassEntity {

    /**
     * Starts false and is written through setIsHomeCenter.
     */
    private boolean isHomeCenter = false;

    private String schoolName;

    private String startTimeInDay;

    private String startTimeInHour;

    private String startTimeInMon;

    /**
     * Besides the day, hour and month parts, a week part is kept. Like the others, it is never
     * derived from startTime and stays null until set.
     */
    private String startTimeInWeek;

    private boolean isCurrent;

    private String sectionKey;

    private String startTime;

    private String endTime;

    /**
     * Both ids default to 0 until their setters run.
     */
    private long schoolId;

    private long classId;

    public void setCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setSectionKey(String sectionKey) {
        this.sectionKey = sectionKey;
    }

    public String getSectionKey() {
        return sectionKey;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getClassId() {
        return classId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTimeInDay(String startTimeInDay) {
        this.startTimeInDay = startTimeInDay;
    }

    public String getStartTimeInDay() {
        return startTimeInDay;
    }

    public void setStartTimeInHour(String startTimeInHour) {
        this.startTimeInHour = startTimeInHour;
    }

    public String getStartTimeInHour() {
        return startTimeInHour;
    }

    public void setStartTimeInMon(String startTimeInMon) {
        this.startTimeInMon = startTimeInMon;
    }

    public String getStartTimeInMon() {
        return startTimeInMon;
    }

    public String getStartTimeInWeek() {
        return startTimeInWeek;
    }

    public void setIsHomeCenter(boolean isHomeCenter) {
        this.isHomeCenter = isHomeCenter;
    }

    public boolean isHomeCenter() {
        return isHomeCenter;
    }

    public void setStartTimeInWeek(String startTimeInWeek) {
        this.startTimeInWeek = startTimeInWeek;
    }
}
