/*
 * Read-only view of a remind summary. getBody and getHeader reach through the private
 * ServiceResponse to a Body that lists updated module names and holds an UnreadCount. Header, Body
 * and UnreadCount are inner classes, so each instance is tied to an enclosing one.
 */
package com.ef.efec.myec.servicebean;

import java.util.List;

public class MainRemindOverallResponseBean extends BaseBean {

    private ServiceResponse serviceResponse;

    public Body getBody() {
        return serviceResponse.body;
    }

    public Header getHeader() {
        return serviceResponse.header;
    }

    private class ServiceResponse {
        Header header;
        Body body;
    }
    
    public class Header extends BaseResponseHeader {
    }

    public class Body {
        private List<String> updatedModules;
        private UnreadCount unreadCount;

        public List<String> getUpdatedModules() {
            return updatedModules;
        }

        public UnreadCount getUnreadCount() {
            return unreadCount;
        }

        public class UnreadCount {
            /**
             * A primitive, so it reads 0 rather than null when never set.
             */
            private long notification;

            public long getNotification() {
                return notification;
            }
        }
    }

}
