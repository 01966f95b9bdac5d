/*
 * Plain data holder for one level within an enrollable course: display data, its position, the
 * unit the user is on, and whether it is current or level zero. Only the current flag, unit id,
 * image path and state can change after construction.
 */
package com.ef.engage.domainlayer.model;

/**
 * Enrolled level is a child property for enrolledCourse.
 * Each enrolledCourse maintains a record of enrolledLevel list and the currentEnrolledLevel.
 */
public class EnrollableLevel{

    /**
     * Toggled by EnrollableCourse.setEnrollableLevelById so that only the chosen level stays
     * flagged current.
     */
    private boolean isCurrent;
    /**
     * EnrollableCourse treats orderId 1 as the first enrollable level.
     */
    private int orderId;
    private int levelId;
    private String levelDisplayName;
    private String imagePath;
    /**
     * The unit the user is on within this level; EnrollableCourse.setEnrollableUnitById updates it
     * on the current level.
     */
    private int unitId;
    private String state;

    private boolean isLevelZero;

    public String getImagePath() {
        return imagePath;
    }

    public String getLevelDisplayName() {
        return levelDisplayName;
    }

    public int getLevelId() {
        return levelId;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getState() {
        return state;
    }

    public int getUnitId() {
        return unitId;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public boolean isLevelZero() {
        return isLevelZero;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return "EnrollableLevel{" +
                "isCurrent=" + isCurrent +
                ", orderId=" + orderId +
                ", levelId=" + levelId +
                ", levelDisplayName='" + levelDisplayName + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", unitId=" + unitId +
                ", state='" + state + '\'' +
                ", isLevelZero=" + isLevelZero +
                '}';
    }

    public EnrollableLevel(boolean isCurrent, int orderId, int levelId, String levelDisplayName,
                           String imagePath, int unitId, String state, boolean isLevelZero) {
        this.isCurrent = isCurrent;
        this.orderId = orderId;
        this.levelId = levelId;
        this.levelDisplayName = levelDisplayName;
        this.imagePath = imagePath;
        this.unitId = unitId;
        this.state = state;
        this.isLevelZero = isLevelZero;
    }
}
