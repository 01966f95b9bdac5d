/*
 * Models the reply about suspended seats: a header plus a body that names a class type and a class
 * category, each with its id, and a list of topics that pair a topic id with its text.
 * serviceResponse comes from deserialization, and getBody and getHeader dereference it.
 */
package com.ef.efec.myec.servicebean;

import java.util.List;

public class BookingSTLoadSuspendedSeatsResponseBean extends BaseBean {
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

	/**
	 * Body fields are package-private and exposed through the getters below.
	 */
	public class Body {
		String classType;
		long classTypeId;
		String classCategory;
		long classCategoryId;
		List<Topic> topics;

		public String getClassType() {
			return classType;
		}

		public long getClassTypeId() {
			return classTypeId;
		}

		public String getClassCategory() {
			return classCategory;
		}

		public long getClassCategoryId() {
			return classCategoryId;
		}

		public List<Topic> getTopics() {
			return topics;
		}

		/**
		 * One topic entry, with its id and display text, both read-only.
		 */
		public class Topic {
			private long topicId;
			private String topic;

			public long getTopicId() {
				return topicId;
			}

			public String getTopic() {
				return topic;
			}
		}
	}
}
