/*
 * Builds a token request for a ranking list, given a ranking type, a record count, a page number
 * and a flag to include user info, copying the token fields from an existing request.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class StudyPlanRankingListRequest extends BaseRequest {
	public StudyPlanRankingListRequest (SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseTokenRequest {
		int rankingType;
		int recordNumber;
		int pageNumber;
		boolean containUserInfo;

		/**
		 * The first three values after request are all ints, so passing them in the wrong order
		 * still compiles; keep the order rankingType, recordNumber, pageNumber.
		 */
		public SubRequest(BaseRequest.BaseTokenRequest request, int rankingType, int recordNumber, int pageNumber, boolean containUserInfo) {
			super(request.token, request.culturecode, request.sessionId);
			this.rankingType = rankingType;
			this.recordNumber = recordNumber;
			this.pageNumber = pageNumber;
			this.containUserInfo = containUserInfo;
		}
	}
}
