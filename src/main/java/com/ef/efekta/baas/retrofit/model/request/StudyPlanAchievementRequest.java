/*
 * Wraps a content request that adds no fields of its own; the SubRequest just passes the given
 * request to its parent.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class StudyPlanAchievementRequest extends BaseRequest {
	public StudyPlanAchievementRequest (SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseGetContentRequest {

		public SubRequest(BaseRequest.BaseGetContentRequest request) {
			super(request);
		}
	}
}
