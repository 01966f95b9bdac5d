/*
 * Builds a content request that carries a year, a month and a flag asking for extra data, all held
 * in a SubRequest that becomes the serviceRequest.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class StudyPlanCheckInInfoRequest extends BaseRequest {
	public StudyPlanCheckInInfoRequest (SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseGetContentRequest {
		int year;
		int month;

		boolean needExtraData;

		public SubRequest(BaseRequest.BaseGetContentRequest request, int year, int month, boolean needExtraData) {
			super(request);
			this.year = year;
			this.month = month;
			this.needExtraData = needExtraData;
		}
	}
}
