/*
 * Wraps a copy of the content request with a single level id; GetLevelsRequest is the form for
 * several levels.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class GetLevelRequest extends BaseRequest {

    public GetLevelRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        int level;

        public SubRequest(BaseGetContentRequest request, int level) {
            super(request);
            this.level = level;
        }
    }
}
