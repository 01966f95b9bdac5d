/*
 * Holds one level row as plain nullable fields with getters and setters and no database logic of
 * its own. EnrollableLevelNewEntityDao builds it through the nine-argument constructor, whose
 * parameter order must match the table's column order, and writes it back through the getters.
 * courseId is its only link to a course: EnrollableCourseNewEntity.getEnrollableLevels loads the
 * levels whose courseId equals that course's key.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table "ENROLLABLE_LEVEL_NEW_ENTITY".
 */
public class EnrollableLevelNewEntity {

    /**
     * Primary key; when left null before an insert, it is set afterwards to the generated row id.
     */
    private Long levelId;
    /**
     * A null value is stored as NULL and read back as null, separate from false.
     */
    private Boolean isCurrent;
    private Integer orderId;
    private String levelDisplayName;
    private String imagePath;
    private String state;
    private Integer unitId;
    private Boolean isLevelZero;
    /**
     * Plain INTEGER column with no foreign-key constraint; it ties the level to a course only by
     * matching value.
     */
    private Long courseId;

    public EnrollableLevelNewEntity() {
    }

    /**
     * Sets only the key; every other field stays null.
     */
    public EnrollableLevelNewEntity(Long levelId) {
        this.levelId = levelId;
    }

    public EnrollableLevelNewEntity(Long levelId, Boolean isCurrent, Integer orderId, String levelDisplayName, String imagePath, String state, Integer unitId, Boolean isLevelZero, Long courseId) {
        this.levelId = levelId;
        this.isCurrent = isCurrent;
        this.orderId = orderId;
        this.levelDisplayName = levelDisplayName;
        this.imagePath = imagePath;
        this.state = state;
        this.unitId = unitId;
        this.isLevelZero = isLevelZero;
        this.courseId = courseId;
    }

    public Long getLevelId() {
        return levelId;
    }

    public void setLevelId(Long levelId) {
        this.levelId = levelId;
    }

    public Boolean getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(Boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getLevelDisplayName() {
        return levelDisplayName;
    }

    public void setLevelDisplayName(String levelDisplayName) {
        this.levelDisplayName = levelDisplayName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public Boolean getIsLevelZero() {
        return isLevelZero;
    }

    public void setIsLevelZero(Boolean isLevelZero) {
        this.isLevelZero = isLevelZero;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

}
