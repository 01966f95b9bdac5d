/*
 * An immutable module record whose six values all come from the constructor. version is stored but
 * has no getter here.
 */
package com.ef.core.datalayer.repository.data;

import java.util.List;

/**
 * A module with the ids of its activities; title and introduction hold blurb ids as text.
 */
public class ModuleData {
    private final int moduleId;
    private final String title;
    /**
     * type is a plain int code, and nothing here limits its range.
     */
    private final int type;
    private final String introduction;
    /**
     * The list reference is kept as passed in, so later changes the caller makes to that list show
     * through getActivities.
     */
    private final List<Integer> activities;
    private final String version;

    public ModuleData(int moduleId, String title, int type, String introduction, List<Integer> activities, String version) {
        this.moduleId = moduleId;
        this.title = title;
        this.type = type;
        this.introduction = introduction;
        this.activities = activities;
        this.version = version;
    }

    public List<Integer> getActivities() {
        return activities;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
