/*
 * Wraps a copy of the content request with one lesson id; GetLessonsRequest takes an array
 * instead.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class GetLessonRequest extends BaseRequest {

    public GetLessonRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        int lesson;

        public SubRequest(BaseGetContentRequest request, int lesson) {
            super(request);
            this.lesson = lesson;
        }
    }
}
