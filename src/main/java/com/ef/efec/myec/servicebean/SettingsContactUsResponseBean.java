/*
 * Holds a contact-us reply. Its Body declares no fields, so the header is all it carries. getBody
 * and getHeader both reach through the private ServiceResponse.
 */
package com.ef.efec.myec.servicebean;

public class SettingsContactUsResponseBean extends BaseBean {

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
    }
}
