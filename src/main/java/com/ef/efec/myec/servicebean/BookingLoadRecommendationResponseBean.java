/*
 * Models the reply to a recommendation request: a wrapper with a header and a flat body that names
 * one class by id, provider, top category and topic id, plus an online flag. serviceResponse is
 * set by deserialization, and getBody and getHeader read it directly.
 */
package com.ef.efec.myec.servicebean;

public class BookingLoadRecommendationResponseBean extends BaseBean {
	public Body getBody() {
		return serviceResponse.body;
	}

	@Override
	public Header getHeader() {
		return serviceResponse.header;
	}

	private ServiceResponse serviceResponse;

	private class ServiceResponse {
		Header header;
		Body body;
	}

	public class Header extends BaseResponseHeader {

	}

	public class Body {
		private long classId;
		private String provider;
		private String topCategory;

		public boolean isOnline() {
			return isOnline;
		}

		/**
		 * Returned by isOnline() above and filled from the JSON key isOnline by field name.
		 */
		private boolean isOnline;
		private long topicId;


		public long getClassId() {
			return classId;
		}



		public String getProvider() {
			return provider;
		}



		public String getTopCategory() {
			return topCategory;
		}


		public long getTopicId() {
			return topicId;
		}
	}
}
