/*
 * Holds a header and a body whose only value is a public bookingId field. getBody and getHeader
 * both dereference serviceResponse, so they fail while it is null.
 */
package com.ef.efec.myec.servicebean;

public class BookingBookClassResponseBean extends BaseBean {

    public class Header extends BaseResponseHeader {
    }

    public class Body {
        public long bookingId;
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
