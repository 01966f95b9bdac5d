/*
 * Holds a reply whose Body is one String-to-String map, read through getBody and getMap; the map
 * is null when never filled.
 */
package com.ef.efec.myec.servicebean;

import java.util.Map;

public class LoginLoadCultureMapResponseBean extends BaseBean {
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
         * Keys and values are opaque strings here.
         */
        private Map<String, String> map;

        public Map<String, String> getMap() {
            return map;
        }
    }

    public class Header extends BaseResponseHeader {

    }
}
