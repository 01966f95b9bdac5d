/*
 * Wraps a token request, either one passed in or a new one built from a token, culture code and
 * session id.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class MigrationRequest extends BaseRequest {

    public MigrationRequest(BaseTokenRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public MigrationRequest(String token, String culturecode, String sessionId) {
        this.serviceRequest = new BaseTokenRequest(token, culturecode, sessionId);
    }
}
