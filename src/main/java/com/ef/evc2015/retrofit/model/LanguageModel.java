/*
 * Holds localized strings for native prompts such as network, permission and upgrade messages,
 * grouped in the nested Native class and exposed through one getter; nothing in this class assigns
 * NATIVE.
 */
package com.ef.evc2015.retrofit.model;

public class LanguageModel {
    public static class Native {
        public String INVALID_ROOM_URL;
        public String OK;
        public String CANCEL;
        public String PLEASE_ENTER_ROOM_URL;
        public String MIC_IN_USE;
        public String UPGRADE;
        public String SETTINGS;
        public String PLEASE_UPGRADE_APP;
        public String NETWORK_NOT_CONNECTED;
        public String NETWORK_IS_CELLULAR;
        public String NEXT;
        public String CAMERA_NOT_ENABLED;
        public String MICROPHONE_NOT_ENABLED;
    }

    private Native NATIVE;

    public Native getNATIVE() {
        return NATIVE;
    }
}
