/*
 * Lists notification switches. getBody and getHeader reach through the private ServiceResponse.
 * Body returns NotificationProfileBean items, each with a display name, a display order, an on
 * flag and a name. NotificationProfileBean is an inner class of the outer bean, not of Body.
 */
package com.ef.efec.myec.servicebean;

import java.util.List;

public class SettingsLoadNotificationProfileResponseBean extends BaseBean {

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
         * Package-private and may be null. getItems returns it as stored, without sorting by
         * displayOrder.
         */
        List<NotificationProfileBean> items;

        public List<NotificationProfileBean> getItems() {
            return items;
        }
    }

    public class NotificationProfileBean {
        private String displayName;
        private int displayOrder;
        private boolean isOn;
        private String name;

        public String getDisplayName() {
            return displayName;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the isOn field, which reads false when never set.
         */
        public boolean isOn() {
            return isOn;
        }
    }

}
