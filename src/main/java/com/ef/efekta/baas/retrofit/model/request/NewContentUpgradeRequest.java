/*
 * Builds a content request that also carries an upgrade strategy string; the SubRequest holds both
 * and becomes the outer request's serviceRequest.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class NewContentUpgradeRequest extends BaseRequest {
	public NewContentUpgradeRequest (SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseGetContentRequest {

		String upgradeStrategy;

		public SubRequest(BaseRequest.BaseGetContentRequest request, String upgradeStrategy) {
			super(request);

			this.upgradeStrategy = upgradeStrategy;
		}
	}
}
