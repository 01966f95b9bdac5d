/*
 * Carries the display and booking data for one class: school, times, category, type, teacher,
 * topic, provider, market and several flags. It is filled through setters and read through
 * getters. The only logic is in isOnlineClass, which combines the stored online flag with the
 * provider, and in setOnlineClass, which returns the object. Every other accessor stores or
 * returns its field unchanged.
 */
package com.ef.efec.myec.entity;

import java.util.List;

public class ClassInfoEntity {

    /**
     * Starts false; it is written by setIsHomeCenter and read by isHomeCenter.
     */
    private boolean isHomeCenter = false;

    private String schoolName;

    /**
     * The start time is kept whole in startTime and also as separate day, hour and month strings.
     * Nothing here derives the parts from startTime, so callers must set each part or it stays
     * null.
     */
    private String startTimeInDay;

    private String startTimeInHour;

    private String startTimeInMon;

    private String classCategory;

    private String classType;

    private String startTime;

    private String endTime;

    private String headingDisplayText;

    private String image;

    private String stageGroupName;

    private String teacherName;

    private String classId;

    private String topCategory;

    private String topic;

    private String schoolId;

    private String marketCode;

    private String serviceSubTypeCode;

    private String provider;

    private boolean containsMaterial;

    /**
     * An int flag kept apart from provider; isOnlineClass checks only the provider string, so this
     * value does not affect it.
     */
    private int isEcPlatform;

    // isBilingual: true: bilingual class false: not bilingual class
    private boolean isBilingual = false;

    /**
     * The raw flag as set; read it through isOnlineClass, which can report false even when this is
     * true.
     */
    private boolean isOnlineClass;

    private boolean isOnlineLC;

    private String olcAppName;

    /**
     * Defines if a class is already on the remind list
     *
     * Null - not initialized
     * True - is on the remind list
     * False - is not on the remind list
     */
    private Boolean hasSetReminder = null;

    private boolean recommend;

    /**
     * The setter keeps the list reference it is given, so later changes to that list show through
     * getStatusFlags; it stays null until set.
     */
    private List<Integer> statusFlags;

    public boolean isBilingual() {
        return isBilingual;
    }

    // getter
    public String getClassCategory() {
        return classCategory;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassType() {
        return classType;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the boxed value, so it is null until setHasSetReminder runs; unboxing it into a
     * boolean before then throws NullPointerException.
     */
    public Boolean getHasSetReminder() {
        return hasSetReminder;
    }

    public String getHeadingDisplayText() {
        return headingDisplayText;
    }

    public String getImage() {
        return image;
    }

    public int getIsEcPlatform() {
        return isEcPlatform;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public String getOlcAppName() {
        return olcAppName;
    }

    public String getProvider() {
        return provider;
    }


    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getServiceSubTypeCode() {
        return serviceSubTypeCode;
    }

    public String getStageGroupName() {
        return stageGroupName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartTimeInDay() {
        return startTimeInDay;
    }

    public String getStartTimeInHour() {
        return startTimeInHour;
    }

    public String getStartTimeInMon() {
        return startTimeInMon;
    }

    public List<Integer> getStatusFlags() {
        return statusFlags;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTopCategory() {
        return topCategory;
    }

    public String getTopic() {
        return topic;
    }

    public boolean isContainsMaterial() {
        return containsMaterial;
    }

    public boolean isHomeCenter() {
        return isHomeCenter;
    }

    // Classes provided by EcPlatform are never treated as online classes
    public boolean isOnlineClass() {
        // The literal is the receiver, so a null provider gives false from equalsIgnoreCase and
        // the stored flag alone decides. For example, flag true with provider "ecplatform" returns
        // false, and flag true with provider null returns true.
        return isOnlineClass && !"EcPlatform"
                .equalsIgnoreCase(provider);
    }

    public boolean isOnlineLC() {
        return isOnlineLC;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setBilingual(boolean bilingual) {
        isBilingual = bilingual;
    }

    public void setClassCategory(String classCategory) {
        this.classCategory = classCategory;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setContainsMaterial(boolean containsMaterial) {
        this.containsMaterial = containsMaterial;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Accepts null, which puts the entity back into the not-initialized state.
     */
    public void setHasSetReminder(Boolean hasSetReminder) {
        this.hasSetReminder = hasSetReminder;
    }

    public void setHeadingDisplayText(String headingDisplayText) {
        this.headingDisplayText = headingDisplayText;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsEcPlatform(int isEcPlatform) {
        this.isEcPlatform = isEcPlatform;
    }

    public void setIsHomeCenter(boolean homeCenter) {
        isHomeCenter = homeCenter;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setOlcAppName(String olcAppName) {
        this.olcAppName = olcAppName;
    }

    /**
     * Unlike the other setters it returns this, so another call can follow it directly on the same
     * expression.
     */
    public ClassInfoEntity setOnlineClass(boolean onlineClass) {
        isOnlineClass = onlineClass;
        return this;
    }

    public void setOnlineLC(boolean onlineLC) {
        isOnlineLC = onlineLC;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setServiceSubTypeCode(String serviceSubTypeCode) {
        this.serviceSubTypeCode = serviceSubTypeCode;
    }

    public void setStageGroupName(String stageGroupName) {
        this.stageGroupName = stageGroupName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeInDay(String startTimeInDay) {
        this.startTimeInDay = startTimeInDay;
    }

    public void setStartTimeInHour(String startTimeInHour) {
        this.startTimeInHour = startTimeInHour;
    }

    public void setStartTimeInMon(String startTimeInMon) {
        this.startTimeInMon = startTimeInMon;
    }

    public void setStatusFlags(List<Integer> statusFlags) {
        this.statusFlags = statusFlags;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTopCategory(String topCategory) {
        this.topCategory = topCategory;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

}
