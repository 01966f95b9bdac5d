/*
 * Holds one lesson's course, level, unit and lesson ids, its lesson number, title, details and
 * image path as a mutable bean with getters and setters and no logic of its own.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table "LAST_ENROLLED_GELESSONS_ENTITY".
 */
public class LastEnrolledGElessonsEntity {

    /**
     * All fields use boxed or reference types, so each may be null.
     */
    private Long courseId;
    private Long levelId;
    private Long unitId;
    private Long lessonId;
    private Integer lessonNo;
    private String title;
    private String details;
    private String imagePath;

    /**
     * Leaves every field null until a setter fills it.
     */
    public LastEnrolledGElessonsEntity() {
    }

    /**
     * Sets only courseId; every other field stays null.
     */
    public LastEnrolledGElessonsEntity(Long courseId) {
        this.courseId = courseId;
    }

    /**
     * Arguments are assigned in the fields' declaration order. Swapping two of the Long ids still
     * compiles, so callers must pass courseId, levelId, unitId and lessonId in exactly this order.
     */
    public LastEnrolledGElessonsEntity(Long courseId, Long levelId, Long unitId, Long lessonId, Integer lessonNo, String title, String details, String imagePath) {
        this.courseId = courseId;
        this.levelId = levelId;
        this.unitId = unitId;
        this.lessonId = lessonId;
        this.lessonNo = lessonNo;
        this.title = title;
        this.details = details;
        this.imagePath = imagePath;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getLevelId() {
        return levelId;
    }

    public void setLevelId(Long levelId) {
        this.levelId = levelId;
    }

    public Long getUnitId() {
        return unitId;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public Long getLessonId() {
        return lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public Integer getLessonNo() {
        return lessonNo;
    }

    public void setLessonNo(Integer lessonNo) {
        this.lessonNo = lessonNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

}
