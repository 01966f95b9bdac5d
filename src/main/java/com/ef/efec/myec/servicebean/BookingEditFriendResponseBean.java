/*
 * Holds a header plus a body with a Friend list and a remaining-invite count. getBody and
 * getHeader dereference serviceResponse, so they throw while nothing has set it.
 */
package com.ef.efec.myec.servicebean;

import java.util.List;

public class BookingEditFriendResponseBean extends BaseBean {

    public class Header extends BaseResponseHeader {
    }

    public class Body {
        List<Friend> friends;

        public List<Friend> getFriends() {
            return friends;
        }

        long availableFriendsCountToInvite;

        /**
         * Being a primitive long, this count reads 0 when absent, which cannot be told apart from
         * an explicit 0.
         */
        public long getAvailableFriendsCountToInvite() {
            return availableFriendsCountToInvite;
        }

        public class Friend {
            private String name;
            private String nameLocal;
            private long friendId;
            private String mobile;
            private String emial;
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
