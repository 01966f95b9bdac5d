/*
 * Holds one lesson entry: level, unit and lesson ids as boxed Long values, a title, details text,
 * an image path and a lesson number. All fields are boxed or strings, so an absent value reads
 * back as null rather than zero, and callers unboxing the ids or lessonNo must check for null
 * first.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class LastEnrolledGElessonsDTO {

    private Long levelId;
    private Long unitId;
    private Long lessonId;
    private String title;
    private String details;
    private String imagePath;
    private Integer lessonNo;

    /**
     * Leaves all seven fields null.
     */
    public LastEnrolledGElessonsDTO() {
        // empty constructor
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
     * Sets every field except lessonNo, which stays null until setLessonNo is called, so
     * getLessonNo on an object built here returns null.
     */
    public LastEnrolledGElessonsDTO(Long levelId, Long unitId, Long lessonId, String title, String details, String imagePath) {
        this.levelId = levelId;
        this.unitId = unitId;
        this.lessonId = lessonId;
        this.title = title;
        this.details = details;
        this.imagePath = imagePath;
    }
}
