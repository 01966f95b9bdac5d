/*
 * Holds one row of the target level table in memory: courseId serves as the key, with level id,
 * level number and level name beside it. Every field is a nullable wrapper type, so a NULL column
 * read from the database stays null here. No validation is done.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table "STUDY_PLAN_TARGET_LEVEL_ENTITY".
 */
public class StudyPlanTargetLevelEntity {

    private Long courseId;
    private Integer levelId;
    private Integer levelNo;
    private String levelName;

    public StudyPlanTargetLevelEntity() {
    }

    /**
     * Key-only constructor; levelId, levelNo and levelName remain null.
     */
    public StudyPlanTargetLevelEntity(Long courseId) {
        this.courseId = courseId;
    }

    public StudyPlanTargetLevelEntity(Long courseId, Integer levelId, Integer levelNo, String levelName) {
        this.courseId = courseId;
        this.levelId = levelId;
        this.levelNo = levelNo;
        this.levelName = levelName;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Integer getLevelId() {
        return levelId;
    }

    public void setLevelId(Integer levelId) {
        this.levelId = levelId;
    }

    public Integer getLevelNo() {
        return levelNo;
    }

    public void setLevelNo(Integer levelNo) {
        this.levelNo = levelNo;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

}
