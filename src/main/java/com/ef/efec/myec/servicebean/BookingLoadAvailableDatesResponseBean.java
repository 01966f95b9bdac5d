/*
 * Holds a header and a body with a list of date strings. getDates returns the stored list itself,
 * or null when none was set, and getBody throws while serviceResponse is null.
 */
package com.ef.efec.myec.servicebean;

import java.util.List;

public class BookingLoadAvailableDatesResponseBean extends BaseBean {
    public class Header extends BaseResponseHeader {
    }

    public class Body {
        private List<String> dates;

        public List<String> getDates() {
            return dates;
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
