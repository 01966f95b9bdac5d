/*
 * Builds a content request that names one unit by its integer id, held in a SubRequest that
 * becomes the serviceRequest.
 */
package com.ef.efekta.baas.retrofit.model.request;

public class UnitAchievementRequest extends BaseRequest {
	public UnitAchievementRequest(SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseGetContentRequest {
		int unitId;

		public SubRequest(BaseRequest.BaseGetContentRequest request, int unitId) {
			super(request);
			this.unitId = unitId;
		}
	}
}
