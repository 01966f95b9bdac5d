/*
 * Holds six values for one recommended unit: id, name, progress, image URL, icon and item type.
 * The constructor sets them once and only getters expose them, so an instance cannot change after
 * it is built.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

public class LevelZeroRecommendationViewModel {
    private String imgUrl;
    private String unitIcon;
    private String itemType;
    private int unitId;
    private String unitName;
    private int unitProgress;

    /**
     * Arguments are stored as given, with no null or range checks, so a null name or a negative
     * progress passes straight through.
     */
    public LevelZeroRecommendationViewModel(int unitId, String unitName, int unitProgress, String imgUrl, String unitIcon, String itemType) {
        this.unitId = unitId;
        this.unitName = unitName;
        this.unitProgress = unitProgress;
        this.imgUrl = imgUrl;
        this.unitIcon = unitIcon;
        this.itemType = itemType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getItemType() {
        return itemType;
    }

    public String getUnitIcon() {
        return unitIcon;
    }

    public int getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public int getUnitProgress() {
        return unitProgress;
    }
}
