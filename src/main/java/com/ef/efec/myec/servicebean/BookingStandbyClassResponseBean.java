/*
 * Holds a reply whose Body declares no fields, so only the Header from BaseResponseHeader carries
 * content; both getters dereference serviceResponse, which must be non-null.
 */
package com.ef.efec.myec.servicebean;

/**
 * 取消课程时，预约后台通知课程等待过程接口获取的数据
 *
 */
public class BookingStandbyClassResponseBean extends BaseBean {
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
