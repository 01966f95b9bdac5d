/*
 * Holds a reply whose Body lists Notification records. Each Notification carries text, an icon
 * type, an id, a read state and two push date strings. It also holds a list of Operation entries,
 * each with a name and a display name, and one OperationTarget with class, reservation and link
 * details. Callers start at getBody and descend through the getters; no field is written here.
 */
package com.ef.efec.myec.servicebean;

import java.util.List;

public class HomeLoadNotificationMessageResponseBean extends BaseBean {
    private ServiceResponse serviceResponse;

    private class ServiceResponse {
        Header header;
        Body body;
    }

    public Body getBody() {
        return serviceResponse.body;
    }

    @Override
    public Header getHeader() {
        return serviceResponse.header;
    }

    public class Body {
        private List<Notification> notificationList;

        public List<Notification> getNotificationList() {
            return notificationList;
        }

        public class Notification {
            private String content;
            /**
             * Primitive boolean, so an absent value reads as false; its getter is isHasRead.
             */
            private boolean hasRead;
            private String iconType;
            private long messageId;
            private OperationTarget operationTarget;
            /**
             * Unlike its neighbours, this list is package-private, so other classes in the package
             * can reach it without getOperations.
             */
            List<Operation> operations;
            /**
             * Both push dates are kept as unparsed strings; this class does no conversion between
             * the local and UTC forms.
             */
            private String pushDateLocal;
            private String pushDateUtc;

            public String getContent() {
                return content;
            }

            public String getIconType() {
                return iconType;
            }

            public long getMessageId() {
                return messageId;
            }

            public OperationTarget getOperationTarget() {
                return operationTarget;
            }

            public List<Operation> getOperations() {
                return operations;
            }

            public String getPushDateLocal() {
                return pushDateLocal;
            }

            public String getPushDateUtc() {
                return pushDateUtc;
            }

            public boolean isHasRead() {
                return hasRead;
            }

            /**
             * Operation is nested in Notification, so creating one needs an enclosing Notification
             * instance.
             */
            public class Operation {
                private String displayName;
                private String name;

                public String getDisplayName() {
                    return displayName;
                }

                public String getName() {
                    return name;
                }
            }

            /**
             * A Notification holds at most one target, since it has a single field of this type;
             * getOperationTarget returns null when that field is unset.
             */
            public class OperationTarget {
                private String classCategory;
                private long classId;
                private String endTime;
                private String provider;
                private String recommendationTransactionId;
                /**
                 * classId and reservationId are primitive longs, so absence reads as 0, not null.
                 */
                private long reservationId;
                private String startTime;
                private String time;
                private String topCategory;
                /**
                 * url is plain text; nothing here checks its format.
                 */
                private String url;

                public String getClassCategory() {
                    return classCategory;
                }

                public long getClassId() {
                    return classId;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getProvider() {
                    return provider;
                }

                public String getRecommendationTransactionId() {
                    return recommendationTransactionId;
                }

                public long getReservationId() {
                    return reservationId;
                }

                public String getStartTime() {
                    return startTime;
                }

                public String getTime() {
                    return time;
                }

                public String getTopCategory() {
                    return topCategory;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }

    public class Header extends BaseResponseHeader {

    }
}
