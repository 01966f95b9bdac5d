/*
 * Holds what a signed-in member needs for later requests: a token, a session id, a member id, plus
 * an http address, an https address and a data store value. The six-argument constructor makes
 * sure each address starts with a scheme. The setters store whatever they are given.
 */
package com.ef.core.datalayer.repository.data;

public class AuthenticationInfo {
    private String dataStore;
    private String http;
    private String https;
    private long memberId;
    private String sessionId;
    private String token;

    public AuthenticationInfo() {
    }

    public AuthenticationInfo(String token, String sessionId, long memberId) {
        this.token = token;
        this.sessionId = sessionId;
        this.memberId = memberId;
    }

    public AuthenticationInfo(String token, String sessionId, long memberId, String http, String https, String dataStore) {
        this.token = token;
        this.sessionId = sessionId;
        this.memberId = memberId;
        String httpPrefix = "http://";
        if (http != null && !http.toLowerCase().startsWith("http")) {
            http = httpPrefix.concat(http);
        }
        this.http = http;
        if (https != null && !https.toLowerCase().startsWith("http")) {
            https = "https://".concat(https);
        }
        this.https = https;
        this.dataStore = dataStore;
    }

    public String getDataStore() {
        return this.dataStore;
    }

    public String getHttp() {
        return this.http;
    }

    public String getHttps() {
        return this.https;
    }

    public long getMemberId() {
        return this.memberId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getToken() {
        return this.token;
    }

    public void setDataStore(String dataStore) {
        this.dataStore = dataStore;
    }

    /**
     * Unlike the six-argument constructor, this stores the value without adding a scheme, so
     * "myhost" stays "myhost".
     */
    public void setHttp(String http) {
        this.http = http;
    }

    public void setHttps(String https) {
        this.https = https;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
