/*
 * Models the reply that lists class slots for a reschedule: a wrapper with a header and a body
 * whose classes list gives each slot's id, times, school, and current and home-center flags.
 * Deserialization fills serviceResponse, and getBody and getHeader read it directly.
 */
package com.ef.efec.myec.servicebean;

import java.util.List;

public class BookingSTLoadRescheduleInfoResponseBean extends BaseBean {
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
		List<ClassInfoBean> classes;

		public List<ClassInfoBean> getClasses() {
			return classes;
		}

		public class ClassInfoBean {
			private long classId;
			private String endTime;
			private String startTime;
			private long schoolId;
			private String schoolName;
			/**
			 * Marks an entry as the current one; it is taken as sent, and no other value is
			 * derived from it.
			 */
			private boolean isCurrent;
			/**
			 * The explicit false matches Java's default, so an absent key reads as false.
			 */
			private boolean isHomeCenter = false;

			public long getClassId() {
				return classId;
			}

			public String getEndTime() {
				return endTime;
			}

			public long getSchoolId() {
				return schoolId;
			}

			public String getStartTime() {
				return startTime;
			}

			public boolean isCurrent() {
				return isCurrent;
			}

			public boolean isHomeCenter() {
				return isHomeCenter;
			}

			public String getSchoolName() {
				return schoolName;
			}
		}
	}
}
