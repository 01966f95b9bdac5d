package com.ef.efekta.baas.retrofit.model.response;

/**
 * The newest content version the app may use for one course.
 */
public class MaxCourseVersionDTO {
    private int courseId;
    private String version;

    public int getCourseId() {
        return courseId;
    }

    public String getVersion() {
        return version;
    }
}
