/*
 * Describes one module of a lesson: its ids, type, blurb-referenced title and introduction, course
 * version, and the activities it contains, which are kept in the order they arrive.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.ArrayList;
import java.util.List;

/**
 * A module of a lesson with the ids of its activities. Title and introduction are blurb
 * references ("blurb::id").
 */
public class ModuleDTO {
    private int moduleId;
    private int type;
    private String title;
    private String introduction;
    private String courseVersion;
    /**
     * activities starts empty, so getActivities returns an empty list rather than null when the
     * data leaves the field out.
     */
    private List<ActivityId> activities = new ArrayList<>();

    public int getModuleId() {
        return moduleId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getCourseVersion() {
        return courseVersion;
    }

    public List<ActivityId> getActivities() {
        return activities;
    }

    /**
     * Each activity arrives as an object with an activityId field, so the list holds these
     * wrappers rather than bare ints.
     */
    public static class ActivityId {
        private int activityId;

        public int getActivityId() {
            return activityId;
        }
    }
}
