/*
 * Carries only a Header and a field-less Body. Both getters read through the private
 * serviceResponse wrapper, so they throw NullPointerException if it was never set.
 */
package com.ef.efec.myec.servicebean;

public class BookingWaitClassResponseBean extends BaseBean {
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

    }

    public class Header extends BaseResponseHeader {

    }
}
