/*
 * Holds the detail of one pushed notification for reading. getBody and getHeader go through the
 * private ServiceResponse. Body carries the message text, icon type, id, local and UTC push dates,
 * a read flag, one OperationTarget and a list of Operation entries. Body mirrors, field for field,
 * the Notification type of the notification-list response.
 */
package com.ef.efec.myec.servicebean;

import java.util.List;

public class PushLoadNotificationDetailResponseBean extends BaseBean {

    private ServiceResponse serviceResponse;

    /**
     * Requires serviceResponse to be present. On an unfilled bean it is null, and both getters
     * throw NullPointerException.
     */
    public Body getBody() {
        return this.serviceResponse.body;
    }

    public Header getHeader() {
        return this.serviceResponse.header;
    }

    private class ServiceResponse {
        Header header;
        Body body;
    }
    
    public class Header extends BaseResponseHeader {

    }
    
    public class Body {

        private String content;
        private String iconType;
        /**
         * messageId is a primitive long, so a missing id reads as 0, not null. hasRead likewise
         * reads false when never set.
         */
        private long messageId;
        private String pushDateLocal;
        private String pushDateUtc;
        private boolean hasRead;

        private OperationTarget operationTarget;
        /**
         * Null when no operations were supplied, so callers that iterate must check first.
         */
        private List<Operation> operations;

        public String getContent() {
            return this.content;
        }

        public String getIconType() {
            return this.iconType;
        }

        public long getMessageId() {
            return this.messageId;
        }

        public OperationTarget getOperationTarget() {
            return this.operationTarget;
        }

        public List<Operation> getOperations() {
            return this.operations;
        }

        public String getPushDateLocal() {
            return this.pushDateLocal;
        }

        public String getPushDateUtc() {
            return this.pushDateUtc;
        }

        /**
         * The getter keeps the is prefix in front of the field name, giving isHasRead.
         */
        public boolean isHasRead() {
            return hasRead;
        }

        /**
         * These are inner, non-static classes, so an Operation or OperationTarget can only be
         * created through an existing Body instance.
         */
        public class Operation {
            private String displayName;
            private String name;

            public String getDisplayName() {
                return this.displayName;
            }

            public String getName() {
                return this.name;
            }
        }

        public class OperationTarget {
            private String classCategory;
            /**
             * classId and reservationId are primitive longs and read 0 when not set. All other
             * target fields are Strings and read null.
             */
            private long classId;
            private String endTime;
            private String provider;
            private String recommendationTransactionId;
            private long reservationId;
            private String startTime;
            private String time;
            private String topCategory;
            private String url;

            public String getClassCategory() {
                return this.classCategory;
            }

            public long getClassId() {
                return this.classId;
            }

            public String getEndTime() {
                return this.endTime;
            }

            public String getProvider() {
                return this.provider;
            }

            public String getRecommendationTransactionId() {
                return this.recommendationTransactionId;
            }

            public long getReservationId() {
                return this.reservationId;
            }

            public String getStartTime() {
                return this.startTime;
            }

            public String getTime() {
                return this.time;
            }

            public String getTopCategory() {
                return this.topCategory;
            }

            public String getUrl() {
                return this.url;
            }
        }

    }
}
