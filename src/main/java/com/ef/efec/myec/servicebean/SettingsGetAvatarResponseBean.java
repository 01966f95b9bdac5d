/*
 * Reads an avatar file reply. getBody and getHeader go through the private ServiceResponse, and
 * Body returns the file body, extension and key as Strings.
 */
package com.ef.efec.myec.servicebean;

public class SettingsGetAvatarResponseBean extends BaseBean {

    private ServiceResponse serviceResponse;

    public Body getBody() {
        return this.serviceResponse.body;
    }

    public Header getHeader() {
        return serviceResponse.header;
    }

    private class ServiceResponse {
        Header header;
        Body body;
    }

    public class Header extends BaseResponseHeader {
    }

    public class Body {
        /**
         * All three are Strings returned exactly as stored; no decoding of fileBody happens here.
         */
        private String fileBody;
        private String fileExtension;
        private String fileKey;

        public String getFileBody() {
            return fileBody;
        }


        public String getFileExtension() {
            return fileExtension;
        }

        public String getFileKey() {
            return fileKey;
        }
    }
}
