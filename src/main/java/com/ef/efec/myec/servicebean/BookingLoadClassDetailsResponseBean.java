/*
 * Models the reply to a class-details request as nested types that follow the JSON: a wrapper
 * holds a header and a body, and the body holds a countdown block and a list of class records.
 * Nothing here assigns serviceResponse, so deserialization must fill it before getBody or
 * getHeader is called, since both dereference it directly. The only computed value with
 * arithmetic, getRemainingMilliSeconds, combines the first class's start time and free-cancel
 * window with the countdown's server time. Each class record carries nested school, information,
 * friend, related-class and online-attendance blocks, and isOnlineLC and getTopicTip make their
 * choice based on whether the online block is present.
 */
package com.ef.efec.myec.servicebean;

import androidx.annotation.Nullable;

import com.ef.efec.myec.global.TopicMaterial;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BookingLoadClassDetailsResponseBean extends BaseBean {
	/**
	 * Valid only after deserialization has set serviceResponse, because the wrapper is
	 * dereferenced without a check.
	 */
	public Body getBody() {
		return serviceResponse.body;
	}

	/**
	 * Overrides the inherited header accessor, so code working through BaseBean gets this reply's
	 * header from inside the wrapper.
	 */
	@Override
	public Header getHeader() {
		return serviceResponse.header;
	}

	/**
	 * The only deserialized state of the outer bean; the top-level JSON object is read into it,
	 * and the header and body come from there.
	 */
	private ServiceResponse serviceResponse;

	/**
	 * Private wrapper that follows the top-level JSON object; outside code reaches its parts only
	 * through getBody and getHeader.
	 */
	private class ServiceResponse {
		Header header;
		Body body;
	}

	public class Header extends BaseResponseHeader {

	}

	public class Body {
		/**
		 * Supplies the server time that getRemainingMilliSeconds subtracts; that method does not
		 * use the countdown's own countdownSeconds.
		 */
		Countdown countdown;
		List<ClassDetailsInfoBean> classList;

		public List<ClassDetailsInfoBean> getClassList() {
			return classList;
		}

		public Countdown getCountdown() {
			return countdown;
		}

		/**
		 * Milliseconds until the free-cancel window of the first listed class closes, measured by
		 * the server's clock: start time minus freeCancelAheadInSec seconds minus server time.
		 * Both strings are parsed as yyyy-MM-dd HH:mm:ss in the default locale and time zone. For
		 * a start of 10:00:00, a server time of 09:00:00 and 1800 seconds, the result is 3,600,000
		 * − 1,800,000 = 1,800,000. Any exception and any result at or below zero both give -1, so
		 * -1 stands for both a passed deadline and unreadable data.
		 */
		public long getRemainingMilliSeconds() {
			long result;
			// A new formatter is made on each call, so no SimpleDateFormat instance is shared
			// between calls or threads.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			try {
				// Only the first class is used; an empty or null list throws here, and the catch
				// below turns that into -1.
				String startTimeStr = classList.get(0).getStartTime();
				// A malformed time string makes parse throw ParseException, which the catch below
				// handles.
				Date startTimeDate = format.parse(startTimeStr);
				String serverTimeStr = countdown.getServerTime();
				Date serverTimeDate = format.parse(serverTimeStr);

				long startTime = startTimeDate.getTime();
				long serverTime = serverTimeDate.getTime();

				// The window length comes from the class record, not from
				// Countdown.countdownSeconds.
				int countdownSeconds = classList.get(0).getFreeCancelAheadInSec();

				result = startTime - (countdownSeconds * 1000) - serverTime;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
			// Zero also counts as expired. With a server time of 09:45:00 and the figures above,
			// 900,000 − 1,800,000 = −900,000, so the method returns -1.
			if (result <= 0) {
				return -1;
			}
			return result;
		}

		public class Countdown {
			private String serverTime;
			private int countdownSeconds;

			public String getServerTime() {
				return serverTime;
			}

			public int getCountdownSeconds() {
				return countdownSeconds;
			}
		}

		/**
		 * One class as sent by the server; most members are plain getters, while
		 * haveNewChannelToInviteFriends, isOnlineLC and getTopicTip derive their answers from
		 * fields.
		 */
		public class ClassDetailsInfoBean {
			private Information information;
			private String address;
			private long availableFriendsCountToInvite;
			private String availableSeats;
			private String bookingCutoffDate;
			private long bookmarkId;
			private String capacity;
			private String classCategory;
			private long classCategoryId;
			private long classId;
			private String classType;
			private String description;
			private String endTime;
			private String fee;
			private String genre;
			private String headingDisplayText;
			private String image;
			private String imageKey;
			/**
			 * Gson fills this from the JSON key urlSchema rather than from the field name.
			 */
			@SerializedName("urlSchema")
			private String invitationDeeplink;
			/**
			 * Read from the JSON key originalFriendCapacity.
			 */
			@SerializedName("originalFriendCapacity")
			private int invitationOriginalCapacity;
			/**
			 * Boxed, so a missing key stays null instead of becoming false; getIsAbleToGrabSeat
			 * passes that null through.
			 */
			private Boolean isAbleToGrabSeat;
			private String notes;
			private String notesLocal;
			private String provider;
			private long schoolId;
			private String schoolName;
			private String standbyCapacity;
			private String standbyCount;
			private String standbyNo;
			private String startTime;
			private String topCategory;
			private String topic;
			private String topicCurrentCulture;
			private String topicDescription;
			private String topicDescriptionCurrentCulture;
			private String topicDescriptionLocal;
			private long topicId;
			private String topicLocal;
			private String topicPrepFileUrl;
			private String waitCount;
			private String waitNo;
			private List<Friend> friends;
			/**
			 * Read by getRemainingMilliSeconds as the number of seconds before the start at which
			 * free cancellation ends.
			 */
			private int freeCancelAheadInSec;
			private String room;
			private List<TopicMaterial> topicMaterials;
			private boolean supportPreviewClass;
			private long previewClassId;
			private boolean canInviteFriend;
			private boolean recommend;
			/**
			 * Held as Long values, unlike the Integer status lists in RelatedClasses.Class.
			 */
			private List<Long> statusFlags;
			private SchoolInfo schoolInfo;
			private List<String> nextActions;
			private boolean noChanceForRescheduling;
			private String addressLocal;
			private String invitationChannel;
			private String topicTip;
			private OnlineAttendingInfo onlineAttendingInfo;
			private RelatedClasses relatedClasses;


			public String getClassType() {
				return classType;
			}

			public RelatedClasses getRelatedClasses() {
				return relatedClasses;
			}

			public boolean isNoChanceForRescheduling() {
				return noChanceForRescheduling;
			}

			public String getTopicPrepFileUrl() {
				return topicPrepFileUrl;
			}

			public int getInvitationOriginalCapacity() {
				return invitationOriginalCapacity;
			}

			public boolean canInviteFriend() {
				return canInviteFriend;
			}

			public String getInvitationDeeplink() {
				return invitationDeeplink;
			}

			/**
			 * Compares invitationChannel with a fixed channel name, ignoring case; because
			 * equalsIgnoreCase is called on the literal, a null channel returns false.
			 */
			public boolean haveNewChannelToInviteFriends() {
				return "efjourney".equalsIgnoreCase(invitationChannel);
			}

			/**
			 * Gives the same answer as haveNewChannelToInviteFriends under a second name.
			 */
			public boolean fromNewChannel() {
				return haveNewChannelToInviteFriends();
			}

			public String getSchoolName() {
				return schoolName;
			}

			public String getAddressLocal() {
				return addressLocal;
			}

			public String getTopicDescriptionCurrentCulture() {
				return topicDescriptionCurrentCulture;
			}

			/**
			 * True whenever the online-attendance block is present, whatever it contains.
			 */
			public boolean isOnlineLC() {
				return onlineAttendingInfo != null;
			}

			public List<String> getNextActions() {
				return nextActions;
			}

			public SchoolInfo getSchoolInfo() {
				return schoolInfo;
			}

			public String getStandbyCapacity() {
				return standbyCapacity;
			}

			public String getBookingCutoffDate() {
				return bookingCutoffDate;
			}

			public String getTopicLocal() {
				return topicLocal;
			}

			public String getNotesLocal() {
				return notesLocal;
			}

			public Information getInformation() {
				return information;
			}

			public List<Long> getStatusFlags() {
				return statusFlags;
			}

			public String getGenre() {
				return genre;
			}

			public String getAddress() {
				return address;
			}

			public boolean isSupportPreviewClass() {
				return supportPreviewClass;
			}

			public long getPreviewClassId() {
				return previewClassId;
			}

			/**
			 * May return null when the key was absent; unboxing the result into a boolean without
			 * a null check throws.
			 */
			public Boolean getIsAbleToGrabSeat() {
				return isAbleToGrabSeat;
			}

			public long getAvailableFriendsCountToInvite() {
				return availableFriendsCountToInvite;
			}

			public String getStandbyCount() {
				return standbyCount;
			}

			public long getBookmarkId() {
				return bookmarkId;
			}

			public String getStartTime() {
				return startTime;
			}

			public boolean isRecommend() {
				return recommend;
			}

			public String getEndTime() {
				return endTime;
			}

			public String getStandbyNo() {
				return standbyNo;
			}

			public String getNotes() {
				return notes;
			}

			public String getFee() {
				return fee;
			}

			public String getAvailableSeats() {
				return availableSeats;
			}

			public String getTopicCurrentCulture() {
				return topicCurrentCulture;
			}

			public List<TopicMaterial> getTopicMaterials() {
				return topicMaterials;
			}

			public int getFreeCancelAheadInSec() {
				return freeCancelAheadInSec;
			}

			public String getTopicDescriptionLocal() {
				return topicDescriptionLocal;
			}

			public String getClassCategory() {
				return classCategory;
			}

			public long getClassId() {
				return classId;
			}

			public String getTopic() {
				return topic;
			}

			public String getCapacity() {
				return capacity;
			}

			public String getProvider() {
				return provider;
			}

			public String getImage() {
				return image;
			}

			public long getSchoolId() {
				return schoolId;
			}

			public List<Friend> getFriends() {
				return friends;
			}

			/**
			 * Prefers the online block's tip when that block exists and its tip is non-null.
			 * Otherwise it falls back to this record's own topicTip, which may itself be null.
			 */
			public String getTopicTip() {
				return onlineAttendingInfo != null && onlineAttendingInfo.getTopicTip() != null ? onlineAttendingInfo.getTopicTip() : topicTip;
			}


			public String getDescription() {
				return description;
			}

			public String getWaitCount() {
				return waitCount;
			}

			public String getRoom() {
				return room;
			}

			public String getTopicDescription() {
				return topicDescription;
			}

			public String getHeadingDisplayText() {
				return headingDisplayText;
			}

			public String getWaitNo() {
				return waitNo;
			}

			public long getClassCategoryId() {
				return classCategoryId;
			}

			public OnlineAttendingInfo getOnlineAttendingInfo() {
				return onlineAttendingInfo;
			}

			public String getTopCategory() {
				return topCategory;
			}

			public String getImageKey() {
				return imageKey;
			}

			public long getTopicId() {
				return topicId;
			}

			/**
			 * Online-attendance details; isOnlineLC reports only whether this block is present.
			 */
			public class OnlineAttendingInfo {

				private String guideUrl;
				private String headingDisplayText;
				private String attendingMobileUrl;
				private String androidUrl;
				private String appName;
				private String topicTip;

				public String getHeadingDisplayText() {
					return headingDisplayText;
				}

				public String getGuideUrl() {
					return guideUrl;
				}

				public String getAndroidUrl() {
					return androidUrl;
				}

				public String getAttendingMobileUrl() {
					return attendingMobileUrl;
				}

				public String getAppName() {
					return appName;
				}

				/**
				 * Marked nullable; getTopicTip checks it before using it.
				 */
				@Nullable
				public String getTopicTip() {
					return topicTip;
				}
			}

			/**
			 * School details nested in a class record, with package-private fields exposed through
			 * getters.
			 */
			public class SchoolInfo {
				boolean isHomeCenter;
				long id;
				String name;
				String imageKey;
				String address;
				String openTime;
				String gps;
				String tel;
				String traffic;

				public boolean isHomeCenter() {
					return isHomeCenter;
				}

				public long getId() {
					return id;
				}

				public String getName() {
					return name;
				}

				public String getImageKey() {
					return imageKey;
				}

				public String getAddress() {
					return address;
				}

				public String getOpenTime() {
					return openTime;
				}

				public String getGps() {
					return gps;
				}

				public String getTel() {
					return tel;
				}

				public String getTraffic() {
					return traffic;
				}
			}

			/**
			 * Banner and topic content for a class, with topics grouped under titles and each
			 * topic holding a list of item strings.
			 */
			public class Information {
				String bannerImageKey;
				String bannerTitle;
				String bannerLineColor;
				String type;
				String description;
				String caption;
				String topicsTitle;
				List<Topic> topics;

				public String getType() {
					return type;
				}

				public String getBannerImageKey() {
					return bannerImageKey;
				}

				public String getBannerTitle() {
					return bannerTitle;
				}

				public String getBannerLineColor() {
					return bannerLineColor;
				}

				public String getCaption() {
					return caption;
				}

				public String getDescription() {
					return description;
				}

				public String getTopicsTitle() {
					return topicsTitle;
				}

				public List<Topic> getTopics() {
					return topics;
				}

				public class Topic {
					String title;
					List<String> items;

					public String getTitle() {
						return title;
					}

					public List<String> getItems() {
						return items;
					}
				}
			}

			public class Friend {
				private long friendId;
				private String name;
				private String nameLocal;
				private String mobile;

				public long getFriendId() {
					return friendId;
				}

				public String getName() {
					return name;
				}

				public String getNameLocal() {
					return nameLocal;
				}

				public String getMobile() {
					return mobile;
				}
			}

			/**
			 * A set of related classes shown under a common title.
			 */
			public class RelatedClasses {
				private String title;

				public String getTitle() {
					return title;
				}

				public List<Class> getClasses() {
					return classes;
				}

				private List<Class> classes;

				/**
				 * Inside RelatedClasses this name hides java.lang.Class, so getClasses returns
				 * these records; code in this scope that needs the reflection type must write
				 * java.lang.Class in full.
				 */
				public class Class {
					private String title;
					private String room;
					private String schoolName;
					private String startTime;
					private String endTime;
					private long classId;
					private List<Integer> status;

					public String getTitle() {
						return title;
					}

					public String getRoom() {
						return room;
					}

					public String getSchoolName() {
						return schoolName;
					}

					public String getStartTime() {
						return startTime;
					}

					public String getEndTime() {
						return endTime;
					}

					public long getClassId() {
						return classId;
					}

					public List<Integer> getStatus() {
						return status;
					}
				}

			}
		}
	}
}
