/*
 * Builds a token request that carries a country code, a partner code and a course, level, unit and
 * lesson; unlike most requests here, it takes the token, culture code and session id as raw
 * strings.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class SubmitEnrollmentRequest extends BaseRequest {
	public SubmitEnrollmentRequest(SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseTokenRequest {
		String countrycode;
		String partnercode;
		int course;
		int level;
		int unit;
		int lesson;

		public SubRequest(String token, String culturecode, String sessionId, String countrycode, String partnercode, int course, int level, int unit, int lesson ) {
			super(token, culturecode, sessionId);
			this.countrycode = countrycode;
			this.partnercode = partnercode;
			this.course = course;
			this.level = level;
			this.unit = unit;
			this.lesson = lesson;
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
