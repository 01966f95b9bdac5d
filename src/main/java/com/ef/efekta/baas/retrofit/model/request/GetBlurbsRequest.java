/*
 * Requests blurbs by id; unlike most requests here it copies a blurb content request, and the
 * culture code is passed separately, alongside the blurb id array.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class GetBlurbsRequest extends BaseRequest {

    public GetBlurbsRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseBlurbGetContentRequest {
        String culturecode;
        int[] blurbIds;

        public SubRequest(BaseBlurbGetContentRequest request, String culturecode, int[] blurbIds) {
            super(request);
            this.culturecode = culturecode;
            this.blurbIds = blurbIds;
        }
    }
}
