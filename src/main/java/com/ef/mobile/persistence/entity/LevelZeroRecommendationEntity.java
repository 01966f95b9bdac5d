/*
 * Plain mutable holder for one recommended unit's display data. It is filled either field by field
 * through setters or all at once through the full constructor, and no method checks or derives
 * anything.
 */
package com.ef.mobile.persistence.entity;

public class LevelZeroRecommendationEntity {
    /**
     * Every field uses a boxed type, so null marks a value that was never set, as after the
     * no-argument constructor.
     */
    private Long unitId;
    private Integer unitNo;
    private String image;
    private String unitIcon;
    private String unitName;
    private Integer progressPercentage;
    private String itemType;
    private Long memberId;

    public LevelZeroRecommendationEntity() {
    }

    public String getImage() {
        return image;
    }

    public String getItemType() {
        return itemType;
    }

    public Long getMemberId() {
        return memberId;
    }

    public Integer getProgressPercentage() {
        return progressPercentage;
    }

    public String getUnitIcon() {
        return unitIcon;
    }

    public Long getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public Integer getUnitNo() {
        return unitNo;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public void setProgressPercentage(Integer progressPercentage) {
        this.progressPercentage = progressPercentage;
    }

    public void setUnitIcon(String unitIcon) {
        this.unitIcon = unitIcon;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setUnitNo(Integer unitNo) {
        this.unitNo = unitNo;
    }

    /**
     * Sets only unitId; every other field stays null until its setter runs.
     */
    public LevelZeroRecommendationEntity(Long unitId) {
        this.unitId = unitId;
    }

    /**
     * Parameters are positional and several share a type, so swapping two String arguments such as
     * image and unitIcon compiles but stores each in the other's field.
     */
    public LevelZeroRecommendationEntity(Long unitId, Integer unitNo, String image, String unitIcon,
            String unitName, Integer progressPercentage, String itemType, Long memberId) {
        this.unitId = unitId;
        this.unitNo = unitNo;
        this.image = image;
        this.unitIcon = unitIcon;
        this.unitName = unitName;
        this.progressPercentage = progressPercentage;
        this.itemType = itemType;
        this.memberId = memberId;
    }


}
