/*
 * Pairs a unit id with an integer unit state, both read-only and 0 unless set.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class ProgressNodeUnit {

    private int unitId;
    private int unitState;

    public int getUnitId() {
        return unitId;
    }

    public int getUnitState() {
        return unitState;
    }

}
