/*
 * Holds a list of notifications. getBody and getHeader go through the private ServiceResponse, and
 * Body returns a list of Notification. Each Notification has text, icon type, id, local and UTC
 * push dates, a read flag, an OperationTarget and a list of Operation. Notification repeats the
 * fields of the push-detail Body and adds setHasRead, the only setter in these types, so the read
 * flag is the one value callers can change after the object is filled. All nested classes are
 * inner, so each instance is bound to the object that encloses it.
 */
package com.ef.efec.myec.servicebean;

import java.util.List;

public class SettingsLoadNotificationMessageResponseBean extends BaseBean {

    private ServiceResponse serviceResponse;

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
        /**
         * Null when no list was supplied, so a missing list shows as null while an empty one has
         * size 0.
         */
        private List<Notification> notificationList;

        public List<Notification> getNotificationList() {
            return this.notificationList;
        }

        public class Notification {
            private String content;
            private String iconType;
            /**
             * Primitive fields: messageId reads 0 and hasRead reads false when never set.
             */
            private long messageId;
            private String pushDateLocal;
            private String pushDateUtc;
            private boolean hasRead;

            private OperationTarget operationTarget;
            /**
             * Package-private, unlike its neighbours, so code in this package can reach it without
             * the getter.
             */
            List<Operation> operations;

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

            public boolean isHasRead() {
                return hasRead;
            }

            /**
             * Changes only this object's flag; nothing here passes the change on.
             */
            public void setHasRead(boolean hasRead) {
                this.hasRead = hasRead;
            }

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
                 * classId and reservationId are longs that read 0 when absent. The other eight
                 * fields are Strings that read null.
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


}
