/*
 * Reply to an avatar upload. getBody and getHeader go through the private ServiceResponse, and
 * Body returns the avatar's URL and file key as Strings.
 */
package com.ef.efec.myec.servicebean;

public class SettingsUploadAvatarResponseBean extends BaseBean{

    private ServiceResponse serviceResponse;

    public Body getBody() {
        return this.serviceResponse.body;
    }

    public Header getHeader() {
        return this.serviceResponse.header;
    }

    private class ServiceResponse {
        Header header;
        Body body;
    }

    public class Header extends BaseResponseHeader {
    }

    public class Body {
        private String avatarUrl;
        /**
         * Both fields read null when not supplied.
         */
        private String fileKey;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getFileKey() {
            return fileKey;
        }
    }

}
