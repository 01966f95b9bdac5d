/*
 * Reply to marking a notification read. getBody and getHeader go through the private
 * ServiceResponse, and Body carries only an unread count.
 */
package com.ef.efec.myec.servicebean;

public class SettingsReadNotificationMessageResponseBean extends BaseBean {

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
         * An int here, while the remind summary keeps its count as a long. It reads 0 when never
         * set.
         */
        int unreadCount;

        public int getUnreadCount() {
            return unreadCount;
        }
    }


}
