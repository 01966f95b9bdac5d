/*
 * Holds one lesson's level, unit and lesson ids with its title, details, image path and lesson
 * number. Every field uses an object type, so it can be null. cloneFrom copies the same seven
 * values from a LastEnrolledGElessonsEntity into a new instance.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import com.ef.mobile.persistence.entity.LastEnrolledGElessonsEntity;

public class LastEnrolledGElessonsData {

    /**
     * Boxed types let a missing value stay null instead of becoming 0, and callers that unbox a
     * getter result must allow for that.
     */
    private Long levelId;
    private Long unitId;
    private Long lessonId;
    private String title;
    private String details;
    private String imagePath;
    private Integer lessonNo;

    public LastEnrolledGElessonsData() {
    }

    /**
     * The three ids are all Long and come first in the order level, unit, lesson, so swapping two
     * of them still compiles.
     */
    public LastEnrolledGElessonsData(Long levelId, Long unitId, Long lessonId, String title, String details, String imagePath, Integer lessonNo) {
        this.levelId = levelId;
        this.unitId = unitId;
        this.lessonId = lessonId;
        this.title = title;
        this.details = details;
        this.imagePath = imagePath;
        this.lessonNo = lessonNo;
    }

    /**
     * Returns a fresh instance and leaves the receiver's fields unchanged. Nothing is unboxed, so
     * null values on the entity pass through without error. A null entity throws.
     */
    public LastEnrolledGElessonsData cloneFrom(LastEnrolledGElessonsEntity entity) {
        return new LastEnrolledGElessonsData(
                entity.getLevelId(),
                entity.getUnitId(),
                entity.getLessonId(),
                entity.getTitle(),
                entity.getDetails(),
                entity.getImagePath(),
                entity.getLessonNo()
        );
    }

    public String getDetails() {
        return details;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Long getLessonId() {
        return lessonId;
    }

    public Integer getLessonNo() {
        return lessonNo;
    }

    public Long getLevelId() {
        return levelId;
    }

    public String getTitle() {
        return title;
    }

    public Long getUnitId() {
        return unitId;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonNo(Integer lessonNo) {
        this.lessonNo = lessonNo;
    }

    public void setLevelId(Long levelId) {
        this.levelId = levelId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }
}
