/*
 * Exposes an elite card description. getBody and getHeader read through the private
 * ServiceResponse, and Body holds one EliteCard with colour, image keys, overlay, texts and a
 * numeric version. Header is static and can be created without an outer instance, while Body and
 * EliteCard are inner classes tied to their enclosing objects.
 */
package com.ef.efec.myec.servicebean;

import java.io.Serializable;

public class SettingsLoadEliteCardResponseBean extends BaseBean {

    private ServiceResponse serviceResponse;

    public Body getBody() {
        return serviceResponse.body;
    }

    public Header getHeader() {
        return serviceResponse.header;
    }

    private class ServiceResponse {
        Header header;
        Body body;
    }

    public static class Header extends BaseResponseHeader {
    }

    public class Body {
        private EliteCard eliteCard;

        public EliteCard getEliteCard() {
            return eliteCard;
        }

        public class EliteCard implements Serializable {
            /**
             * Every card field is a String except version, a long that reads 0 when never set.
             */
            private String backgroundColor;
            private String backgroundImageKey;
            private String backgroundOverlay;
            private String comment;
            private String content;
            /**
             * Named header, but it is a plain String inside the card and unrelated to the response
             * Header type.
             */
            private String header;
            private String logoImageKey;
            private String subtitle;
            private String title;
            private long version;

            public String getBackgroundColor() {
                return backgroundColor;
            }

            public String getBackgroundImageKey() {
                return backgroundImageKey;
            }

            public String getBackgroundOverlay() {
                return backgroundOverlay;
            }

            public String getComment() {
                return comment;
            }

            public String getContent() {
                return content;
            }

            public String getHeader() {
                return header;
            }

            public String getLogoImageKey() {
                return logoImageKey;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getTitle() {
                return title;
            }

            public long getVersion() {
                return version;
            }
        }
    }
}
