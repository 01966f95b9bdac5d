/*
 * Builds a token request straight from token, culture code and session id strings, with no further
 * fields added.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class StudyPlanInfoRequest extends BaseRequest {
	public StudyPlanInfoRequest(SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseTokenRequest {
		public SubRequest(String token, String culturecode, String sessionId) {
			super(token, culturecode, sessionId);
		}
	}
}
