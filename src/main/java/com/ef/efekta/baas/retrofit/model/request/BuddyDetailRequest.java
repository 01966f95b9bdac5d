/*
 * Requests one buddy's details: the SubRequest keeps only the token, culture code and session id
 * of the given request, then adds the buddy id and ranking type.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class BuddyDetailRequest extends BaseRequest{

    public BuddyDetailRequest(SubRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public static class SubRequest extends BaseTokenRequest {
        int buddyId;
        String rankingType;

        public SubRequest (BaseTokenRequest request, int buddyId, String rankingType) {
            super(request.token, request.culturecode, request.sessionId);
            this.buddyId = buddyId;
            this.rankingType = rankingType;
        }
    }
}
