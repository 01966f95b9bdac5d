/*
 * Mirrors the accessor names of LastEnrolledGElessonsDTO, but the title and details live in
 * titleBlurbFormat and detailsBlurbFormat, so getTitle/setTitle and getDetails/setDetails read and
 * write those fields. Ids and lessonNo are boxed and start as null.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class LastEnrolledGElessonsPhoenixDTO {

    private Long levelId;
    private Long unitId;
    private Long lessonId;
    private String titleBlurbFormat;
    private String detailsBlurbFormat;
    private String imagePath;
    private Integer lessonNo;

    public LastEnrolledGElessonsPhoenixDTO() {
        // empty constructor
    }

    public String getDetails() {
        return detailsBlurbFormat;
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

    /**
     * Returns the stored text as held; no formatting is applied despite the field name.
     */
    public String getTitle() {
        return titleBlurbFormat;
    }

    public Long getUnitId() {
        return unitId;
    }

    public void setDetails(String details) {
        this.detailsBlurbFormat = details;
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
        this.titleBlurbFormat = title;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }
}
