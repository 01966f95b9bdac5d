/*
 * Requests several levels by an id array, on top of a copy of the content request.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class GetLevelsRequest extends BaseRequest {

    public GetLevelsRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        /**
         * Fixed at 375 in every instance; the constructor never changes it.
         */
        int course = 375;
        int[] levelIds;

        public SubRequest(BaseGetContentRequest request, int[] levelIds) {
            super(request);
            this.levelIds = levelIds;
        }
    }
}
