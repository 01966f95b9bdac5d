/*
 * Requests progress since a timestamp, filtered by arrays of level, unit, lesson and module ids,
 * all wrapped with a copy of the content request.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class GetProgressRequest extends BaseRequest{

    public GetProgressRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        long lastUpdateTimeStamp;
        /**
         * The four arrays are stored by reference, with no null or length checks.
         */
        int[] levels;
        int[] units;
        int[] lessons;
        int[] modules;

        public SubRequest(BaseGetContentRequest request, long lastUpdateTimeStamp, int[] levels, int[] units, int[] lessons, int[] modules) {
            super(request);
            this.lastUpdateTimeStamp = lastUpdateTimeStamp;
            this.levels = levels;
            this.units = units;
            this.lessons = lessons;
            this.modules = modules;
        }
    }
}
