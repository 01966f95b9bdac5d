/*
 * Holds a unit number, a unit state and a level id as one plain object, with no key field and no
 * table mapping in its own code. unitNo and unitState may be null, while levelId is a primitive
 * that is 0 unless set.
 */
package com.ef.mobile.persistence.entity;

public class StudyPlanUnitProgressPhoenixEntity {

    private Integer unitNo;
    private Integer unitState;
    private long levelId;

    public StudyPlanUnitProgressPhoenixEntity() {
    }

    public StudyPlanUnitProgressPhoenixEntity(Integer unitNo, Integer unitState, long levelId) {
        this.unitNo = unitNo;
        this.unitState = unitState;
        this.levelId = levelId;
    }

    public Integer getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(Integer unitNo) {
        this.unitNo = unitNo;
    }

    public Integer getUnitState() {
        return unitState;
    }

    public void setUnitState(Integer unitState) {
        this.unitState = unitState;
    }

    public long getLevelId() {
        return levelId;
    }

    public void setLevelId(long levelId) {
        this.levelId = levelId;
    }

}
