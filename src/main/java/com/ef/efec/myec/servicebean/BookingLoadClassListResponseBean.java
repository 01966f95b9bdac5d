/*
 * Models the reply that lists bookable classes as a header plus a body; the body's classList holds
 * one record per class, which also carries school, teacher and online-attendance data.
 * Deserialization must fill serviceResponse, because getBody and getHeader dereference it
 * directly. A record counts as an online LC when its onlineAttendingInfo block is present, and
 * this is kept separate from the isOnlineAttending flag.
 */
package com.ef.efec.myec.servicebean;

import java.util.List;

public class BookingLoadClassListResponseBean extends BaseBean {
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
			private String provider;
			private String startTime;
			private String topCategory;
			private String topic;
			private List<Integer> statusFlags;
			private String schoolName;
			private long schoolId;
			private String teacherName;
			private String topicCurrentCulture;
			private String headingDisplayText;
			private boolean recommend;
			/**
			 * The explicit false is also Java's default, so a missing key gives false however the
			 * object is created.
			 */
			private boolean isHomeCenter = false;
			/**
			 * Taken as sent in the response; isOnlineLC does not read it, and it is not derived
			 * from the info block.
			 */
			private boolean isOnlineAttending;
			private OnlineAttendingInfo onlineAttendingInfo;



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

			public String getProvider() {
				return provider;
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

			public String getSchoolName() {
				return schoolName;
			}

			public long getSchoolId() {
				return schoolId;
			}

			public boolean isHomeCenter() {
				return isHomeCenter;
			}

			public String getTeacherName() {
				return teacherName;
			}

			public String getTopicCurrentCulture() {
				return topicCurrentCulture;
			}

			public boolean isRecommend() {
				return recommend;
			}

			/**
			 * Tests only whether the block is present, so it can disagree with isOnlineAttending.
			 */
			public boolean isOnlineLC() {
				return onlineAttendingInfo != null;
			}

			public boolean isOnlineAttending() {
				return isOnlineAttending;
			}

			public OnlineAttendingInfo getOnlineAttendingInfo() {
				return onlineAttendingInfo;
			}

			public String getHeadingDisplayText() {
				return headingDisplayText;
			}

			/**
			 * Carries only the app name in this reply.
			 */
			public class OnlineAttendingInfo {

				private String appName;

				public String getAppName() {
					return appName;
				}
			}
		}
	}
}
