/*
 * Builds a content request that carries a client id and a bind flag, held together in a SubRequest
 * that becomes the serviceRequest.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class SwitchGeTuiClientTokenRequest extends BaseRequest {
	public SwitchGeTuiClientTokenRequest (SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseGetContentRequest {
		String clientId;
		boolean bind;

		public SubRequest(BaseRequest.BaseGetContentRequest request, String clientId, boolean bind) {
			super(request);
			this.clientId = clientId;
			this.bind = bind;
		}
	}
}
