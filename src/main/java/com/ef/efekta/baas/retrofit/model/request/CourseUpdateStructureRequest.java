/*
 * Builds a course structure update request; from() is a shortcut that makes the SubRequest from a
 * content request, a unit and a course version string, then wraps it.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class CourseUpdateStructureRequest extends BaseRequest {

    public CourseUpdateStructureRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static CourseUpdateStructureRequest from(BaseGetContentRequest request, int unit, String courseVersion) {
        return new CourseUpdateStructureRequest(new SubRequest(request, unit, courseVersion));
    }

    public static class SubRequest extends BaseGetContentRequest {
        /**
         * These extra fields are final and set only in the constructor, so they cannot change
         * after construction.
         */
        private final int unit;
        private final String courseVersion;

        public SubRequest(BaseGetContentRequest request, int unit, String courseVersion) {
            super(request);
            this.unit = unit;
            this.courseVersion = courseVersion;
        }

    }

}
