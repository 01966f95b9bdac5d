/*
 * Holds a badge level with its name and two icon strings, one for the normal badge and one for the
 * disabled state, copied from a MaterialBadgeInfoData by cloneFrom.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.studyplan.MaterialBadgeInfoData;

public class StudyPlanMaterialBadgeInfo {

    private int badgeLevel;
    private String disabledBadgeIcon;
    private String badgeName;
    private String badgeIcon;

    public StudyPlanMaterialBadgeInfo() {
    }

    /**
     * The argument order is level, icon, disabled icon, name, unlike the field order; the three
     * strings can be swapped without a compile error, so cloneFrom must pass its getters in this
     * order.
     */
    public StudyPlanMaterialBadgeInfo(int badgeLevel, String badgeIcon, String disabledBadgeIcon, String badgeName) {
        this.badgeLevel = badgeLevel;
        this.disabledBadgeIcon = disabledBadgeIcon;
        this.badgeName = badgeName;
        this.badgeIcon = badgeIcon;
    }

    /**
     * Returns a new object and leaves this one untouched.
     */
    public  StudyPlanMaterialBadgeInfo cloneFrom(MaterialBadgeInfoData data) {
        return new StudyPlanMaterialBadgeInfo(data.getBadgeLevel(),
                data.getBadgeIcon(),
                data.getDisabledBadgeIcon(),
                data.getBadgeName());
    }

    public String getBadgeIcon() {
        return badgeIcon;
    }

    public int getBadgeLevel() {
        return badgeLevel;
    }

    public String getBadgeName() {
        return badgeName;
    }

    public String getDisabledBadgeIcon() {
        return disabledBadgeIcon;
    }

    public void setBadgeIcon(String badgeIcon) {
        this.badgeIcon = badgeIcon;
    }

    public void setBadgeLevel(int badgeLevel) {
        this.badgeLevel = badgeLevel;
    }

    public void setBadgeName(String badgeName) {
        this.badgeName = badgeName;
    }

    public void setDisabledBadgeIcon(String disabledBadgeIcon) {
        this.disabledBadgeIcon = disabledBadgeIcon;
    }
}
