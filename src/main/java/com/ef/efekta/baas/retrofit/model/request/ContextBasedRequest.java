/*
 * Wraps an existing content request as given, storing the reference without copying it or adding
 * fields.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class ContextBasedRequest extends BaseRequest {

    public ContextBasedRequest(BaseGetContentRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

}
