/*
 * Looks up a common tag: the SubRequest keeps the token, culture code and session id of the given
 * request and adds a key code and a site area string.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class GetCommonTagRequest extends BaseRequest {

    public GetCommonTagRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseTokenRequest {
        String keyCode;
        String siteArea;

        public SubRequest(BaseTokenRequest request, String keyCode, String siteArea) {
            super(request.token, request.culturecode, request.sessionId);
            this.keyCode = keyCode;
            this.siteArea = siteArea;
        }
    }
}
