/*
 * Holds one badge record's fields as a plain mutable object with getters and setters and no
 * database logic of its own; every field but actionBadgeType is a boxed type that may be null.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table "MATERIAL_BADGE_ENTITY".
 */
public class MaterialBadgeEntity {

    private Long id;
    private Long badgeType;
    /**
     * isObtained and isNew are Boolean objects, so null is a third state besides true and false.
     */
    private Boolean isObtained;
    private Boolean isNew;
    private Integer remainingNumber;
    /**
     * Kept as a String; nothing in this class parses or checks its format.
     */
    private String acquiredDate;
    private Integer threshold;
    private String title;
    private String badgeDescription;
    private String numberUnit;
    private String badgeIcon;
    /**
     * A primitive long, unlike the other fields: it cannot hold null and is 0 until set, so a
     * reader cannot tell an unset value from a stored 0.
     */
    private long actionBadgeType;

    public MaterialBadgeEntity() {
    }

    /**
     * Sets only id; every other boxed field stays null and actionBadgeType is 0.
     */
    public MaterialBadgeEntity(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument to the field of the same name; null is accepted for every parameter
     * except actionBadgeType, which is primitive.
     */
    public MaterialBadgeEntity(Long id, Long badgeType, Boolean isObtained, Boolean isNew, Integer remainingNumber, String acquiredDate, Integer threshold, String title, String badgeDescription, String numberUnit, String badgeIcon, long actionBadgeType) {
        this.id = id;
        this.badgeType = badgeType;
        this.isObtained = isObtained;
        this.isNew = isNew;
        this.remainingNumber = remainingNumber;
        this.acquiredDate = acquiredDate;
        this.threshold = threshold;
        this.title = title;
        this.badgeDescription = badgeDescription;
        this.numberUnit = numberUnit;
        this.badgeIcon = badgeIcon;
        this.actionBadgeType = actionBadgeType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBadgeType() {
        return badgeType;
    }

    public void setBadgeType(Long badgeType) {
        this.badgeType = badgeType;
    }

    public Boolean getIsObtained() {
        return isObtained;
    }

    public void setIsObtained(Boolean isObtained) {
        this.isObtained = isObtained;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public Integer getRemainingNumber() {
        return remainingNumber;
    }

    public void setRemainingNumber(Integer remainingNumber) {
        this.remainingNumber = remainingNumber;
    }

    public String getAcquiredDate() {
        return acquiredDate;
    }

    public void setAcquiredDate(String acquiredDate) {
        this.acquiredDate = acquiredDate;
    }

    public Integer getThreshold() {
        return threshold;
    }

    public void setThreshold(Integer threshold) {
        this.threshold = threshold;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBadgeDescription() {
        return badgeDescription;
    }

    public void setBadgeDescription(String badgeDescription) {
        this.badgeDescription = badgeDescription;
    }

    public String getNumberUnit() {
        return numberUnit;
    }

    public void setNumberUnit(String numberUnit) {
        this.numberUnit = numberUnit;
    }

    public String getBadgeIcon() {
        return badgeIcon;
    }

    public void setBadgeIcon(String badgeIcon) {
        this.badgeIcon = badgeIcon;
    }

    public long getActionBadgeType() {
        return actionBadgeType;
    }

    public void setActionBadgeType(long actionBadgeType) {
        this.actionBadgeType = actionBadgeType;
    }

}
