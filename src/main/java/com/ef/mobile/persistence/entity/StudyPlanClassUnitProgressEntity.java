/*
 * Plain data holder for one class's unit progress within a level: a total count, a finished count,
 * a display order and the id of the owning level. It has no logic beyond constructors, getters and
 * setters.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table "STUDY_PLAN_CLASS_UNIT_PROGRESS_ENTITY".
 */
public class StudyPlanClassUnitProgressEntity {

    private Long id;
    private String className;
    /**
     * Both counts are boxed and may be null, and nothing here keeps finishedCount at or below
     * totalCount.
     */
    private Integer totalCount;
    private Integer finishedCount;
    private Integer sequenceOrder;
    /**
     * Primitive, so unlike the boxed fields it can never be null and reads as 0 until it is set,
     * for example after the no-argument or id-only constructor.
     */
    private long levelId;

    public StudyPlanClassUnitProgressEntity() {
    }

    /**
     * Leaves every other reference field null and levelId at 0.
     */
    public StudyPlanClassUnitProgressEntity(Long id) {
        this.id = id;
    }

    public StudyPlanClassUnitProgressEntity(Long id, String className, Integer totalCount, Integer finishedCount, Integer sequenceOrder, long levelId) {
        this.id = id;
        this.className = className;
        this.totalCount = totalCount;
        this.finishedCount = finishedCount;
        this.sequenceOrder = sequenceOrder;
        this.levelId = levelId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getFinishedCount() {
        return finishedCount;
    }

    public void setFinishedCount(Integer finishedCount) {
        this.finishedCount = finishedCount;
    }

    public Integer getSequenceOrder() {
        return sequenceOrder;
    }

    public void setSequenceOrder(Integer sequenceOrder) {
        this.sequenceOrder = sequenceOrder;
    }

    public long getLevelId() {
        return levelId;
    }

    public void setLevelId(long levelId) {
        this.levelId = levelId;
    }

}
