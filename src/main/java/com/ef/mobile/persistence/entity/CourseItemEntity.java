/*
 * Data holder for one COURSE_ITEM_ENTITY row, filled and read by CourseItemEntityDao. Apart from
 * id, imagePath and courseVersion, every field is a primitive, so it can never be null and is 0 or
 * false when built with a constructor that does not set it.
 */
package com.ef.mobile.persistence.entity;

/**
 * Entity mapped to table "COURSE_ITEM_ENTITY".
 */
public class CourseItemEntity {

    /**
     * Row key and the only wrapper-typed number here; null until the first insert stores SQLite's
     * row id.
     */
    private Long id;
    private int itemId;
    private int titleBlurbId;
    private int detailBlurbId;
    /**
     * CourseItemEntityType.fromType turns an int into a constant by ordinal, accepting only 0 to
     * 6: for example, 2 gives UNIT, and any other value throws ArrayIndexOutOfBoundsException.
     */
    private int type;
    private int introductionBlurbId;
    private String imagePath;
    private int category;
    private String courseVersion;
    /**
     * Stored as 1 or 0 in IS_TEMPLATE; its getter is named getIsTemplate, and CourseItemEntityDao
     * calls it by that name.
     */
    private boolean isTemplate;

    public CourseItemEntity() {
    }

    public CourseItemEntity(Long id) {
        this.id = id;
    }

    /**
     * Used by CourseItemEntityDao.readEntity, with arguments in the table's column order.
     */
    public CourseItemEntity(Long id, int itemId, int titleBlurbId, int detailBlurbId, int type, int introductionBlurbId, String imagePath, int category, String courseVersion, boolean isTemplate) {
        this.id = id;
        this.itemId = itemId;
        this.titleBlurbId = titleBlurbId;
        this.detailBlurbId = detailBlurbId;
        this.type = type;
        this.introductionBlurbId = introductionBlurbId;
        this.imagePath = imagePath;
        this.category = category;
        this.courseVersion = courseVersion;
        this.isTemplate = isTemplate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getTitleBlurbId() {
        return titleBlurbId;
    }

    public void setTitleBlurbId(int titleBlurbId) {
        this.titleBlurbId = titleBlurbId;
    }

    public int getDetailBlurbId() {
        return detailBlurbId;
    }

    public void setDetailBlurbId(int detailBlurbId) {
        this.detailBlurbId = detailBlurbId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIntroductionBlurbId() {
        return introductionBlurbId;
    }

    public void setIntroductionBlurbId(int introductionBlurbId) {
        this.introductionBlurbId = introductionBlurbId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getCourseVersion() {
        return courseVersion;
    }

    public void setCourseVersion(String courseVersion) {
        this.courseVersion = courseVersion;
    }

    public boolean getIsTemplate() {
        return isTemplate;
    }

    public void setIsTemplate(boolean isTemplate) {
        this.isTemplate = isTemplate;
    }

}
