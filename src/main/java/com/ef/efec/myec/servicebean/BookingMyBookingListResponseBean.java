/*
 * Models the reply that lists the user's bookings as offline and online class lists under one
 * body, with a header beside the body in the wrapper. Deserialization sets serviceResponse, and
 * getBody and getHeader dereference it. Offline records have setters for most of their fields, so
 * code can build or adjust them as well as read them, while online records are read-only. An
 * offline record reports itself as an online LC when its onlineAttendingInfo block is present.
 */
package com.ef.efec.myec.servicebean;

import java.util.List;

public class BookingMyBookingListResponseBean extends BaseBean {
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
		/**
		 * Either list can be null when the response leaves it out; nothing here replaces it with
		 * an empty list.
		 */
		List<ClassListOfflineClassesBean> offlineClasses;

		public List<ClassListOfflineClassesBean> getOfflineClasses() {
			return offlineClasses;
		}

		public List<ClassListOnlineClassesBean> getOnlineClasses() {
			return onlineClasses;
		}

		/**
		 * Filled from the JSON key onlineClasses; it is declared after its getter, and that order
		 * does not matter for field mapping.
		 */
		List<ClassListOnlineClassesBean> onlineClasses ;

		/**
		 * Offline booking record; teacherName, topicCurrentCulture, headingDisplayText and
		 * onlineAttendingInfo have no setter, so those fields can only be filled by
		 * deserialization.
		 */
		public class ClassListOfflineClassesBean {
			private String classCategory;
			private long classId;
			private String classType;
			private String endTime;
			private String provider;
			private String schoolName;
			private String startTime;
			private String topCategory;
			private String topic;
			private List<Integer> statusFlags;
			private boolean containsMaterial;
			private boolean isHomeCenter;
			private String teacherName;
			private String topicCurrentCulture;
			private String headingDisplayText;
			private OnlineAttendingInfo onlineAttendingInfo;
			private String image;


			/**
			 * Setters like this one let callers build an offline record in code, for example to
			 * add a local entry to the list.
			 */
			public void setClassId(long classId) {
				this.classId = classId;
			}

			public void setClassType(String classType) {
				this.classType = classType;
			}

			public void setClassCategory(String classCategory) {
				this.classCategory = classCategory;
			}

			public void setTopic(String topic) {
				this.topic = topic;
			}

			public void setTopCategory(String topCategory) {
				this.topCategory = topCategory;
			}

			public void setEndTime(String endTime) {
				this.endTime = endTime;
			}

			public void setStartTime(String startTime) {
				this.startTime = startTime;
			}

			public void setProvider(String provider) {
				this.provider = provider;
			}

			public void setStatusFlags(List<Integer> statusFlags) {
				this.statusFlags = statusFlags;
			}

			public void setSchoolName(String schoolName) {
				this.schoolName = schoolName;
			}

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

			public String getTeacherName() {
				return teacherName;
			}

			public void setContainsMaterial(boolean containsMaterial) {
				this.containsMaterial = containsMaterial;
			}

			/**
			 * Named setIsHomeCenter rather than setHomeCenter; it writes the field that
			 * isHomeCenter() reads.
			 */
			public void setIsHomeCenter(boolean homeCenter) {
				isHomeCenter = homeCenter;
			}

			public String getTopCategory() {
				return topCategory;
			}

			public String getTopic() {
				return topic;
			}

			public String getSchoolName() {
				return schoolName;
			}

			public List<Integer> getStatusFlags() {
				return statusFlags;
			}

			public boolean isContainsMaterial() {
				return containsMaterial;
			}

			public boolean isHomeCenter() {
				return isHomeCenter;
			}

			public String getTopicCurrentCulture() {
				return topicCurrentCulture;
			}

			public String getHeadingDisplayText() {
				return headingDisplayText;
			}

			public OnlineAttendingInfo getOnlineAttendingInfo() {
				return onlineAttendingInfo;
			}

			/**
			 * No setter here can assign onlineAttendingInfo, so a record built only through
			 * setters reports false.
			 */
			public boolean isOnlineLC() {
				return onlineAttendingInfo != null;
			}

			public String getImage() {
				return image;
			}

			public void setImage(String image) {
				this.image = image;
			}

			public class OnlineAttendingInfo {

				private String appName;

				public String getAppName() {
					return appName;
				}
			}
		}

		/**
		 * Read-only online booking record; it has marketCode, stageGroupName and isBilingual but
		 * no school, teacher or online-attendance data.
		 */
		public class ClassListOnlineClassesBean {

			private String classCategory;
			private long classId;
			private String classType;
			private String endTime;
			private String provider;
			private String startTime;
			private String topCategory;
			private String topic;
			private List<Integer> statusFlags;
			private String marketCode;
			private String image;
			private boolean isBilingual;
			private String stageGroupName;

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

			public String getMarketCode() {
				return marketCode;
			}

			public String getImage() {
				return image;
			}

			public boolean isBilingual() {
				return isBilingual;
			}

			public String getStageGroupName() {
				return stageGroupName;
			}
		}
	}
}
