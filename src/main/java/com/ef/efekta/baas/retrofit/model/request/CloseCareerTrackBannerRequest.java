/*
 * Wraps a copy of the given content request in a SubRequest that adds no fields of its own, so
 * only the enclosing type sets it apart.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class CloseCareerTrackBannerRequest extends BaseRequest{

    public CloseCareerTrackBannerRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        public SubRequest (BaseGetContentRequest request) {
            super(request);
        }
    }
}
