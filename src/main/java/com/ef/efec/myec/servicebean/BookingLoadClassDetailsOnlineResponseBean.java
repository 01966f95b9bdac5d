/*
 * Models the details of one class as a header plus a body with two parts: a countdown and a large
 * ClassDetail record. ClassDetail mostly holds values as delivered: strings for times and codes,
 * lists for dates, actions and flags, and small inner objects for bilingual and recording options.
 * Only containsNextAction computes anything, and only stageGroupName can be changed afterwards.
 * getBody and getHeader read serviceResponse, which nothing here assigns, so they throw while it
 * is null.
 */
package com.ef.efec.myec.servicebean;

import com.ef.efec.myec.global.TopicMaterial;

import java.util.List;

public class BookingLoadClassDetailsOnlineResponseBean extends BaseBean {
    public class Header extends BaseResponseHeader {
    }

    public class Body {


        public ClassDetail getClassDetail() {
            return classDetail;
        }

        public Countdown getCountdown() {
            return countdown;
        }

        private ClassDetail classDetail;
        private Countdown countdown;

        /**
         * Pairs a whole-second count with the server time as a string. The two are not linked
         * here, so any ticking must be done by the caller.
         */
        public class Countdown {
            public int getCountdownSeconds() {
                return countdownSeconds;
            }

            public String getServerTime() {
                return serverTime;
            }

            /**
             * An int, so it reads 0 when the response omits it.
             */
            private int countdownSeconds;
            private String serverTime;
        }

        public class ClassDetail {
            public BilingualInfo getBilingualInfo() {
                return bilingualInfo;
            }

            public long getClassId() {
                return classId;
            }

            /**
             * A numeric status returned as long, with its text held separately in
             * openingStatusText; nothing here keeps the two consistent.
             */
            public long getOpeningStatus() {
                return openingStatus;
            }

            public String getOpeningStatusText() {
                return openingStatusText;
            }

            public List<String> getAvailableDates() {
                return availableDates;
            }

            public long getBookmarkId() {
                return bookmarkId;
            }

            public String getCancelTip() {
                return cancelTip;
            }

            public String getClassType() {
                return classType;
            }

            public String getEndTime() {
                return endTime;
            }

            /**
             * A boxed Boolean, so unlike the other flags it can be null when absent; unboxing it
             * into a boolean would then throw.
             */
            public Boolean getHasSetReminder() {
                return hasSetReminder;
            }

            public String getImage() {
                return image;
            }

            public String getImageKey() {
                return imageKey;
            }

            public String getLanguageCode() {
                return languageCode;
            }

            public String getLevelCode() {
                return levelCode;
            }

            public List<String> getNextActions() {
                return nextActions;
            }

            /**
             * Compares with case-insensitive equality, not substring matching. For example, with
             * nextActions ["Cancel", "Join"], "cancel" gives true and "can" gives false; a null
             * action also gives false.
             */
            public boolean containsNextAction(String action) {
                // Makes a response without nextActions read as having no actions instead of
                // throwing.
                if (nextActions == null) {
                    return false;
                }
                return nextActions.stream().anyMatch(a -> a.equalsIgnoreCase(action));
            }

            public RecordVideo getRecordVideo() {
                return recordVideo;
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

            /**
             * The entries are boxed Long values, so comparing two of them with == compares
             * references; use equals.
             */
            public List<Long> getStatusFlags() {
                return statusFlags;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getTopCategory() {
                return topCategory;
            }

            public String getTopic() {
                return topic;
            }

            public String getTopicDescription() {
                return topicDescription;
            }

            public long getTopicId() {
                return topicId;
            }

            /**
             * TopicMaterial is the only type here declared outside this file, so changes to it
             * affect this response's shape.
             */
            public List<TopicMaterial> getTopicMaterials() {
                return topicMaterials;
            }

            public String getTopicPrepFileUrl() {
                return topicPrepFileUrl;
            }

            public boolean isShowOsaUnBookableReason() {
                return showOsaUnBookableReason;
            }

            public boolean isShowTermAndCondition() {
                return showTermAndCondition;
            }

            private BilingualInfo bilingualInfo;
            /**
             * classId, openingStatus, bookmarkId and topicId are primitives and read 0 when
             * absent, so a missing value cannot be told apart from a real 0.
             */
            private long classId, openingStatus;
            private long bookmarkId;
            private String openingStatusText;
            private List<String> availableDates;
            private String cancelTip, classType, endTime;
            private Boolean hasSetReminder;
            private String image, imageKey, languageCode, levelCode;
            private List<String> nextActions;
            private RecordVideo recordVideo;
            private String serviceSubTypeCode;
            private String stageGroupName, startTime;
            private List<Long> statusFlags;
            private String teacherName, topCategory, topic, topicDescription;
            private long topicId;
            private List<TopicMaterial> topicMaterials;
            private String topicPrepFileUrl;
            private boolean showOsaUnBookableReason, showTermAndCondition;
            private boolean isVideoClass;

            public boolean isVideoClass() {
                return isVideoClass;
            }

            /**
             * The only setter in ClassDetail, so stageGroupName is the one value callers can
             * overwrite after loading.
             */
            public void setStageGroupName(String stageGroupName) {
                this.stageGroupName = stageGroupName;
            }

            /**
             * Three independent flags; nothing here forces isSelected or isEditable to false when
             * isVisible is false.
             */
            public class BilingualInfo {

                public boolean isEditable() {
                    return isEditable;
                }

                public boolean isSelected() {
                    return isSelected;
                }

                public boolean isVisible() {
                    return isVisible;
                }

                boolean isEditable, isSelected, isVisible;
            }

            /**
             * Holds only the default recording choice, which reads false when missing.
             */
            public class RecordVideo {
                public boolean isDefaultOption() {
                    return defaultOption;
                }

                private boolean defaultOption;
            }
        }
    }

    private class ServiceResponse {
        Header header;
        Body body;
    }

    private ServiceResponse serviceResponse;

    public Body getBody() {
        return serviceResponse.body;
    }

    @Override
    public Header getHeader() {
        return serviceResponse.header;
    }
}
