/*
 * Builds a content request that carries an array of ProgressToPush entries; the SubRequest holds
 * them and becomes the serviceRequest.
 */
package com.ef.efekta.baas.retrofit.model.request;

import com.ef.efekta.baas.retrofit.model.response.ProgressToPush;

public class SaveProgressRequest extends BaseRequest {
	public SaveProgressRequest (SubRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	public static class SubRequest extends BaseRequest.BaseGetContentRequest {

		ProgressToPush[] progress;

		public SubRequest(BaseRequest.BaseGetContentRequest request, ProgressToPush[] progress) {
			super(request);

			// The array reference is stored as given, so changes the caller makes to it afterwards
			// show up here.
			this.progress = progress;
		}
	}
}
