/*
 * Carries a client log entry: the SubRequest keeps the token, culture code and session id of the
 * given request plus one string, anyKey.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class ClientLogRequest extends BaseRequest {

    public ClientLogRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseTokenRequest {
        String anyKey;

        public SubRequest(BaseTokenRequest request, String anyKey) {
            super(request.token, request.culturecode, request.sessionId);
            this.anyKey = anyKey;
        }
    }

}
