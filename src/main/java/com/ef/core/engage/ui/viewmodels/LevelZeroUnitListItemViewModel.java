/*
 * Row data for a level-zero unit list: id, name, progress and icon, fixed in the constructor
 * because there are no setters. It extends BaseViewModel but keeps nothing beyond these four
 * fields.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;

public class LevelZeroUnitListItemViewModel extends BaseViewModel {
    private int unitId;
    private String unitName;
    private int progress;
    private String unitIcon;

    public LevelZeroUnitListItemViewModel(int unitId, String unitName, int progress, String unitIcon) {
        this.unitId = unitId;
        this.unitName = unitName;
        this.progress = progress;
        this.unitIcon = unitIcon;
    }

    public int getProgress() {
        return progress;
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
}
