/*
 * Plain mutable holder for fourteen values, including unitId, unitNo, classId, several descriptive
 * strings such as status, topic, schedule and classLink, and two Boolean flags. Every field uses a
 * wrapper or String type, so each can be null, and each has one getter and one setter.
 */
package com.ef.mobile.persistence.entity;

public class LevelZeroClassProgressEntity {

    /**
     * unitId is a Long while unitNo and classId are Integers; a Long and an Integer are never
     * equal under equals, even for the same number.
     */
    private Long unitId;

    private Integer unitNo;

    private Integer classId;

    private String topCategory;

    private String provider;

    private String status;

    private String statusString;

    private String topic;

    private String schedule;

    private String location;

    private String image;

    private String classLink;

    /**
     * Both flags are Boolean wrappers that start as null; unboxing one into boolean, as in an if
     * condition, throws NullPointerException until it is set.
     */
    private Boolean isShowingNoClassSchedule;

    private Boolean isClassClickable;

    /**
     * Leaves every field null.
     */
    public LevelZeroClassProgressEntity() {
    }

    public Integer getClassId() {
        return classId;
    }

    public String getClassLink() {
        return classLink;
    }

    public String getImage() {
        return image;
    }

    public Boolean getIsClassClickable() {
        return isClassClickable;
    }

    public Boolean getIsShowingNoClassSchedule() {
        return isShowingNoClassSchedule;
    }

    public String getLocation() {
        return location;
    }

    public String getProvider() {
        return provider;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusString() {
        return statusString;
    }

    public String getTopCategory() {
        return topCategory;
    }

    public String getTopic() {
        return topic;
    }

    public Long getUnitId() {
        return unitId;
    }

    public Integer getUnitNo() {
        return unitNo;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public void setClassLink(String classLink) {
        this.classLink = classLink;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsClassClickable(Boolean isClassClickable) {
        this.isClassClickable = isClassClickable;
    }

    public void setIsShowingNoClassSchedule(Boolean isShowingNoClassSchedule) {
        this.isShowingNoClassSchedule = isShowingNoClassSchedule;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    public void setTopCategory(String topCategory) {
        this.topCategory = topCategory;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public void setUnitNo(Integer unitNo) {
        this.unitNo = unitNo;
    }

    /**
     * Sets only unitId; the other thirteen fields stay null.
     */
    public LevelZeroClassProgressEntity(Long unitId) {
        this.unitId = unitId;
    }

    /**
     * Arguments are assigned strictly by position, and nine of them are Strings. Swapping two of
     * them, such as status and statusString, still compiles and stores the values in the wrong
     * fields.
     */
    public LevelZeroClassProgressEntity(Long unitId, Integer unitNo, Integer classId, String topCategory, String provider, String status, String statusString, String topic, String schedule,
            String location, String image, String classLink, Boolean isShowingNoClassSchedule, Boolean isClassClickable) {
        this.unitId = unitId;
        this.unitNo = unitNo;
        this.classId = classId;
        this.topCategory = topCategory;
        this.provider = provider;
        this.status = status;
        this.statusString = statusString;
        this.topic = topic;
        this.schedule = schedule;
        this.location = location;
        this.image = image;
        this.classLink = classLink;
        this.isShowingNoClassSchedule = isShowingNoClassSchedule;
        this.isClassClickable = isClassClickable;
    }

}
