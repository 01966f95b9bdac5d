/*
 * Wraps a copy of the content request with a course given as a string, unlike the int ids taken by
 * the level and unit requests.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class GetCourseRequest extends BaseRequest {

    public GetCourseRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        String course;

        public SubRequest(BaseGetContentRequest request, String course) {
            super(request);
            this.course = course;
        }

    }
}
