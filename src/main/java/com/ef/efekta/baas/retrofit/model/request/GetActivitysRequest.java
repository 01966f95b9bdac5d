/*
 * Requests a set of activities: a copy of the content request plus the int array activities,
 * stored by reference as given.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class GetActivitysRequest extends BaseRequest {

    public GetActivitysRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        int[] activities;

        public SubRequest(BaseGetContentRequest request, int[] activities) {
            super(request);
            this.activities = activities;
        }
    }
}
