/*
 * Holds an error code with header and detail messages, plus optional update links and checksum,
 * package name, client action, token, session, host addresses and GE sync settings, as one value
 * that cannot change. Instances are created only through the nested Builder: its chained setters
 * fill mutable fields, and build() hands the builder to the private constructor, which copies
 * every field into the final ones. Getters return stored values unchanged, except getHost, which
 * derives the host part from the stored current host.
 */
package com.ef.core.datalayer.exception;

import android.net.Uri;

public class ErrorObject {
    /**
     * Every field is final and assigned once in the private constructor, so an instance never
     * changes after build().
     */
    private final int code;
    private final String msgHeader;
    private final String msgDetail;
    private final String marketUrl;
    private final String apkUrl;
    private final String apkMd5;
    private final String pkgName;
    private final String clientAction;
    private final String token;
    private final String session;
    private final String currentHost;
    private final String currentSecureHost;
    private final boolean enableSyncToGE;
    private final int geLevelID;

    public String getApkMd5() {
        return apkMd5;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getClientAction() {
        return clientAction;
    }

    public int getCode() {
        return code;
    }

    public String getCurrentHost() {
        return currentHost;
    }

    public String getCurrentSecureHost() {
        return currentSecureHost;
    }

    public int getGeLevelID() {
        return geLevelID;
    }

    public String getHost() {
        return Uri.parse(currentHost).getHost();
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public String getMsgDetail() {
        return msgDetail;
    }

    public String getMsgHeader() {
        return msgHeader;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getSession() {
        return session;
    }

    public String getToken() {
        return token;
    }

    public boolean isEnableSyncToGE() {
        return enableSyncToGE;
    }

    /**
     * Prints the token and session values but leaves out enableSyncToGE and geLevelID, so two
     * objects that differ only in those two fields print identically.
     */
    @Override
    public String toString() {
        return "ErrorObject{" +
                "code=" + code +
                ", msgHeader='" + msgHeader + '\'' +
                ", msgDetail='" + msgDetail + '\'' +
                ", marketUrl='" + marketUrl + '\'' +
                ", apkUrl='" + apkUrl + '\'' +
                ", apkMd5='" + apkMd5 + '\'' +
                ", token='" + token + '\'' +
                ", session='" + session + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", clientAction='" + clientAction + '\'' +
                ", currentHost='" + currentHost + '\'' +
                ", currentSecureHost='" + currentSecureHost + '\'' +
                '}';
    }

    /**
     * Reads the builder's fields at this moment; setters called on the builder afterwards do not
     * reach this instance.
     */
    private ErrorObject(Builder builder) {
        code = builder.code;
        msgHeader = builder.msgHeader;
        msgDetail = builder.msgDetail;
        marketUrl = builder.marketUrl;
        apkUrl = builder.apkUrl;
        apkMd5 = builder.apkMd5;
        pkgName = builder.pkgName;
        clientAction = builder.clientAction;
        token = builder.token;
        session = builder.session;
        currentHost = builder.currentHost;
        currentSecureHost = builder.currentSecureHost;
        enableSyncToGE = builder.enableSyncToGE;
        geLevelID = builder.geLevelID;
    }

    /**
     * Fields left unset keep Java defaults: null for each string, 0 for code and geLevelID, false
     * for enableSyncToGE. No setter checks its input and no field is required, so build() never
     * fails.
     */
    public static class Builder {
        private int code;
        private String msgHeader;
        private String msgDetail;
        private String marketUrl;
        private String apkUrl;
        private String apkMd5;
        private String token;
        private String session;
        private String pkgName;
        private String clientAction;
        private String currentHost;
        private String currentSecureHost;
        private boolean enableSyncToGE;
        private int geLevelID;

        /**
         * May be called repeatedly; each call makes a new, independent ErrorObject from the
         * current builder state, so one builder can yield variants by changing a setter between
         * calls.
         */
        public ErrorObject build() {
            return new ErrorObject(this);
        }

        /**
         * Each setter returns this so calls chain, as in new
         * Builder().setCode(...).setMsgHeader(...).build(); calling the same setter twice keeps
         * the last value.
         */
        public Builder setApkMd5(String apkMd5) {
            this.apkMd5 = apkMd5;
            return this;
        }

        public Builder setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder setClientAction(String clientAction) {
            this.clientAction = clientAction;
            return this;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setCurrentHost(String currentHost) {
            this.currentHost = currentHost;
            return this;
        }

        public Builder setCurrentSecureHost(String currentSecureHost) {
            this.currentSecureHost = currentSecureHost;
            return this;
        }

        public Builder setEnableSyncToGE(boolean enableSyncToGE) {
            this.enableSyncToGE = enableSyncToGE;
            return this;
        }

        public Builder setGeLevelID(int geLevelID) {
            this.geLevelID = geLevelID;
            return this;
        }

        public Builder setMarketUrl(String marketUrl) {
            this.marketUrl = marketUrl;
            return this;
        }

        public Builder setMsgDetail(String msgDetail) {
            this.msgDetail = msgDetail;
            return this;
        }

        public Builder setMsgHeader(String msgHeader) {
            this.msgHeader = msgHeader;
            return this;
        }

        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public Builder setSession(String session) {
            this.session = session;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }
    }
}
