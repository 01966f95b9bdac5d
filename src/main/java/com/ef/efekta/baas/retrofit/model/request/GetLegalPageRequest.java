/*
 * Wraps a copy of the content request in a SubRequest with no extra fields, so only the enclosing
 * type marks it.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class GetLegalPageRequest extends BaseRequest{

    public GetLegalPageRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        public SubRequest(BaseGetContentRequest request) {
            super(request);
        }
    }
}
