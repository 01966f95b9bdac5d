/*
 * Maps the booking reply's serviceResponse object, a header plus a body holding the booked class
 * id; getHeader and getBody read through that wrapper, so they need parsing to have filled it.
 */
package com.ef.efec.myec.servicebean;

public class BookingBookClassOnlineResponseBean extends BaseBean {
    public class Header extends BaseResponseHeader {
    }

    /**
     * The id of the online class that was booked.
     */
    public class Body {
        private long classId;

        public long getClassId() {
            return classId;
        }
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
