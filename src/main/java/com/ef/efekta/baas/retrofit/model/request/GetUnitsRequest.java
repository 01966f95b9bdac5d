/*
 * Wraps a copy of the content request with an int array of unit ids, stored by reference as given.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class GetUnitsRequest extends BaseRequest {

    public GetUnitsRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        int[] units;

        public SubRequest(BaseGetContentRequest request, int[] units) {
            super(request);
            this.units = units;
        }
    }
}
