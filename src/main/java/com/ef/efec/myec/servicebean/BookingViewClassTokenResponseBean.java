/*
 * Holds a reply whose Body is a flat record of strings, among them topic, room, start and end
 * times and several color values, read through getBody. getHeader returns the paired Header, and
 * nothing here assigns the fields.
 */
package com.ef.efec.myec.servicebean;

import java.io.Serializable;

public class BookingViewClassTokenResponseBean extends BaseBean {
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

    /**
     * Serializable, but as a non-static inner class each Body also refers to its enclosing
     * response bean.
     */
    public class Body implements Serializable {
      /**
       * Version id checked when a serialized Body is read back; changing it makes earlier
       * serialized forms fail to deserialize.
       */
      private   static final long serialVersionUID = 9001L;
        private String backgroundColor;
        private String classType;
        private String code;
        private String eliteCode;
        /**
         * Times are kept as raw strings; this class does no parsing or format checking.
         */
        private String endTime;
        private String fontColor;
        private String footerColor;
        private String room;
        private String startTime;
        private String topCategory;
        private String topic;
        private String userName;

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getClassType() {
            return classType;
        }

        public String getCode() {
            return code;
        }

        public String getEliteCode() {
            return eliteCode;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getFooterColor() {
            return footerColor;
        }

        public String getRoom() {
            return room;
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

        public String getUserName() {
            return userName;
        }
    }

    public class Header extends BaseResponseHeader {

    }
}
