/*
 * Read-only holder for one level-zero recommended unit: id, name, progress, image URL, icon and
 * item type, all set once in the constructor with no checks, since there are no setters.
 */
package com.ef.core.engage.ui.viewmodels;

public class LevelZeroRecommendationViewModel {
    private int unitId;
    private String unitName;
    private int unitProgress;
    private String imgUrl;
    private String unitIcon;
    private String itemType;

    /**
     * The last three arguments are all Strings, so their order imgUrl, unitIcon, itemType is not
     * checked by the compiler.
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
