/*
 * Holds a lesson's display data: id, title, details text, image path and alignment, a list of
 * integers under modules, an optional version and an EC center class flag. The seven-argument
 * constructor hands off to the full one with a null version.
 */
package com.ef.core.datalayer.repository.data;

import java.util.List;

public class LessonData {
    private String details;
    private boolean isEcCenterClass;
    private String imageAlignment;
    private String imagePath;
    private int lessonId;
    private List<Integer> modules;
    private String title;
    private String version;

    /**
     * The modules list is stored by reference without a copy or null check, so later edits by the
     * caller show in getModules.
     */
    public LessonData(int lessonId, String title, String details, String imagePath, List<Integer> modules, String version, String imageAlignment, boolean isEcCenterClass) {
        this.lessonId = lessonId;
        this.title = title;
        this.details = details;
        this.imagePath = imagePath;
        this.modules = modules;
        this.version = version;
        this.imageAlignment = imageAlignment;
        this.isEcCenterClass = isEcCenterClass;
    }

    /**
     * Lessons built this way have a null version until setVersion is called. Note that
     * imageAlignment follows modules directly here, one place earlier than in the full
     * constructor.
     */
    public LessonData(int lessonId, String title, String details, String imagePath, List<Integer> modules, String imageAlignment, boolean isEcCenterClass) {
        this(lessonId, title, details, imagePath, modules, null, imageAlignment, isEcCenterClass);
    }

    public String getDetails() {
        return this.details;
    }

    public String getImageAlignment() {
        return this.imageAlignment;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public int getLessonId() {
        return this.lessonId;
    }

    /**
     * Returns the stored list itself, so edits through it change this lesson.
     */
    public List<Integer> getModules() {
        return this.modules;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVersion() {
        return this.version;
    }

    public boolean isEcCenterClass() {
        return this.isEcCenterClass;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setEcCenterClass(boolean isEcCenterClass) {
        this.isEcCenterClass = isEcCenterClass;
    }

    public void setImageAlignment(String imageAlignment) {
        this.imageAlignment = imageAlignment;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setModules(List<Integer> modules) {
        this.modules = modules;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
