/*
 * Builds a token request that carries a weekly target lesson count; the SubRequest copies the
 * token, culture code and session id from the request it is given.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class SetWeeklyTaskRequest extends BaseRequest {
	public SetWeeklyTaskRequest(SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseTokenRequest {
		int weeklyTargetLessonNum;

		public SubRequest(BaseTokenRequest request, int weeklyTargetLessonNum) {
			super(request.token, request.culturecode, request.sessionId);
			this.weeklyTargetLessonNum = weeklyTargetLessonNum;
		}
	}
}
