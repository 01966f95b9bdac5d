/*
 * Response listing enrollments, marked @JsonRequired, together with blurb translations.
 */
package com.ef.efekta.baas.retrofit.model.response;

import com.ef.efekta.baas.retrofit.annotation.JsonRequired;

import java.util.List;

public class EnrolledCourses extends ServiceResponse {
    @JsonRequired
    List<EnrollmentDTO> enrollments;
    /**
     * Unlike ActivityContentDTO, this list has no default, so getBlurbTranslations may return
     * null.
     */
    private List<BlurbTranslationDTO> blurbTranslations;

    public List<BlurbTranslationDTO> getBlurbTranslations() {
        return blurbTranslations;
    }

    public List<EnrollmentDTO> getEnrollments() {
        return enrollments;
    }
}
