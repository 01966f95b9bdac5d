/*
 * Holds one row of the unit progress table in memory: unitId as the key, with unit name, status
 * and number, plus the level id it belongs to. unitId, unitName, unitStatus and unitNo are
 * nullable wrapper types, while levelId is a primitive long that is never null and defaults to 0.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table "STUDY_PLAN_UNIT_PROGRESS_ENTITY".
 */
public class StudyPlanUnitProgressEntity {

    private Long unitId;
    private String unitName;
    private Integer unitStatus;
    private Integer unitNo;
    /**
     * Primitive, so an entity built without it carries level id 0, which the NOT NULL LEVEL_ID
     * column accepts.
     */
    private long levelId;

    public StudyPlanUnitProgressEntity() {
    }

    /**
     * Key-only constructor; the wrapper fields stay null and levelId stays 0.
     */
    public StudyPlanUnitProgressEntity(Long unitId) {
        this.unitId = unitId;
    }

    public StudyPlanUnitProgressEntity(Long unitId, String unitName, Integer unitStatus, Integer unitNo, long levelId) {
        this.unitId = unitId;
        this.unitName = unitName;
        this.unitStatus = unitStatus;
        this.unitNo = unitNo;
        this.levelId = levelId;
    }

    public Long getUnitId() {
        return unitId;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Integer getUnitStatus() {
        return unitStatus;
    }

    public void setUnitStatus(Integer unitStatus) {
        this.unitStatus = unitStatus;
    }

    public Integer getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(Integer unitNo) {
        this.unitNo = unitNo;
    }

    public long getLevelId() {
        return levelId;
    }

    public void setLevelId(long levelId) {
        this.levelId = levelId;
    }

}
