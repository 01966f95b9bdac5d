/*
 * Wraps a copy of a content request with an array of type strings and an array of unit ids; both
 * arrays are stored by reference, so later changes by the caller show through.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class ClassroomRequest extends BaseRequest {

    public ClassroomRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        private String[] type;
        private int[] unitIds;

        public SubRequest(BaseGetContentRequest request, String[] type, int[] unitIds) {
            super(request);
            this.type = type;
            this.unitIds = unitIds;
        }

    }

}
