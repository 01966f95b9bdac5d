/*
 * Builds a token request that names a year and a month, copying the token, culture code and
 * session id from an existing BaseTokenRequest into the SubRequest.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class SetMonthlyReportStatusRequest extends BaseRequest {
	public SetMonthlyReportStatusRequest (SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseTokenRequest {
		int year;
		int month;

		public SubRequest(BaseRequest.BaseTokenRequest request, int year, int month) {
			super(request.token, request.culturecode, request.sessionId);
			this.year = year;
			this.month = month;
		}
	}
}
