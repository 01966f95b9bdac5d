/*
 * Carries one enrollment level's data as a mutable bean: an image path, a level-0 flag, a state
 * string, a current flag, an order id, a level id, a display name and a unit id. Every field has a
 * getter and a setter that read or assign it directly, with no checks, so nulls and any int value
 * pass through unchanged.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class EnrollmentLevelDTO {
    String imagePath;
    boolean isLevel0;
    String state;
    boolean isCurrent;
    int orderId;
    int levelId;
    String levelDisplayName;
    int unitId;

    /**
     * Leaves every field at its Java default: null strings, false flags and zero ids.
     */
    public EnrollmentLevelDTO() {
        // empty constructor
    }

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

    public boolean isLevel0() {
        return isLevel0;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setLevel0(boolean level0) {
        isLevel0 = level0;
    }

    public void setLevelDisplayName(String levelDisplayName) {
        this.levelDisplayName = levelDisplayName;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    /**
     * Fills five fields only; imagePath and state stay null and isLevel0 stays false until their
     * setters are called.
     */
    public EnrollmentLevelDTO(boolean isCurrent, int orderId, int levelId, String levelDisplayName, int unitId) {
        this.isCurrent = isCurrent;
        this.orderId = orderId;
        this.levelId = levelId;
        this.levelDisplayName = levelDisplayName;
        this.unitId = unitId;
    }
}
