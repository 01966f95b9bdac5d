/*
 * Models the reply that lists online classes: a wrapper with a header and a body whose classList
 * holds one ClassInfoBean per class. Nothing here assigns serviceResponse, so deserialization must
 * set it before getBody or getHeader, which dereference it directly. The records are read-only,
 * since every field has a getter and none has a setter.
 */
package com.ef.efec.myec.servicebean;

import java.util.List;

public class BookingLoadClassListOnlineResponseBean extends BaseBean {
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
		List<ClassInfoBean> classList;

		public List<ClassInfoBean> getClassList() {
			return classList;
		}

		public class ClassInfoBean {
			private String classCategory;
			private long classId;
			private String classType;
			private String endTime;
			/**
			 * Boxed, so an absent value stays null rather than false; a caller that unboxes it
			 * must check for null first.
			 */
			private Boolean hasSetReminder;
			private String provider;
			private String serviceSubTypeCode;
			private String stageGroupName;
			private String startTime;
			private String topCategory;
			private String topic;
			private List<Integer> statusFlags;
			/**
			 * Mapped by field name, so the JSON key that fills it is isBilingual and not
			 * bilingual.
			 */
			private boolean isBilingual;

			public String getClassCategory() {
				return classCategory;
			}

			public long getClassId() {
				return classId;
			}

			public String getClassType() {
				return classType;
			}

			public String getEndTime() {
				return endTime;
			}

			public Boolean getHasSetReminder() {
				return hasSetReminder;
			}

			public String getProvider() {
				return provider;
			}

			public String getServiceSubTypeCode() {
				return serviceSubTypeCode;
			}

			public String getStageGroupName() {
				return stageGroupName;
			}

			public String getStartTime() {
				return startTime;
			}

			public String getTopCategory() {
				return topCategory;
			}

			public String getTopic() {
				return topic;
			}

			public List<Integer> getStatusFlags() {
				return statusFlags;
			}

			public boolean isBilingual() {
				return isBilingual;
			}
		}
	}
}
