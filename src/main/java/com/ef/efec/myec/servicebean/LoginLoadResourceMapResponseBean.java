/*
 * Holds a reply whose Body carries two String-to-String maps, images and map. Each getter returns
 * the stored map object itself, so changes made through it affect the bean.
 */
package com.ef.efec.myec.servicebean;

import java.util.Map;

public class LoginLoadResourceMapResponseBean extends BaseBean {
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
         * Held separately from map; entries are not merged.
         */
        private Map<String, String> images;
        private Map<String, String> map;

        public Map<String, String> getImages() {
            return images;
        }

        public Map<String, String> getMap() {
            return map;
        }
    }

    public class Header extends BaseResponseHeader {

    }
}
