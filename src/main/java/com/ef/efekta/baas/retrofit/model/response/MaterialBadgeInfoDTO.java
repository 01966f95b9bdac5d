/*
 * Holds a badge's icon, name, disabled-state icon and level, read through getters. The fields
 * start with capital letters, unlike the lower-camel getters that return them.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class MaterialBadgeInfoDTO {

    private String BadgeIcon;
    private String BadgeName;
    private String DisabledBadgeIcon;
    private int BadgeLevel;

    public String getBadgeIcon() {
        return BadgeIcon;
    }

    public int getBadgeLevel() {
        return BadgeLevel;
    }

    public String getBadgeName() {
        return BadgeName;
    }

    public String getDisabledBadgeIcon() {
        return DisabledBadgeIcon;
    }

}
