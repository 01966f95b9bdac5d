/*
 * Holds one study-plan unit's id, name, number and status, filled either through setters or by
 * copying a StudyPlanUnitProgressEntity with cloneFrom.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import com.ef.mobile.persistence.entity.StudyPlanUnitProgressEntity;

public class UnitProgressData {

    private Long unitId;
    private String unitName;
    private Integer unitNo;
    private Integer unitStatus;

    public UnitProgressData() {
    }

    /**
     * Reads nothing from this instance and returns a new object. The entity's status is unboxed
     * with intValue, so it must not be null. It is passed third because the four-argument
     * constructor takes status before number.
     */
    public UnitProgressData cloneFrom(StudyPlanUnitProgressEntity StudyPlanUnitProgressEntity) {
        return new UnitProgressData(StudyPlanUnitProgressEntity.getUnitId(),
                StudyPlanUnitProgressEntity.getUnitName(),
                StudyPlanUnitProgressEntity.getUnitStatus().intValue(),
                StudyPlanUnitProgressEntity.getUnitNo());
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

    /**
     * Unboxes the Integer field, so a status must have been set before this is called.
     */
    public int getUnitStatus() {
        return unitStatus;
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

    public void setUnitStatus(int unitStatus) {
        this.unitStatus = unitStatus;
    }

    public UnitProgressData(Long unitId, String unitName, int unitStatus, Integer unitNo) {
        this.unitId = unitId;
        this.unitName = unitName;
        this.unitStatus = unitStatus;
        this.unitNo = unitNo;
    }
}
