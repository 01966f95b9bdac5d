/*
 * Wraps a copy of the content request with a single unit id; GetUnitsRequest takes an array for
 * several units.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class GetUnitRequest extends BaseRequest{

    public GetUnitRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        int unit;

        public SubRequest(BaseGetContentRequest request, int unit) {
            super(request);
            this.unit = unit;
        }
    }

}
