/*
 * The Body here is empty, so all information sits in the header and its error code. getBody and
 * getHeader throw NullPointerException until serviceResponse is set.
 */
package com.ef.efec.myec.servicebean;

public class BookingCancelClassResponseBean extends BaseBean {
    public class Header extends BaseResponseHeader {
    }

    public class Body {
    }

    private class ServiceResponse {
        Header header;
        Body body;
    }

    private ServiceResponse serviceResponse;

    public Body getBody() {
        return serviceResponse.body;
    }

    @Override
    public Header getHeader() {
        return serviceResponse.header;
    }
}
