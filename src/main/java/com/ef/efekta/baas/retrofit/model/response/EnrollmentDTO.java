/*
 * Holds one enrolled course as read-only data: its numeric id, name, type code, access and display
 * flags, a url string, and its levels. No field has a setter, so outside code can only read these
 * values.
 */
package com.ef.efekta.baas.retrofit.model.response;

import java.util.ArrayList;
import java.util.List;

/**
 * One course the member is enrolled in, with its levels.
 */
public class EnrollmentDTO {
    private int courseId;
    private String courseName;
    private String courseTypeCode;
    private boolean isAccessible;
    private boolean toShowMoreLevel;
    private String targetUrlForInaccessible;
    /**
     * levels starts as an empty list, so getLevels gives an empty list rather than null when the
     * data leaves the field out; the list is handed out as is, so changes made through the getter
     * land here.
     */
    private List<EnrollmentLevelDTO> levels = new ArrayList<>();

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseTypeCode() {
        return courseTypeCode;
    }

    public boolean isAccessible() {
        return isAccessible;
    }

    public boolean isToShowMoreLevel() {
        return toShowMoreLevel;
    }

    public String getTargetUrlForInaccessible() {
        return targetUrlForInaccessible;
    }

    public List<EnrollmentLevelDTO> getLevels() {
        return levels;
    }
}
