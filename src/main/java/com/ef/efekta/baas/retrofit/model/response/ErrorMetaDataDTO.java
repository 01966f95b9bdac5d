package com.ef.efekta.baas.retrofit.model.response;

/**
 * Details of a failed call: the message to show at start-up, where to get a correct app build, and
 * what the client should do.
 */
public class ErrorMetaDataDTO {
    private String startupMessage;
    private String correctDownloadURL;
    private String correctDownloadApkUrl;
    private String correctDownloadApkMd5;
    private String correctDownloadApkPackageName;
    private String clientAction;
    private boolean enableSyncToGE;
    private int geLevelID = -1;

    public String getStartupMessage() {
        return startupMessage;
    }

    public String getCorrectDownloadURL() {
        return correctDownloadURL;
    }

    public String getCorrectDownloadApkUrl() {
        return correctDownloadApkUrl;
    }

    public String getCorrectDownloadApkMd5() {
        return correctDownloadApkMd5;
    }

    public String getCorrectDownloadApkPackageName() {
        return correctDownloadApkPackageName;
    }

    public String getClientAction() {
        return clientAction;
    }

    public boolean isEnableSyncToGE() {
        return enableSyncToGE;
    }

    public int getGeLevelID() {
        return geLevelID;
    }
}
