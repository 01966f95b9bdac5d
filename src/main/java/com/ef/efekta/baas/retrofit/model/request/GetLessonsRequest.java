/*
 * Requests several lessons by an int array; its base is built from a token request plus explicit
 * partner, country and culture codes, instead of copying an existing content request.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class GetLessonsRequest extends BaseRequest {

    public GetLessonsRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        int[] lessons;

        public SubRequest(BaseTokenRequest request, String partnercode, String countrycode, String culturecode, int[] lessons) {
            super(request, partnercode, countrycode, culturecode);
            this.lessons = lessons;
        }
    }

}
