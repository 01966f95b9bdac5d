/*
 * Holds the last-enrolled lesson's level, unit and lesson ids, title, details, image path and
 * lesson number, copied from the data-layer record. The ids and lesson number are boxed, so each
 * can be null.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.studyplan.LastEnrolledGElessonsData;

public class LastEnrolledGElessons {

    private Long levelId;
    private Long unitId;
    private Long lessonId;
    private String title;
    private String details;
    private String imagePath;
    private Integer lessonNo;

    public LastEnrolledGElessons() {
    }

    /**
     * Ignores this instance's fields and returns a new object built from data; a null data
     * argument throws NullPointerException.
     */
    public LastEnrolledGElessons cloneFrom(LastEnrolledGElessonsData data){
        return new LastEnrolledGElessons(data.getLevelId(), data.getUnitId(), data.getLessonId(), data.getTitle(), data.getDetails(), data.getImagePath(), data.getLessonNo());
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

    /**
     * Stores the arguments as given; null is allowed for every field.
     */
    public LastEnrolledGElessons(Long levelId, Long unitId, Long lessonId, String title, String details, String imagePath, Integer lessonNo) {
        this.levelId = levelId;
        this.unitId = unitId;
        this.lessonId = lessonId;
        this.title = title;
        this.details = details;
        this.imagePath = imagePath;
        this.lessonNo = lessonNo;
    }
}
