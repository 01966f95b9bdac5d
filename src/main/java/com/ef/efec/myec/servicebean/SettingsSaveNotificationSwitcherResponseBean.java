/*
 * Reply to saving a notification switch. Body has no fields, so any result lies in the Header.
 * Both getters read through the private ServiceResponse.
 */
package com.ef.efec.myec.servicebean;

public class SettingsSaveNotificationSwitcherResponseBean extends BaseBean {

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

    }

}
