/*
 * Holds a reply whose Body carries a list of class records and an emptyMessage string beside it.
 * Each record has an id, names, times, image strings, status flags and topic text. It also has
 * setters for date, img and time, so those can be filled after loading. Callers read through
 * getBody and the getters.
 */
package com.ef.efec.myec.servicebean;

import java.util.List;

public class HomeLoadRecommendedClassListResponseBean extends BaseBean {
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
         * Stored independently of the list; nothing here ties it to the list being empty or null.
         */
        private String emptyMessage;
        private List<ClassInfoBean> recommendedClassList;

        public String getEmptyMessage() {
            return emptyMessage;
        }

        public List<ClassInfoBean> getRecommendedClassList() {
            return recommendedClassList;
        }

        /**
         * Distinct from the ClassInfoBean types in other beans; this one adds imageKey,
         * isHomeCenter, schoolName and topicCurrentCulture.
         */
        public class ClassInfoBean {
            private String classCategory;
            private long classId;
            private String classType;
            private String date;
            private String endTime;
            private String image;
            /**
             * imageKey and image are kept as separate strings; nothing here derives one from the
             * other.
             */
            private String imageKey;
            /**
             * Primitive int, 0 until set; setImg is the only method here that changes it.
             */
            private int img;
            /**
             * Primitive boolean, read as false when absent.
             */
            private boolean isHomeCenter;
            private String provider;
            private String schoolName;
            private String startTime;
            /**
             * Boxed Integer list; unboxing a null element throws NullPointerException.
             */
            private List<Integer> statusFlags;
            private String time;
            private String topCategory;
            private String topic;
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

            public String getDate() {
                return date;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getImage() {
                return image;
            }

            public String getImageKey() {
                return imageKey;
            }

            public int getImg() {
                return img;
            }

            public String getProvider() {
                return provider;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public String getStartTime() {
                return startTime;
            }

            public List<Integer> getStatusFlags() {
                return statusFlags;
            }

            public String getTime() {
                return time;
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

            public boolean isHomeCenter() {
                return isHomeCenter;
            }

            /**
             * Only date, img and time have setters; every other field keeps what was loaded.
             */
            public void setDate(String date) {
                this.date = date;
            }

            public void setImg(int img) {
                this.img = img;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }

    public class Header extends BaseResponseHeader {

    }
}
