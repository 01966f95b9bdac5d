/*
 * Builds a content request that carries a last-update value and a list of item ids, created only
 * through the static from method.
 */
package com.ef.efekta.baas.retrofit.model.request;

import java.util.List;

public class WritingStatusRequest extends BaseRequest {
	/**
	 * The constructor is private, so from is the only way to build one, and it always passes a
	 * SubRequest.
	 */
	private WritingStatusRequest(BaseRequest.BaseGetContentRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	/**
	 * Wraps the given request, lastUpdate and itemIds in a new SubRequest, then wraps that
	 * SubRequest in the outer request.
	 */
	public static WritingStatusRequest from(BaseRequest.BaseGetContentRequest request, long lastUpdate,
	                                        List<Integer> itemIds) {
		return new WritingStatusRequest(new SubRequest(request, lastUpdate, itemIds));
	}

	public static class SubRequest extends BaseRequest.BaseGetContentRequest {
		private long lastUpdate;
		private List<Integer> itemIds;

		public SubRequest(BaseRequest.BaseGetContentRequest request, long lastUpdate, List<Integer> itemIds) {
			super(request);

			this.lastUpdate = lastUpdate;
			// The list reference is stored as given, so later changes to it show up here.
			this.itemIds = itemIds;
		}
	}
}
