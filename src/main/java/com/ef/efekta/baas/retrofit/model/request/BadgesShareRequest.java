/*
 * Wraps a copy of a content request with a badge type and badge level, both boxed Integers, so
 * either can be passed as null.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class BadgesShareRequest extends BaseRequest {

    public BadgesShareRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseGetContentRequest {
        Integer badgeType;
        Integer badgeLevel;

        public SubRequest(BaseGetContentRequest request, Integer badgeType, Integer badgeLevel) {
            super(request);
            this.badgeType = badgeType;
            this.badgeLevel = badgeLevel;
        }
    }
}
