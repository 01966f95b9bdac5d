/*
 * Wraps a copy of the content request with a level number and a unit number, each set once by the
 * only SubRequest constructor.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class CouponsRequest extends BaseRequest {

    public CouponsRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        private int levelNo;
        private int unitNo;

        public SubRequest(BaseGetContentRequest request, int levelNo, int unitNo) {
            super(request);
            this.levelNo = levelNo;
            this.unitNo = unitNo;
        }

    }

}
