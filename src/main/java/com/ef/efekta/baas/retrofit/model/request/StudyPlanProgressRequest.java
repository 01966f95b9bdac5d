/*
 * Builds a content request that carries one boolean saying whether offline use is supported, held
 * in a SubRequest that becomes the serviceRequest.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class StudyPlanProgressRequest extends BaseRequest {
	public StudyPlanProgressRequest (SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseGetContentRequest {
		boolean isSupportOffline;

		public SubRequest(BaseRequest.BaseGetContentRequest request, boolean isSupportOffline) {
			super(request);
			this.isSupportOffline = isSupportOffline;
		}
	}
}
