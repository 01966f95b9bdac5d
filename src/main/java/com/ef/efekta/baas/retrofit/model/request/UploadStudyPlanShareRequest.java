/*
 * Builds a token request that carries one integer type code, copying the token, culture code and
 * session id from an existing request.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class UploadStudyPlanShareRequest extends BaseRequest {
	public UploadStudyPlanShareRequest(SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseTokenRequest {
		int typeCode;

		public SubRequest(BaseRequest.BaseTokenRequest request, int typeCode) {
			super(request.token, request.culturecode, request.sessionId);
			this.typeCode = typeCode;
		}
	}
}
