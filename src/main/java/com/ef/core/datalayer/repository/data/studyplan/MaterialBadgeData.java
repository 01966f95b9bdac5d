/*
 * Read-only snapshot of one material badge: type code, obtained and new flags, remaining number,
 * threshold, and display strings for title, description, number unit, icon and acquired date.
 * There are no setters, so values come only through the full constructor, normally by way of
 * cloneFrom and a MaterialBadgeEntity.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import com.ef.mobile.persistence.entity.MaterialBadgeEntity;

public class MaterialBadgeData {
    private boolean isNew;
    private int type;
    private boolean isObtained;
    private int remainingNumber;
    private int threshold;
    private String title;
    /**
     * The acquired date is kept as text; nothing here parses or checks it.
     */
    private String acquiredDate;
    private String badgeDescription;
    private String numberUnit;
    private String badgeIcon;

    public MaterialBadgeData() {
    }

    /**
     * The parameter order is not the field order: type, isObtained, isNew, remainingNumber,
     * acquiredDate, threshold, then the strings. Two adjacent booleans and several strings can be
     * swapped without a compile error.
     */
    public MaterialBadgeData(
            int type,
            boolean isObtained,
            boolean isNew,
            int remainingNumber,
            String acquiredDate,
            int threshold,
            String title,
            String badgeDescription,
            String numberUnit,
            String badgeIcon
    ) {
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

    public String getAcquiredDate() {
        return this.acquiredDate;
    }

    public String getBadgeDescription() {
        return this.badgeDescription;
    }

    public String getBadgeIcon() {
        return this.badgeIcon;
    }

    public String getNumberUnit() {
        return this.numberUnit;
    }

    public int getRemainingNumber() {
        return this.remainingNumber;
    }

    public int getThreshold() {
        return this.threshold;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public boolean isNew() {
        return this.isNew;
    }

    public boolean isObtained() {
        return this.isObtained;
    }

    /**
     * Builds a new instance and leaves the receiver unchanged. The badge type is unboxed with
     * intValue, so a null type on the entity throws NullPointerException. The arguments follow the
     * constructor's order, isObtained before isNew.
     */
    public MaterialBadgeData cloneFrom(MaterialBadgeEntity badge) {
        return new MaterialBadgeData(
                badge.getBadgeType().intValue(),
                badge.getIsObtained(),
                badge.getIsNew(),
                badge.getRemainingNumber(),
                badge.getAcquiredDate(),
                badge.getThreshold(),
                badge.getTitle(),
                badge.getBadgeDescription(),
                badge.getNumberUnit(),
                badge.getBadgeIcon()
        );
    }
}
