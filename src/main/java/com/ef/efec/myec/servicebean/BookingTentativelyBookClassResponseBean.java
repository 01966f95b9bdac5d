/*
 * Pairs a Header with an empty Body inside a private wrapper; callers get any content through
 * getHeader, since the Body type defines nothing to read.
 */
package com.ef.efec.myec.servicebean;

/**
 * 预约课程等待页面获取的数据
 *
 */
public class BookingTentativelyBookClassResponseBean extends BaseBean {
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
