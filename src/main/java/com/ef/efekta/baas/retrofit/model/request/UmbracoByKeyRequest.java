/*
 * Builds a content request that carries a single key string, held in a SubRequest that becomes the
 * outer request's serviceRequest.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class UmbracoByKeyRequest extends BaseRequest {
	public UmbracoByKeyRequest (SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseGetContentRequest {

		String umbracoKey;

		public SubRequest(BaseRequest.BaseGetContentRequest request, String umbracoKey) {
			super(request);

			this.umbracoKey = umbracoKey;
		}
	}
}
