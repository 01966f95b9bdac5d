/*
 * Describes one material badge with read-only accessors: an acquisition date as a string, a
 * description, an icon, a number unit, new and obtained flags, a badge level, a remaining count, a
 * threshold and a title.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class MaterialBadgeDTO {

    private String acquiredDate;
    private String badgeDescription;
    private String badgeIcon;
    private String numberUnit;
    private boolean isNew;
    private boolean isObtained;
    private int badgeLevel;
    private int remainingNumber;
    private int threshold;
    private String title;

    public String getAcquiredDate() {
        return acquiredDate;
    }

    public String getBadgeDescription() {
        return badgeDescription;
    }

    public String getBadgeIcon() {
        return badgeIcon;
    }

    public String getNumberUnit() {
        return numberUnit;
    }

    public int getRemainingNumber() {
        return remainingNumber;
    }

    public int getThreshold() {
        return threshold;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns badgeLevel; there is no getBadgeLevel, so callers read the level through this name.
     */
    public int getType() {
        return badgeLevel;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isObtained() {
        return isObtained;
    }

}
