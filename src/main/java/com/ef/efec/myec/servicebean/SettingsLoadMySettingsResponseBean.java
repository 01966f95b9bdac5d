/*
 * Reads a settings menu reply. getBody and getHeader reach through the private ServiceResponse.
 * Body returns the settings as a list of lists of Setting, each with a display name, name, open
 * target and target data.
 */
package com.ef.efec.myec.servicebean;

import java.util.List;

public class SettingsLoadMySettingsResponseBean extends BaseBean{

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

    public class Header extends BaseResponseHeader {
    }

    public class Body {
        /**
         * Two levels: each element of the outer list is itself a list of Setting, so callers index
         * twice. For example, get(0).get(1) is the second Setting of the first inner list. Either
         * level may be null if not supplied.
         */
        private List<List<Setting>> mySettings;

        public List<List<Setting>> getMySettings() {
            return mySettings;
        }

        public class Setting {
            private String displayName;
            private String name;
            private String openTarget;
            private String targetData;

            public String getDisplayName() {
                return displayName;
            }

            public String getName() {
                return name;
            }

            public String getOpenTarget() {
                return openTarget;
            }

            public String getTargetData() {
                return targetData;
            }
        }
    }

}
