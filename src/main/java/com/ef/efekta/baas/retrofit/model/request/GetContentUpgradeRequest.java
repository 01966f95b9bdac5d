/*
 * Wraps a copy of the content request with a course type code, the one value this SubRequest adds.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class GetContentUpgradeRequest extends BaseRequest {

    public GetContentUpgradeRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        String courseTypeCode;

        public SubRequest(BaseGetContentRequest request, String courseTypeCode) {
            super(request);
            this.courseTypeCode = courseTypeCode;
        }

    }

}
