/*
 * Wraps one response as a header and a body holding a bookmark id. Both getters read through
 * serviceResponse, which nothing in this class assigns, so they throw while it is null.
 */
package com.ef.efec.myec.servicebean;

public class AddBookmarkResponseBean extends BaseBean {

    public class Header extends BaseResponseHeader {
    }

    public class Body {
        long bookmarkId;

        public long getBookmarkId() {
            return bookmarkId;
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
