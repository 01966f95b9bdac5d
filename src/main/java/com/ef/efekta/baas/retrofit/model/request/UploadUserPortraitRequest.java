/*
 * Builds a token request that carries an int array as content, copying the token fields from an
 * existing request.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class UploadUserPortraitRequest extends BaseRequest {
	public UploadUserPortraitRequest(SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseTokenRequest {

		int[] content;

		public SubRequest(BaseRequest.BaseTokenRequest request, int[] content) {
			super(request.token, request.culturecode, request.sessionId);
			// The array reference is kept as given rather than copied.
			this.content = content;
		}
	}
}
