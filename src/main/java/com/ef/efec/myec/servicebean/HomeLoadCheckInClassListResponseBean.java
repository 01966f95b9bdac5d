/*
 * Holds a reply whose Body is a list of class records, each with ids, category, type, provider,
 * times, status flags, topic text and a heading string. Callers go through getBody, getClassList
 * and each ClassInfoBean's getters, and nothing here writes a field.
 */
package com.ef.efec.myec.servicebean;

import java.util.List;

/**
 * 获取签到课程列表
 *
 */
public class HomeLoadCheckInClassListResponseBean extends BaseBean {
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
        /**
         * Package-private, so code in this package can reach the list without the getter.
         */
        List<ClassInfoBean> classList;

        public List<ClassInfoBean> getClassList() {
            return classList;
        }

        /**
         * Its own type, distinct from the same-named ClassInfoBean classes in other beans; it has
         * no setters.
         */
        public class ClassInfoBean {
            private String classCategory;
            private long classId;
            private String classType;
            private String endTime;
            private String headingDisplayText;
            private String provider;
            /**
             * Ids are primitive longs and read as 0 when absent.
             */
            private long schoolId;
            private String startTime;
            private List<Integer> statusFlags;
            private String topCategory;
            private String topic;
            /**
             * topicCurrentCulture sits beside topic as a second topic string; the code treats both
             * as opaque text.
             */
            private String topicCurrentCulture;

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

            public String getHeadingDisplayText() {
                return headingDisplayText;
            }

            public String getProvider() {
                return provider;
            }

            public long getSchoolId() {
                return schoolId;
            }

            public String getStartTime() {
                return startTime;
            }

            public List<Integer> getStatusFlags() {
                return statusFlags;
            }

            public String getTopCategory() {
                return topCategory;
            }

            public String getTopic() {
                return topic;
            }

            public String getTopicCurrentCulture() {
                return topicCurrentCulture;
            }
        }
    }

    public class Header extends BaseResponseHeader {

    }
}
