/*
 * Carries a list of system messages. getBody and getHeader reach through the private
 * ServiceResponse, and each Message pairs a type String with a raw Map of data. All nested types
 * implement Serializable, as does the outer bean with its fixed serialVersionUID.
 */
package com.ef.efec.myec.servicebean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SystemMessageResponseBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 10011L;
    private ServiceResponse serviceResponse;

    public Body getBody() {
        return serviceResponse.body;
    }

    public Header getHeader() {
        return serviceResponse.header;
    }

    public class Header extends BaseResponseHeader implements Serializable {
    }

    public class Body implements Serializable {
        private List<Message> messages;

        public List<Message> getMessages() {
            return messages;
        }

        public class Message implements Serializable {
            private String type;
            /**
             * A raw Map, so keys and values come back as Object, and callers must cast them
             * according to the message type.
             */
            private Map data;

            public Map getData() {
                return data;
            }

            public String getType() {
                return type;
            }
        }
    }

    private class ServiceResponse implements Serializable {
        Body body;
        Header header;
    }
}
