/*
 * Holds a reply whose serializable Body carries three lists: booking counts by name, recommended
 * class records and remaining coupons, each read through its getter after getBody. Most fields are
 * read-only. The class records expose setters for date, img and time, so those three values can be
 * filled or changed after loading. All nested types are non-static inner classes that implement
 * Serializable.
 */
package com.ef.efec.myec.servicebean;

import java.io.Serializable;
import java.util.List;

public class HomeLoadAppHomeResponseBean extends BaseBean {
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

    public class Body implements Serializable{
        /**
         * Version id used when a serialized Body is read back; a mismatch rejects the stored form.
         */
        private static final long serialVersionUID = 6001L;
        /**
         * These three lists have package-private access, so other classes in this package can read
         * or replace them directly, not only through the getters.
         */
        List<BookingClasses> bookingClasses;
        List<ClassInfoBean> recommendedClassList;
        List<Coupon> remainCoupons;

        public List<BookingClasses> getBookingClasses() {
            return bookingClasses;
        }

        public List<ClassInfoBean> getRecommendedClassList() {
            return recommendedClassList;
        }

        public List<Coupon> getRemainCoupons() {
            return remainCoupons;
        }

        public class BookingClasses implements Serializable{
            /**
             * count is stored as a String, so any numeric use needs parsing by the caller.
             */
            String count;
            String name;

            public String getCount() {
                return count;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Coupon keeps colors, dates and counts as plain strings; nothing here validates them.
         */
        public class Coupon implements Serializable{
            private String backgroundColor;
            private String count;
            private String expiryDate;
            private String foregroundColor;
            private String icon;
            private String image;
            private String name;

            public String getBackgroundColor() {
                return backgroundColor;
            }

            public String getCount() {
                return count;
            }

            public String getExpiryDate() {
                return expiryDate;
            }

            public String getForegroundColor() {
                return foregroundColor;
            }

            public String getIcon() {
                return icon;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * A separate type from the ClassInfoBean classes nested in other response beans, even
         * where fields match; values do not convert between them.
         */
        public class ClassInfoBean implements Serializable{
            private String classCategory;
            private long classId;
            private String classType;
            private String date;
            private String endTime;
            private String image;
            /**
             * Primitive int kept beside the image string; it defaults to 0 and can be set through
             * setImg.
             */
            private int img;
            private String provider;
            private long schoolId;
            private String startTime;
            /**
             * Boxed Integer list; unboxing a null element throws NullPointerException.
             */
            private List<Integer> statusFlags;
            private String time;
            private String topCategory;
            private String topic;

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

            public int getImg() {
                return img;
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

            public String getTime() {
                return time;
            }

            public String getTopCategory() {
                return topCategory;
            }

            public String getTopic() {
                return topic;
            }

            /**
             * date, img and time are the only fields with setters, so only they can change after
             * the object is filled; the other fields keep their loaded values.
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
