/*
 * Holds one STUDY_PLAN_CLASS_PROGRESS_PHOENIX_ENTITY row: an id key, a class type, a completed
 * value and the stage number that ties the row to a stage.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table "STUDY_PLAN_CLASS_PROGRESS_PHOENIX_ENTITY".
 */
public class StudyPlanClassProgressPhoenixEntity {

    private Long id;
    private String classType;
    private Integer completed;
    /**
     * A primitive long, so it is never null and is 0 after the no-arg and key-only constructors;
     * the table declares STAGE_NO NOT NULL to match.
     */
    private long stageNo;

    public StudyPlanClassProgressPhoenixEntity() {
    }

    public StudyPlanClassProgressPhoenixEntity(Long id) {
        this.id = id;
    }

    /**
     * The only constructor that sets stageNo; the DAO uses it when reading rows.
     */
    public StudyPlanClassProgressPhoenixEntity(Long id, String classType, Integer completed, long stageNo) {
        this.id = id;
        this.classType = classType;
        this.completed = completed;
        this.stageNo = stageNo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public Integer getCompleted() {
        return completed;
    }

    public void setCompleted(Integer completed) {
        this.completed = completed;
    }

    public long getStageNo() {
        return stageNo;
    }

    public void setStageNo(long stageNo) {
        this.stageNo = stageNo;
    }

}
