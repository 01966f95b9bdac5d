/*
 * Wraps a content request that adds no fields; the SubRequest only hands the given request to its
 * parent constructor.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class ShowCareerTrackBannerRequest extends BaseRequest {
	public ShowCareerTrackBannerRequest (SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseGetContentRequest {

		public SubRequest(BaseRequest.BaseGetContentRequest request) {
			super(request);
		}
	}
}
