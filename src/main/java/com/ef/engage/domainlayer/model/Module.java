/*
 * Holds one module's id, title, type, introduction and activity ids, copied from a ModuleData. It
 * also carries progress fields (passed and score) and a loaded flag, which change only through
 * setters. Lesson stores these objects in its module map, keyed by getModuleId.
 */
package com.ef.engage.domainlayer.model;

import com.ef.core.datalayer.repository.data.ModuleData;

import java.util.List;

public class Module {

    private List<Integer> activityIds;//all the activities which belong to the module
    /**
     * Set by setIsLoaded and cleared by resetLoadedStatus; no other method here reads or writes
     * it.
     */
    private boolean isLoaded;
    private String introduction;
    private int moduleId;
    private boolean passed;
    private int score;
    private String title;//name of the module
    private int type;//to mark the exact type of the module

    /**
     * Null input is ignored, and passed, score and isLoaded keep their values either way.
     */
    public void cloneFrom(ModuleData moduleData) {
        if (moduleData == null) {
            return;
        }

        moduleId = moduleData.getModuleId();
        title = moduleData.getTitle();
        type = moduleData.getType();
        introduction = moduleData.getIntroduction();
        // The field refers to the list getActivities returned; getActivityIds hands back that same
        // reference.
        activityIds = moduleData.getActivities();
    }

    public List<Integer> getActivityIds() {
        return activityIds;
    }

    public String getIntroduction() {
        return introduction;
    }

    public boolean getIsLoaded() {
        return isLoaded;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isPassed() {
        return passed;
    }

    /**
     * marks the module as not loaded
     */
    public void resetLoadedStatus() {
        isLoaded = false;
    }

    public void setActivityIds(List<Integer> activityIds) {
        this.activityIds = activityIds;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Takes a boxed Integer and unboxes it into the int field, so passing null throws
     * NullPointerException.
     */
    public void setType(Integer type) {
        this.type = type;
    }

}
