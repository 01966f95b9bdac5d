/*
 * Builds a token request that carries one boolean for joining a group, copying the token, culture
 * code and session id from an existing request.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class SwitchStudyGroupRequest extends BaseRequest {
	public SwitchStudyGroupRequest (SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseTokenRequest {
		boolean joinGroup;

		public SubRequest(BaseRequest.BaseTokenRequest request, boolean joinGroup) {
			super(request.token, request.culturecode, request.sessionId);
			this.joinGroup = joinGroup;
		}
	}
}
