/*
 * Builds a token request that carries a country code, a partner code and a course, level and unit;
 * it matches SubmitEnrollmentRequest without a lesson and takes the token fields as raw strings.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class UpdateEnrollmentRequest extends BaseRequest {
	public UpdateEnrollmentRequest(SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseTokenRequest {
		String countrycode;
		String partnercode;
		int course;
		int level;
		int unit;

		public SubRequest(String token, String culturecode, String sessionId, String countrycode, String partnercode, int course, int level, int unit ) {
			super(token, culturecode, sessionId);
			this.countrycode = countrycode;
			this.partnercode = partnercode;
			this.course = course;
			this.level = level;
			this.unit = unit;
		}

		/**
		 * Unit is the only field this class exposes through a getter; the others are set once in
		 * the constructor.
		 */
		public int getUnit()
		{
			return unit;
		}
	}
}
