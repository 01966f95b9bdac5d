/*
 * One level entry in an enrollment view. It holds level and unit ids, an order position, a display
 * name, an image path, a state string, whether it is the current level and whether it is level
 * zero. EnrollmentData builds these from sorted level entities and uses isCurrent to find the
 * current level. Gson reads the level-zero flag from the JSON key "isLevel0".
 */
package com.ef.core.datalayer.repository.data;

import com.google.gson.annotations.SerializedName;

public class EnrollmentLevelItem {
    private String imagePath;
    private boolean isCurrent;
    @SerializedName("isLevel0")
    private boolean isLevelZero;
    private String levelDisplayName;
    private int levelId;
    private int orderId;
    private String state;
    private int unitId;

    /**
     * Parameters run isCurrent, orderId, levelId, displayName, imagePath, unitId, state,
     * isLevelZero. Three of them are ints next to or near each other, so passing them in the wrong
     * place still compiles.
     */
    public EnrollmentLevelItem(boolean isCurrent, int orderId, int levelId, String levelDisplayName, String imagePath, int unitId, String state, boolean isLevelZero) {
        this.isCurrent = isCurrent;
        this.orderId = orderId;
        this.levelId = levelId;
        this.levelDisplayName = levelDisplayName;
        this.unitId = unitId;
        this.imagePath = imagePath;
        this.state = state;
        this.isLevelZero = isLevelZero;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public String getLevelDisplayName() {
        return this.levelDisplayName;
    }

    public int getLevelId() {
        return this.levelId;
    }

    public int getOrderId() {
        return this.orderId;
    }

    public String getState() {
        return this.state;
    }

    public int getUnitId() {
        return this.unitId;
    }

    public boolean isCurrent() {
        return this.isCurrent;
    }

    public boolean isLevelZero() {
        return this.isLevelZero;
    }

    /**
     * Changing this does not update an owning EnrollmentData's isEnrolled or indexCurrentLevel;
     * those are worked out when its level list is assigned.
     */
    public void setCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setLevelDisplayName(String levelDisplayName) {
        this.levelDisplayName = levelDisplayName;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setLevelZero(boolean isLevelZero) {
        this.isLevelZero = isLevelZero;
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
}
