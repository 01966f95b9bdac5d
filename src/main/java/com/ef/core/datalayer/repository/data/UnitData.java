/*
 * Mutable description of one unit: its id, title, cover image path, the ids of its lessons in list
 * order, a template flag and a version. It can be built empty and filled through setters, or in
 * one step through either constructor.
 */
package com.ef.core.datalayer.repository.data;

import java.util.List;

public class UnitData {
    private int unitId;//章节的id
    private String title;//标题
    private String imagePath;//封面路径
    private List<Integer> lessonIds;//该单元下的课程id列表
    /**
     * Boxed Boolean, so it can be null; getTemplate returns null then, and unboxing that into a
     * boolean throws NullPointerException.
     */
    private Boolean isTemplate;
    private String version;

    public UnitData() {

    }

    public String getImagePath() {
        return imagePath;
    }

    public List<Integer> getLessonIds() {
        return lessonIds;
    }

    public Boolean getTemplate() {
        return isTemplate;
    }

    public String getTitle() {
        return title;
    }

    public int getUnitId() {
        return unitId;
    }

    public String getVersion() {
        return version;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setLessonIds(List<Integer> lessonIds) {
        this.lessonIds = lessonIds;
    }

    public void setTemplate(Boolean template) {
        isTemplate = template;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Delegates to the full constructor with version null, so units built this way report
     * getVersion() as null.
     */
    public UnitData(int unitId, String title, String imagePath, List<Integer> lessonIds, Boolean isTemplate) {
        this(unitId, title, imagePath, lessonIds, isTemplate, null);
    }

    public UnitData(int unitId, String title, String imagePath, List<Integer> lessonIds, Boolean isTemplate, String version) {
        this.unitId = unitId;
        this.title = title;
        this.imagePath = imagePath;
        this.lessonIds = lessonIds;
        this.version = version;
        this.isTemplate = isTemplate;
    }
}
