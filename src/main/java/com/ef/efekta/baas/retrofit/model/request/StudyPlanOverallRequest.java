/*
 * Wraps a content request with no extra fields; the SubRequest only forwards the given request to
 * its parent.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class StudyPlanOverallRequest extends BaseRequest {
	public StudyPlanOverallRequest (SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseGetContentRequest {

		public SubRequest(BaseRequest.BaseGetContentRequest request) {
			super(request);
		}
	}
}
