/*
 * Plain holder for one STUDY_PLAN_ACHIEVEMENT_ENTITY row: three optional counters and the member
 * id that serves as the table's key.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table "STUDY_PLAN_ACHIEVEMENT_ENTITY".
 */
public class StudyPlanAchievementEntity {

    /**
     * Boxed Integer, so an absent value maps to a NULL column instead of 0.
     */
    private Integer totalTimeSpent;
    private Integer moduleCompleted;
    private Integer centerClasses;
    /**
     * Primary key of the row; stays null until set or filled from the row id after an insert.
     */
    private Long memberId;

    public StudyPlanAchievementEntity() {
    }

    /**
     * Builds a key-only instance; the three counters stay null.
     */
    public StudyPlanAchievementEntity(Long memberId) {
        this.memberId = memberId;
    }

    public StudyPlanAchievementEntity(Integer totalTimeSpent, Integer moduleCompleted, Integer centerClasses, Long memberId) {
        this.totalTimeSpent = totalTimeSpent;
        this.moduleCompleted = moduleCompleted;
        this.centerClasses = centerClasses;
        this.memberId = memberId;
    }

    public Integer getTotalTimeSpent() {
        return totalTimeSpent;
    }

    public void setTotalTimeSpent(Integer totalTimeSpent) {
        this.totalTimeSpent = totalTimeSpent;
    }

    public Integer getModuleCompleted() {
        return moduleCompleted;
    }

    public void setModuleCompleted(Integer moduleCompleted) {
        this.moduleCompleted = moduleCompleted;
    }

    public Integer getCenterClasses() {
        return centerClasses;
    }

    public void setCenterClasses(Integer centerClasses) {
        this.centerClasses = centerClasses;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

}
