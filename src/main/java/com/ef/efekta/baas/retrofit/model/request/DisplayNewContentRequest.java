package com.ef.efekta.baas.retrofit.model.request;

public class DisplayNewContentRequest extends BaseRequest {

    public DisplayNewContentRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        public SubRequest(BaseGetContentRequest request) {
            super(request);
        }
    }

}
