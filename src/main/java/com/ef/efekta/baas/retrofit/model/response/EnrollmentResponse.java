/*
 * A service answer carrying the course, level and unit the member ends up enrolled in.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class EnrollmentResponse extends ServiceResponse {
    private EnrollmentUpdatedDTO enrollment;

    public EnrollmentUpdatedDTO getEnrollment() {
        return enrollment;
    }
}
