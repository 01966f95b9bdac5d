/*
 * Builds a token request that carries a key code, a key value and a site area, copying the token,
 * culture code and session id one field at a time from an existing BaseTokenRequest.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class SetCommonTagRequest extends BaseRequest {
	public SetCommonTagRequest (SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseTokenRequest {
		String keyCode;
		String keyValue;
		String siteArea;

		public SubRequest(BaseRequest.BaseTokenRequest request, String keyCode, String keyValue, String siteArea)
		{
			super(request.token, request.culturecode, request.sessionId);
			this.keyCode = keyCode;
			this.keyValue = keyValue;
			this.siteArea = siteArea;
		}
	}
}
