package com.ef.efekta.baas.retrofit.model.response;

/**
 * Where the member is enrolled after an enrollment change.
 */
public class EnrollmentUpdatedDTO {
    private int course;
    private int level;
    private int unit;

    public int getCourse() {
        return course;
    }

    public int getLevel() {
        return level;
    }

    public int getUnit() {
        return unit;
    }
}
