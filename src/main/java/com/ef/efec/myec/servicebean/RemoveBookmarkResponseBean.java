/*
 * Wraps a remove-bookmark reply whose only content is the header. Body has no fields, so only
 * getHeader carries data. Both getters read through the private ServiceResponse.
 */
package com.ef.efec.myec.servicebean;

public class RemoveBookmarkResponseBean extends BaseBean{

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
