/*
 * Holds a header and a body listing friends with id, mobile, name and local name, plus a count of
 * friends still available to invite. All values come through getters off serviceResponse, which
 * throws while unset.
 */
package com.ef.efec.myec.servicebean;

import java.util.List;

public class BookingInviteFriendResponseBean extends BaseBean {
    public class Header extends BaseResponseHeader {
    }

    public class Body {
        List<Friend> friends;

        public List<Friend> getFriends() {
            return friends;
        }

        long availableFriendsCountToInvite;

        /**
         * A primitive long, so when the response leaves it out it reads 0, the same as an explicit
         * 0.
         */
        public long getAvailableFriendsCountToInvite() {
            return availableFriendsCountToInvite;
        }

        public class Friend {
            public long getFriendId() {
                return friendId;
            }

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }

            public String getNameLocal() {
                return nameLocal;
            }

            /**
             * friendId is a primitive, so an entry without an id reads 0.
             */
            private long friendId;
            private String mobile, name, nameLocal;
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
