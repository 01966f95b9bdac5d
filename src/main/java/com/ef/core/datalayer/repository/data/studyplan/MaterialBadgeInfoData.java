/*
 * Display data for one level of a badge: the level number, the badge name, and icons for the
 * enabled and disabled look. cloneFrom builds it from the network MaterialBadgeInfoDTO, and
 * ActionBadgeInfoData holds lists of these.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import com.ef.efekta.baas.retrofit.model.response.MaterialBadgeInfoDTO;

public class MaterialBadgeInfoData {
    private int badgeLevel;
    private String disabledBadgeIcon;
    private String badgeName;
    private String badgeIcon;

    public MaterialBadgeInfoData() {
    }

    /**
     * Takes level, icon, disabled icon, then name, which is not the field order. The two icon
     * strings sit side by side and can be swapped without any error.
     */
    public MaterialBadgeInfoData(
            int badgeLevel,
            String badgeIcon,
            String disabledBadgeIcon,
            String badgeName
    ) {
        this.badgeLevel = badgeLevel;
        this.disabledBadgeIcon = disabledBadgeIcon;
        this.badgeName = badgeName;
        this.badgeIcon = badgeIcon;
    }

    public String getBadgeIcon() {
        return this.badgeIcon;
    }

    public int getBadgeLevel() {
        return this.badgeLevel;
    }

    public String getBadgeName() {
        return this.badgeName;
    }

    public String getDisabledBadgeIcon() {
        return this.disabledBadgeIcon;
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

    /**
     * Returns a new instance and leaves the receiver as it was. The DTO getters are passed in the
     * constructor's order, so the enabled icon goes before the disabled one.
     */
    public MaterialBadgeInfoData cloneFrom(MaterialBadgeInfoDTO badgeInfoDTO) {
        return new MaterialBadgeInfoData(
                badgeInfoDTO.getBadgeLevel(),
                badgeInfoDTO.getBadgeIcon(),
                badgeInfoDTO.getDisabledBadgeIcon(),
                badgeInfoDTO.getBadgeName()
        );
    }
}
