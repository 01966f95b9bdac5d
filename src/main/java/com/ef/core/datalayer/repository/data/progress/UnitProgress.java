/*
 * Pairs a unit id with an integer state code, and the constants name three known codes;
 * ProgressResponseData.isUnitAllPassed compares each state with PASSED.
 */
package com.ef.core.datalayer.repository.data.progress;

public class UnitProgress {

    private int unitId;
    /**
     * Any int is stored as given; nothing limits it to the three constants.
     */
    private int unitState;

    public static final int NOT_STARTED = 0;
    public static final int ON_GOING = 1;
    public static final int PASSED = 7;

    public UnitProgress() {
    }

    public UnitProgress(int unitId, int unitState) {
        this.unitId = unitId;
        this.unitState = unitState;
    }

    ///////////////////////// Getter ///////////////////////
    public int getUnitId() {
        return unitId;
    }

    public int getUnitState() {
        return unitState;
    }

    ///////////////////////// Setter ///////////////////////
    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setUnitState(int unitState) {
        this.unitState = unitState;
    }
}
