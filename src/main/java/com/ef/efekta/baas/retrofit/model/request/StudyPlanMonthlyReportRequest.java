/*
 * Builds a token request for one page of results, given a page size and a page number, copying the
 * token, culture code and session id from an existing BaseTokenRequest.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class StudyPlanMonthlyReportRequest extends BaseRequest {
	public StudyPlanMonthlyReportRequest (SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseTokenRequest {
		int pageSize;
		int pageNumber;

		public SubRequest(BaseRequest.BaseTokenRequest request, int pageSize, int pageNumber) {
			super(request.token, request.culturecode, request.sessionId);
			this.pageSize = pageSize;
			this.pageNumber = pageNumber;
		}
	}
}
