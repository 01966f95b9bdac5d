/*
 * Holds one material badge as a mutable object, filled field by field from a MaterialBadgeData
 * record by cloneFrom. The counts remainingNumber and threshold stay primitive ints and the text
 * fields stay strings, so the object keeps whatever the record held without checking or converting
 * anything.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.studyplan.MaterialBadgeData;

public class StudyPlanMaterialBadge {

    private int type;
    private boolean isObtained;
    private boolean isNew;
    private int remainingNumber;
    private String acquiredDate;
    private int threshold;
    private String title;
    private String badgeDescription;
    private String numberUnit;
    private String badgeIcon;

    /**
     * Leaves the ints at 0, the booleans false and every string null, so the fields are meant to
     * be filled through the setters.
     */
    public StudyPlanMaterialBadge() {
    }

    /**
     * remainingNumber and threshold are both int, and the five trailing parameters are all String,
     * so swapped arguments still compile; cloneFrom passes the data getters in exactly this order
     * and must keep it.
     */
    public StudyPlanMaterialBadge(int type, boolean isObtained, boolean isNew, int remainingNumber, String acquiredDate, int threshold, String title, String badgeDescription, String numberUnit, String badgeIcon) {
        this.type = type;
        this.isObtained = isObtained;
        this.isNew = isNew;
        this.remainingNumber = remainingNumber;
        this.acquiredDate = acquiredDate;
        this.threshold = threshold;
        this.title = title;
        this.badgeDescription = badgeDescription;
        this.numberUnit = numberUnit;
        this.badgeIcon = badgeIcon;
    }

    /**
     * Reads nothing from this instance and returns a new object, leaving the receiver unchanged,
     * so it can be called on a throwaway new StudyPlanMaterialBadge().
     */
    public  StudyPlanMaterialBadge cloneFrom(MaterialBadgeData data) {
        return new StudyPlanMaterialBadge(data.getType(),
                data.isObtained(),
                data.isNew(),
                data.getRemainingNumber(),
                data.getAcquiredDate(),
                data.getThreshold(),
                data.getTitle(),
                data.getBadgeDescription(),
                data.getNumberUnit(),
                data.getBadgeIcon());
    }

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

    public int getType() {
        return type;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isObtained() {
        return isObtained;
    }

    public void setAcquiredDate(String acquiredDate) {
        this.acquiredDate = acquiredDate;
    }

    public void setBadgeDescription(String badgeDescription) {
        this.badgeDescription = badgeDescription;
    }

    public void setBadgeIcon(String badgeIcon) {
        this.badgeIcon = badgeIcon;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setNumberUnit(String numberUnit) {
        this.numberUnit = numberUnit;
    }

    public void setObtained(boolean obtained) {
        isObtained = obtained;
    }

    public void setRemainingNumber(int remainingNumber) {
        this.remainingNumber = remainingNumber;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
