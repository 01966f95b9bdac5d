/*
 * Likes another member: keeps the token, culture code and session id of the given request, plus a
 * long member id and an int rankingTap.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class LikeBuddyRequest extends BaseRequest {

    public LikeBuddyRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseTokenRequest {
        long memberId;
        int rankingTap;

        public SubRequest(BaseTokenRequest request, long memberId, int rankingTap) {
            super(request.token, request.culturecode, request.sessionId);
            this.memberId = memberId;
            this.rankingTap = rankingTap;
        }
    }
}
